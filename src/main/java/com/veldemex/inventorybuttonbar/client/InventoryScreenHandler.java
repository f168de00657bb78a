package com.veldemex.inventorybuttonbar.client;

import com.veldemex.inventorybuttonbar.InventoryButtonBarMod;
import com.veldemex.inventorybuttonbar.api.ButtonSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.gui.inventory.GuiContainerCreative;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.fml.client.config.GuiUtils;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Mouse;

/**
 * Turns the registered button specs into live {@link BarButton} widgets on the survival and
 * creative inventory screens, laid out by {@link BarLayout}.
 *
 * <p>Specs are re-read from the {@link ButtonRegistry} every time the screen initialises.
 */
@SideOnly(Side.CLIENT)
public final class InventoryScreenHandler {

    /** First widget id given to a button. */
    static final int ID_BLOCK_START = 74300;

    /** Last widget id the bar may use; button {@code i} is {@code ID_BLOCK_START + i}. */
    static final int ID_BLOCK_END = 74399;

    /** Clearance above the creative panel while all tabs fit on one page. */
    private static final int CREATIVE_TAB_ROW_HEIGHT = 32;

    /** Clearance above the creative panel while its paging arrows are shown. */
    private static final int CREATIVE_PAGE_ARROWS_TOP = 50;

    /** Tabs that fit on one creative page; past this the paging arrows are shown. */
    private static final int CREATIVE_TABS_PER_PAGE = 12;

    /** The mouse button that triggers a bar button's action. */
    private static final int LEFT_MOUSE_BUTTON = 0;

    /** The sentinel {@link Mouse#getEventButton()} reports for a motion or scroll event. */
    private static final int NO_MOUSE_BUTTON = -1;

    /** No tooltip lines, used when a button's tooltip supplier fails. */
    private static final List<String> NO_TOOLTIP = Collections.emptyList();

    /** Passed to {@link GuiUtils#drawHoveringText} so the tooltip is not wrapped to a fixed width. */
    private static final int UNCONSTRAINED_TOOLTIP_WIDTH = -1;

    /**
     * The mouse button whose press a bar button took, or NO_MOUSE_BUTTON; its matching release is
     * cancelled too, and presses of other buttons pass through until then.
     */
    private int pressedButton = NO_MOUSE_BUTTON;

    /**
     * Set after the first logging, so the registered ids are logged once per handler, not per
     * screen.
     */
    private boolean loggedRegisteredIds;

    /** The bar state of each open screen; an entry goes once its screen is collected. */
    private final Map<GuiScreen, ScreenButtons> byScreen = new WeakHashMap<>();

    /** Screens whose initialisation was cancelled, mapped to whether that has been warned about yet. */
    private final Map<GuiScreen, Boolean> cancelledInit = new WeakHashMap<>();

    private final DiagnosticReporter reporter = new DiagnosticReporter();

    /** Runs at the lowest priority, so the cancellation state seen here is final. */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void onInitGuiPre(GuiScreenEvent.InitGuiEvent.Pre event) {
        if (inventoryPanel(event.getGui()) == null) {
            return;
        }
        if (event.isCanceled()) {
            // Keeps an existing entry, so a screen already warned about is not warned about again
            // on a later cancelled init.
            if (!cancelledInit.containsKey(event.getGui())) {
                cancelledInit.put(event.getGui(), Boolean.FALSE);
            }
        } else {
            // A later uncancelled init clears the mark, so the bar is added again.
            cancelledInit.remove(event.getGui());
        }
    }

    /** Returns {@code true}, warning the first time, if another mod cancelled this screen's init. */
    private boolean initialisationWasCancelled(GuiScreen screen) {
        Boolean reported = cancelledInit.get(screen);
        if (reported == null) {
            return false;
        }
        // The flag flips to TRUE on first sight, so the warning is logged once per screen while it
        // stays cancelled.
        if (!reported) {
            cancelledInit.put(screen, Boolean.TRUE);
            InventoryButtonBarMod.LOGGER.warn(
                    "Another mod cancelled this inventory screen's initialisation, so the panel was never laid out. No bar buttons were added to it.");
        }
        return true;
    }

    /** {@code true} if the button list already holds bar buttons, so no second bar is added. */
    static boolean alreadyHoldsBarButtons(List<GuiButton> buttons) {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i) instanceof BarButton) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public void onInitGuiPost(GuiScreenEvent.InitGuiEvent.Post event) {
        GuiContainer panel = inventoryPanel(event.getGui());
        if (panel == null) {
            return;
        }
        if (initialisationWasCancelled(event.getGui())) {
            return;
        }
        // The event can fire for a button list that already holds the bar, and a second set would
        // double every widget.
        if (alreadyHoldsBarButtons(event.getButtonList())) {
            return;
        }
        List<ButtonSpec> specs = ButtonRegistry.instance().registered();
        if (specs.isEmpty()) {
            return;
        }
        logRegisteredIdsOnce(specs);
        BarPlacement placement = BarConfig.placementFor(isCreative(event.getGui()));
        if (placement == null) {
            return;
        }
        // With ids 74300 to 74399 there are 100 slots; a 101st spec is warned about and skipped by
        // the loop bound below.
        if (specs.size() > ID_BLOCK_END - ID_BLOCK_START + 1) {
            InventoryButtonBarMod.LOGGER.warn(
                    "{} buttons are registered but only {} widget ids are available; the rest are not placed",
                    specs.size(), ID_BLOCK_END - ID_BLOCK_START + 1);
        }

        // A screen that initialises again keeps its state, but gets a fresh set of widgets.
        ScreenButtons screenButtons = byScreen.get(event.getGui());
        if (screenButtons == null) {
            screenButtons = new ScreenButtons();
            byScreen.put(event.getGui(), screenButtons);
        } else {
            // The panel was just rebuilt, so the old widgets are discarded; a new set is created below.
            screenButtons.forgetButtons();
        }
        // Widget ids follow registry order, so spec i always gets ID_BLOCK_START + i on every
        // init.
        for (int i = 0; i < specs.size() && ID_BLOCK_START + i <= ID_BLOCK_END; i++) {
            BarButton button = new BarButton(ID_BLOCK_START + i, specs.get(i));
            event.getButtonList().add(button);
            screenButtons.add(button);
        }
        reposition(screenButtons, panel, isCreative(event.getGui()));
    }

    /**
     * Also sees cancelled draws, so the per-frame records and layout stay current even when
     * another mod cancels the draw.
     */
    @SubscribeEvent(receiveCanceled = true)
    public void onDrawScreenPre(GuiScreenEvent.DrawScreenEvent.Pre event) {
        GuiContainer panel = inventoryPanel(event.getGui());
        if (panel == null) {
            return;
        }
        ScreenButtons screenButtons = byScreen.get(event.getGui());
        if (screenButtons == null || screenButtons.isEmpty()) {
            return;
        }

        // Reset the per-frame draw records before the screen draws its buttons.
        List<BarButton> buttons = screenButtons.buttons();
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).clearDrewThisFrame();
        }

        // The layout is resolved again every frame, so changes in visibility or config show at once.
        reposition(screenButtons, panel, isCreative(event.getGui()));
    }

    /**
     * Writes the diagnostic report and draws the tooltip of the bar button under the cursor, after
     * the rest of the screen has been drawn.
     */
    @SubscribeEvent
    public void onDrawScreenPost(GuiScreenEvent.DrawScreenEvent.Post event) {
        ScreenButtons screenButtons = byScreen.get(event.getGui());
        if (screenButtons == null || screenButtons.isEmpty()) {
            return;
        }
        writeDiagnosticReport(screenButtons, isCreative(event.getGui()));
        BarButton button = screenButtons.find(event.getMouseX(), event.getMouseY());
        if (button == null) {
            return;
        }
        ButtonSpec spec = button.spec();
        List<String> lines = screenButtons.guard().call(
                spec.id(), RegistrantGuard.Operation.TOOLTIP, spec.tooltip(), NO_TOOLTIP);
        // A null result is treated like an empty tooltip rather than passed to the drawer.
        if (lines == null || lines.isEmpty()) {
            return;
        }
        // One malformed line must cost that line, not the tooltip.
        List<String> drawable = withoutNulls(lines);
        if (drawable.isEmpty()) {
            return;
        }
        GuiScreen screen = event.getGui();
        GuiUtils.drawHoveringText(drawable, button.field_146128_h, button.field_146129_i,
                screen.field_146294_l, screen.field_146295_m, UNCONSTRAINED_TOOLTIP_WIDTH,
                Minecraft.func_71410_x().field_71466_p);
    }

    private static List<String> withoutNulls(List<String> lines) {
        List<String> copy = new ArrayList<>(lines.size());
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line != null) {
                copy.add(line);
            }
        }
        return copy;
    }

    /**
     * Runs before the screen handles the mouse input, so a press on a bar button is taken by that
     * button rather than by the slot beneath it. Only presses on a bar button, and their matching
     * releases, are cancelled.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public void onMouseInputPre(GuiScreenEvent.MouseInputEvent.Pre event) {
        int mouseButton = Mouse.getEventButton();
        // Motion and scroll events carry no button and are never taken by the bar.
        if (mouseButton == NO_MOUSE_BUTTON) {
            return;
        }
        // The release of a press that a bar button took is swallowed as well.
        if (!Mouse.getEventButtonState()) {
            // Only the release of the same button that was taken is cancelled; other releases
            // reach the screen.
            if (pressedButton == mouseButton) {
                pressedButton = NO_MOUSE_BUTTON;
                event.setCanceled(true);
            }
            return;
        }
        // A new press of the taken button means its release was missed (the action closed the
        // screen, so it came with none open), and the stale record is dropped.
        if (pressedButton == mouseButton) {
            pressedButton = NO_MOUSE_BUTTON;
        }
        // While a taken press is held, presses of other buttons are left to the screen.
        if (pressedButton != NO_MOUSE_BUTTON) {
            return;
        }
        ScreenButtons screenButtons = byScreen.get(event.getGui());
        if (screenButtons == null || screenButtons.isEmpty()) {
            return;
        }
        GuiScreen screen = event.getGui();
        Minecraft minecraft = Minecraft.func_71410_x();
        int scaledWidth = screen.field_146294_l;
        int scaledHeight = screen.field_146295_m;
        // Converts raw display pixels to scaled GUI coordinates; LWJGL counts Y from the bottom,
        // so Y is flipped and the extra 1 maps the top display row to 0.
        int mouseX = Mouse.getEventX() * scaledWidth / minecraft.field_71443_c;
        int mouseY = scaledHeight - Mouse.getEventY() * scaledHeight / minecraft.field_71440_d - 1;

        BarButton button = screenButtons.find(mouseX, mouseY);
        if (button == null) {
            return;
        }

        // Any mouse button pressed on a bar button is consumed, but only the left one runs the action.
        event.setCanceled(true);
        // Recorded for every taken button, not just the left, so each taken press has its release
        // swallowed.
        pressedButton = mouseButton;
        if (mouseButton != LEFT_MOUSE_BUTTON) {
            return;
        }
        // Plays the button's press sound before the action runs, so it is heard even if the action
        // throws.
        button.func_146113_a(minecraft.func_147118_V());
        ButtonSpec spec = button.spec();
        // A mod's action runs on the client thread; guard so a defective registrant cannot crash the game.
        screenButtons.guard().run(spec.id(), RegistrantGuard.Operation.CLICK, spec.action());
    }

    /** Writes the diagnostic report, but only when it has changed. */
    private void writeDiagnosticReport(ScreenButtons screenButtons, boolean creativeScreen) {
        if (!BarConfig.diagnostics()) {
            return;
        }
        // Null until the first layout has been resolved for this screen.
        BarLayout.Result result = screenButtons.lastResult();
        if (result == null) {
            return;
        }
        String report = reporter.reportIfChanged(result, ButtonRegistry.instance().refusals(),
                screenButtons.guard().lastFailures(), screenButtons.idsDrawnThisFrame(),
                creativeScreen);
        // Null means nothing changed since the last report, so nothing is logged.
        if (report != null) {
            InventoryButtonBarMod.LOGGER.info(report);
        }
    }

    /** Warns, once per button, that a button has no room on screen. */
    private static void reportButtonsWithNoRoom(List<BarLayout.Exclusion> exclusions,
            ScreenButtons screenButtons) {
        for (int i = 0; i < exclusions.size(); i++) {
            BarLayout.Exclusion exclusion = exclusions.get(i);
            if (exclusion.reason() == BarLayout.Reason.NO_ROOM_ON_SCREEN
                    && screenButtons.noteNoRoom(exclusion.spec().id())) {
                InventoryButtonBarMod.LOGGER.warn(
                        "Button {} has no room on screen and is not drawn. Move the bar to another edge,"
                                + " reverse its direction, or hide a button to make room.",
                        exclusion.spec().id());
            }
        }
    }

    /** Resolves the layout against the panel, remembers it, and positions the widgets. */
    private void reposition(ScreenButtons screenButtons, GuiContainer panel, boolean creativeScreen) {
        List<BarButton> buttons = screenButtons.buttons();
        // Every widget is withdrawn first, so a button left out of this layout is not left at its
        // old spot.
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).withdraw();
        }
        BarPlacement placement = BarConfig.placementFor(creativeScreen);
        if (placement == null) {
            // With no placement the widgets stay withdrawn and the previous result is kept.
            return;
        }
        List<ButtonSpec> specs = new ArrayList<>(buttons.size());
        for (int i = 0; i < buttons.size(); i++) {
            specs.add(buttons.get(i).spec());
        }
        BarLayout.Result result = BarLayout.request()
                .buttons(specs)
                .panel(panel.getGuiLeft(), panel.getGuiTop(), panel.getXSize(), panel.getYSize())
                .screen(panel.field_146294_l, panel.field_146295_m)
                .clearanceAbovePanel(clearanceAbovePanel(creativeScreen))
                .placement(placement, BarConfig.directionFor(creativeScreen))
                .order(BarConfig.order())
                .hidden(BarConfig.hidden())
                .guard(screenButtons.guard())
                .resolve();
        reportButtonsWithNoRoom(result.exclusions(), screenButtons);
        screenButtons.rememberResult(result);
        List<BarLayout.Position> positions = result.positions();
        for (int i = 0; i < positions.size(); i++) {
            BarLayout.Position position = positions.get(i);
            BarButton button = buttonFor(buttons, position.spec());
            // Skipped when the layout names a spec with no widget on this screen.
            if (button != null) {
                button.placeAt(position.x(), position.y());
            }
        }
    }

    /**
     * How much clear room the creative screen needs above the panel's top edge, or 0 for a
     * survival screen.
     */
    private static int clearanceAbovePanel(boolean creativeScreen) {
        return clearanceAbovePanel(creativeScreen, CreativeTabs.field_78032_a.length);
    }

    /**
     * How much clear room is needed above the panel's top edge, with the creative tab count passed
     * explicitly. More tabs than fit on one page need the larger clearance of the paging arrows.
     */
    static int clearanceAbovePanel(boolean creativeScreen, int creativeTabCount) {
        if (!creativeScreen) {
            return 0;
        }
        // With 12 tabs or fewer the tab row clearance of 32 suffices; 13 or more add paging
        // arrows, needing 50.
        return creativeTabCount > CREATIVE_TABS_PER_PAGE
                ? CREATIVE_PAGE_ARROWS_TOP
                : CREATIVE_TAB_ROW_HEIGHT;
    }

    private static BarButton buttonFor(List<BarButton> buttons, ButtonSpec spec) {
        for (int i = 0; i < buttons.size(); i++) {
            // Matched by identity, since the layout hands back the same spec objects it was given.
            if (buttons.get(i).spec() == spec) {
                return buttons.get(i);
            }
        }
        return null;
    }

    private void logRegisteredIdsOnce(List<ButtonSpec> specs) {
        if (loggedRegisteredIds) {
            return;
        }
        loggedRegisteredIds = true;
        InventoryButtonBarMod.LOGGER.info(RegisteredIds.line(specs));
    }

    private static boolean isCreative(GuiScreen screen) {
        return screen instanceof GuiContainerCreative;
    }

    /** The panel this feature lays its bar out against, or {@code null} if this screen has none. */
    private static GuiContainer inventoryPanel(GuiScreen screen) {
        // Only these two screens get a bar; all other container screens are ignored.
        if (screen instanceof GuiInventory || screen instanceof GuiContainerCreative) {
            return (GuiContainer) screen;
        }
        return null;
    }
}

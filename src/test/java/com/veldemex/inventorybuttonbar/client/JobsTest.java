/*
 * Each test checks one job of the mod end to end through ExampleHost: the config file written at
 * load, registration, the bar on both inventories, tooltips, clicks, the command, settings and
 * diagnostics. The survival panel is centred at 125,37 and the creative panel at 116,52 on a 427 x
 * 240 screen; bar buttons sit 4 pixels in and 24 apart. Registrations build up across tests in the
 * one registry, so each test uses its own ids and show to make only its own buttons visible. Tests
 * that load an edited config rely on InGame reloading the game's own config afterwards.
 */
package com.veldemex.inventorybuttonbar.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldemex.inventorybuttonbar.InventoryButtonBarMod;
import com.veldemex.inventorybuttonbar.ServerProxy;
import com.veldemex.inventorybuttonbar.api.ButtonSpec;
import com.veldemex.inventorybuttonbar.api.InventoryButtonBar;
import com.veldemex.inventorybuttonbar.example.ExampleHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainerCreative;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.command.ICommandSender;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.Test;

/**
 * One test a job of the mod, through the game as the stand-in plays it.
 */
class JobsTest extends InGame {

    @Test
    void startsOnTheClientAndOnlyThere() throws Exception {
        // The file the mod wrote into InGame's config folder when the game loaded.
        String config = new String(Files.readAllBytes(
                new File(CONFIG_DIR, "inventorybuttonbar.cfg").toPath()),
                StandardCharsets.UTF_8);
        // Each setting must appear with its default, along with a help comment.
        String[] entries = {"S:survivalPlacement=TOP", "S:survivalDirection=FORWARD",
            "S:creativePlacement=RIGHT", "S:creativeDirection=FORWARD", "S:order <",
            "S:hidden <", "B:diagnostics=false", "# Which edge of the inventory panel"};
        for (int i = 0; i < entries.length; i++) {
            assertTrue(config.contains(entries[i]), entries[i]);
        }
        // The early mod's requests, made before the bar was ready, reached the registry.
        assertTrue(ButtonRegistry.instance().registered().size() > 0);
        // A result of 1 means the client command handler ran the command.
        assertEquals(1, ClientCommandHandler.instance.func_71556_a(message -> { }, "/ibb ids"));
        // ExampleHost.open starts from an empty list, so the first entry was added by the bar.
        assertTrue(ExampleHost.open(new GuiInventory()).get(0) instanceof BarButton);

        File serverDir = Files.createTempDirectory("ibb-server").toFile();
        // Loading the mod on the server side gives the server proxy and writes nothing into its
        // config folder.
        Loader.instance().loadMods(Side.SERVER, serverDir, InventoryButtonBarMod.class);
        assertTrue(InventoryButtonBarMod.proxy instanceof ServerProxy);
        assertEquals(0, serverDir.list().length);
    }

    @Test
    void registersButtonsForOtherMods() {
        InventoryButtonBar.register(button("jobs:register").build());
        List<ButtonSpec> registered = ButtonRegistry.instance().registered();
        // The newest registration is last, so the registry keeps registration order.
        assertEquals("jobs:register", registered.get(registered.size() - 1).id());

        int mark = logSize();
        // The capital letter makes the id malformed; the registration is refused with a warning
        // and does not throw.
        InventoryButtonBar.register(button("jobs:Register").build());
        assertEquals(1, logged(mark,
                "WARN Refused a button registration: malformed id \"jobs:Register\""));
        assertThrows(NullPointerException.class, () -> ButtonSpec.builder(null));
        // A builder given only an id fails at build.
        assertThrows(NullPointerException.class, () -> ButtonSpec.builder("jobs:x").build());
    }

    @Test
    void showsTheBarOnTheSurvivalInventory() {
        InventoryButtonBar.register(button("jobs:survival").build());
        InventoryButtonBar.register(button("jobs:survivalhidden").build());
        show("jobs:survival");
        int mark = logSize();
        // The mark is taken before this open, so it counts only this open's log lines.
        List<GuiButton> buttons = ExampleHost.open(new GuiInventory());

        BarButton shown = bar(buttons, "jobs:survival");
        assertTrue(shown.field_146125_m);
        // The panel of 176 x 166 is centred on 427 x 240, at 125,37; the bar sits above it.
        assertEquals(129, shown.field_146128_h);
        assertEquals(13, shown.field_146129_i);
        // A registered but hidden button is still in the list, only not visible.
        assertFalse(bar(buttons, "jobs:survivalhidden").field_146125_m);
        // The first open logged the id list with early:first alone, as its duplicate and the
        // malformed "Early Second" were refused.
        assertTrue(FIRST_OPEN_LOG.contains(
                "INFO " + RegisteredIds.line(Arrays.asList(button("early:first").build()))));
        // Later opens do not log the id list again.
        assertEquals(0, logged(mark, "Registered button ids:"));
    }

    @Test
    void showsTheBarOnTheCreativeInventory() {
        InventoryButtonBar.register(button("jobs:creative").build());
        show("jobs:creative");
        BarButton shown = bar(ExampleHost.open(new GuiContainerCreative()), "jobs:creative");
        // The panel of 195 x 136 is centred at 116,52; the bar sits right of it.
        assertEquals(315, shown.field_146128_h);
        assertEquals(56, shown.field_146129_i);
    }

    @Test
    void drawsTheHoveredButtonsTooltip() {
        GuiInventory screen = new GuiInventory();
        List<GuiButton> buttons = openWith(screen, button("jobs:tooltip")
                .tooltip(() -> Arrays.asList("Tip", null, "More")));
        String drawn = stdout(() -> ExampleHost.drawFrame(screen, buttons, 135, 20));
        // The tooltip is placed at the button, 129,13, not at the mouse.
        assertEquals("tooltip at 129,13: Tip | More", drawn.trim());
        // With the mouse off the button nothing is drawn.
        assertEquals("", stdout(() -> ExampleHost.drawFrame(screen, buttons, 100, 20)));
    }

    @Test
    void clickRunsTheActionAndKeepsItFromTheScreen() {
        AtomicInteger clicks = new AtomicInteger();
        GuiInventory screen = new GuiInventory();
        openWith(screen, button("jobs:click").onClick(clicks::incrementAndGet));
        assertTrue(ExampleHost.mouse(screen, 0, true, 135, 20));
        assertTrue(ExampleHost.mouse(screen, 0, false, 135, 20));
        assertEquals(1, clicks.get());
        // An action that closes the inventory: the release comes with no screen open, so the bar
        // never sees it, and the next inventory's click is still taken.
        assertTrue(ExampleHost.mouse(screen, 0, true, 135, 20));
        // The new inventory must be drawn before its bar can take the press.
        GuiInventory next = new GuiInventory();
        ExampleHost.drawFrame(next, ExampleHost.open(next), 0, 0);
        assertTrue(ExampleHost.mouse(next, 0, true, 135, 20));
        assertTrue(ExampleHost.mouse(next, 0, false, 135, 20));
        // Three clicks from three presses and two releases: the action runs on the press.
        assertEquals(3, clicks.get());
    }

    @Test
    void commandListsTheIdsSortedOrItsUsage() {
        InventoryButtonBar.register(button("a:command").build());
        List<String> chat = new ArrayList<String>();
        ICommandSender sender = message -> chat.add(message.func_150260_c());
        // Upper-case IDS is accepted.
        ClientCommandHandler.instance.func_71556_a(sender, "/inventorybuttonbar IDS");
        ClientCommandHandler.instance.func_71556_a(sender, "/ibb ids more");
        ClientCommandHandler.instance.func_71556_a(sender, "ibb ids");

        List<String> ids = new ArrayList<String>();
        for (ButtonSpec spec : ButtonRegistry.instance().registered()) {
            ids.add(spec.id());
        }
        // a:command sorts first though it was registered last, so the chat line shows sorting, not
        // registration order.
        Collections.sort(ids);
        assertEquals("a:command", ids.get(0));
        // The three commands give the sorted id line, the log hint and one usage line.
        assertEquals(Arrays.asList("Registered button ids: " + String.join(", ", ids),
                "The same line is in the log, where it can be copied.",
                "/inventorybuttonbar ids"), chat);
        // Completion ignores case, "I" gives "ids", and a second argument gets no suggestions.
        assertEquals(Arrays.asList("ids"),
                new BarCommand().func_184883_a(null, sender, new String[] {"I"}, null));
        assertEquals(Collections.emptyList(),
                new BarCommand().func_184883_a(null, sender, new String[] {"ids", ""}, null));
    }

    @Test
    void settingsChangeTheBar() throws Exception {
        for (String id : new String[] {"jobs:seta", "jobs:setb", "jobs:setc"}) {
            InventoryButtonBar.register(button(id).build());
        }
        show("jobs:seta", "jobs:setb", "jobs:setc");
        // Lower-case "right" and " REVERSE" with a leading space are accepted, and HIDDEN removes
        // the creative bar.
        config("S:survivalPlacement=right", "S:survivalDirection= REVERSE",
                "S:creativePlacement=HIDDEN", "S:order <", "jobs:setb", ">",
                "S:hidden <", "jobs:setc", ">");
        List<GuiButton> buttons = ExampleHost.open(new GuiInventory());
        // Right of the panel, filling upward from its bottom, the ordered button first.
        assertEquals(305, bar(buttons, "jobs:setb").field_146128_h);
        // y 179 is 37 + 166 - 24; jobs:seta follows 24 pixels higher at 155.
        assertEquals(179, bar(buttons, "jobs:setb").field_146129_i);
        assertEquals(155, bar(buttons, "jobs:seta").field_146129_i);
        // jobs:setc is hidden by the config, so it stays in the list but is not visible.
        assertFalse(bar(buttons, "jobs:setc").field_146125_m);
        // With the creative bar hidden, the creative screen has no bar buttons.
        assertNull(bar(ExampleHost.open(new GuiContainerCreative()), "jobs:seta"));
    }

    @Test
    void diagnosticsReportWhatTheBarDecided() throws Exception {
        InventoryButtonBar.register(button("jobs:diagnosed").build());
        // The second registration is refused as a duplicate and shows up as "refused" in the
        // report.
        InventoryButtonBar.register(button("jobs:diagnosed").build());
        show("jobs:diagnosed");
        config("B:diagnostics=TRUE");
        GuiInventory screen = new GuiInventory();
        List<GuiButton> buttons = ExampleHost.open(screen);
        // The mark comes after the open, so only reports from the frames count.
        int mark = logSize();
        ExampleHost.drawFrame(screen, buttons, 0, 0);
        ExampleHost.drawFrame(screen, buttons, 0, 0);

        List<String> reports = new ArrayList<String>();
        for (String line : logSince(mark)) {
            if (line.startsWith("INFO Inventory Button Bar diagnostics")) {
                reports.add(line);
            }
        }
        // Two identical frames give one report.
        assertEquals(1, reports.size());
        String report = reports.get(0);
        assertTrue(report.contains("\n  screen: survival, edge: TOP, direction: FORWARD\n"));
        assertTrue(report.contains("\n  painted    jobs:diagnosed  hint 0  at 129,13\n"));
        // early:first is registered but never shown, so it appears with its own mod's visibility
        // rule as the reason.
        assertTrue(report.contains("\n  no place   early:first  hint 0  hidden by its own mod's"
                + " visibility rule\n"));
        assertTrue(report.contains("\n  refused    duplicate id \"jobs:diagnosed\"\n"));

        // A frame in which the screen drew no bar button.
        mark = logSize();
        // A frame whose list has no bar button brings one new report marking the button as placed
        // but not painted.
        ExampleHost.drawFrame(screen, new ArrayList<GuiButton>(), 0, 0);
        assertEquals(1, logged(mark, "\n  placed     jobs:diagnosed  hint 0  at 129,13"
                + "  [placed but not painted this frame]\n"));
    }
}

/*
 * Drives the bar's screen handling through Forge GUI events posted by ExampleHost: init events add
 * bar buttons to the screen's list, draw events place and paint them, and a mouse event's result
 * tells whether the bar kept it from the screen. All tests share the one game InGame loads, so
 * buttons registered earlier stay registered; show decides which of them are visible. The point
 * 135,20 falls on the first top-bar slot at 129,13, and 100,20 lies left of the bar.
 */
package com.veldemex.inventorybuttonbar.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldemex.inventorybuttonbar.api.InventoryButtonBar;
import com.veldemex.inventorybuttonbar.example.ExampleHost;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

/**
 * The bar on an open screen: initialisation, room, and the mouse.
 */
class InventoryScreenHandlerTest extends InGame {

    @Test
    void aCancelledInitGetsNoBarAndOneWarning() {
        GuiInventory screen = new GuiInventory();
        List<GuiButton> buttons = new ArrayList<GuiButton>();
        int mark = logSize();
        for (int i = 0; i < 2; i++) {
            // Both rounds cancel the Pre event yet still post Post, as a screen would.
            GuiScreenEvent.InitGuiEvent.Pre pre = new GuiScreenEvent.InitGuiEvent.Pre(screen,
                    buttons);
            pre.setCanceled(true);
            MinecraftForge.EVENT_BUS.post(pre);
            MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(screen, buttons));
        }
        // No bar is added after a cancelled init, and two cancellations give a single warning.
        assertTrue(buttons.isEmpty());
        assertEquals(1, logged(mark, "WARN Another mod cancelled this inventory screen's"));
        // An init that goes through adds the bar again.
        assertFalse(ExampleHost.open(screen).isEmpty());
    }

    @Test
    void aScreenThatInitialisesAgainGetsNoSecondBar() {
        GuiInventory screen = new GuiInventory();
        List<GuiButton> buttons = ExampleHost.open(screen);
        int count = buttons.size();
        // A second Post for the same screen and list must not add another set of bar buttons.
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(screen, buttons));
        assertEquals(count, buttons.size());
    }

    @Test
    void aButtonWithNoRoomIsWarnedAboutOnce() {
        String[] ids = new String[8];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = "room:b" + i;
            InventoryButtonBar.register(button(ids[i]).build());
        }
        // Only these eight are visible; the other buttons made by button are not.
        show(ids);
        int mark = logSize();
        GuiInventory screen = new GuiInventory();
        List<GuiButton> buttons = ExampleHost.open(screen);
        // The mark is taken before opening, so the count covers both the open and the first frame.
        ExampleHost.drawFrame(screen, buttons, 0, 0);
        // Seven fit above the panel.
        assertTrue(bar(buttons, "room:b6").field_146125_m);
        assertFalse(bar(buttons, "room:b7").field_146125_m);
        assertEquals(1, logged(mark, "WARN Button room:b7 has no room on screen"));
        // Buttons that fit get no warning.
        assertEquals(0, logged(mark, "WARN Button room:b6"));
    }

    @Test
    void onlyTheLeftPressRunsTheActionAndOnlyPressesOnTheBarAreTaken() {
        AtomicInteger clicks = new AtomicInteger();
        GuiInventory screen = new GuiInventory();
        openWith(screen, button("mouse:buttons").onClick(clicks::incrementAndGet));

        // A right press on the bar is taken but does not run the action.
        assertTrue(ExampleHost.mouse(screen, 1, true, 135, 20));
        assertTrue(ExampleHost.mouse(screen, 1, false, 135, 20));
        assertEquals(0, clicks.get());
        // A left press off the bar reaches the screen.
        assertFalse(ExampleHost.mouse(screen, 0, true, 100, 20));
        assertFalse(ExampleHost.mouse(screen, 0, false, 100, 20));
        // While a taken press is held, another button's press and release reach the screen.
        assertTrue(ExampleHost.mouse(screen, 0, true, 135, 20));
        assertFalse(ExampleHost.mouse(screen, 1, true, 135, 20));
        assertFalse(ExampleHost.mouse(screen, 1, false, 135, 20));
        // The release of the held left press is taken, and the action has run exactly once.
        assertTrue(ExampleHost.mouse(screen, 0, false, 135, 20));
        assertEquals(1, clicks.get());
    }

    @Test
    void aThrowingActionOrTooltipIsCaughtAndReportedOnce() {
        GuiInventory screen = new GuiInventory();
        List<GuiButton> buttons = openWith(screen, button("mouse:faulty")
                .onClick(() -> {
                    throw new IllegalStateException("click");
                })
                .tooltip(() -> {
                    throw new IllegalStateException("tooltip");
                }));
        int mark = logSize();
        // Two rounds show each failure is logged once, not once per frame or click.
        for (int i = 0; i < 2; i++) {
            // Empty output means the throwing tooltip draws nothing rather than breaking the
            // frame.
            assertEquals("", stdout(() -> ExampleHost.drawFrame(screen, buttons, 135, 20)));
            // Press and release stay taken even though the action throws.
            assertTrue(ExampleHost.mouse(screen, 0, true, 135, 20));
            assertTrue(ExampleHost.mouse(screen, 0, false, 135, 20));
        }
        assertEquals(1, logged(mark, "ERROR Button mouse:faulty threw during TOOLTIP."));
        assertEquals(1, logged(mark, "ERROR Button mouse:faulty threw during CLICK."));
    }
}

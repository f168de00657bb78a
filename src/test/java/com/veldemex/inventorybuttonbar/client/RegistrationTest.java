/*
 * Checks button registration through InventoryButtonBar.register against ButtonRegistry's
 * registered and refusal lists, with each refusal naming the mod that was active when it was made.
 * Loader's active mod is switched by hand to stand for a submitter. The log is compared from a
 * marked size onward.
 */
package com.veldemex.inventorybuttonbar.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.veldemex.inventorybuttonbar.api.ButtonSpec;
import com.veldemex.inventorybuttonbar.api.InventoryButtonBar;

import java.util.List;

import net.minecraftforge.fml.common.Loader;

import org.junit.jupiter.api.Test;

/**
 * Registration: the buffer before the bar is ready, the submitter, and the refusals.
 */
class RegistrationTest extends InGame {

    @Test
    void requestsArriveInOrderWithTheModThatMadeThem() {
        try {
            // ModContainer is given as a lambda that returns the mod id.
            Loader.instance().setActiveModContainer(() -> "latemod");
            InventoryButtonBar.register(button("early:first").build());
            // The bar's own requests carry no submitter.
            Loader.instance().setActiveModContainer(() -> "inventorybuttonbar");
            InventoryButtonBar.register(button("early:first").build());
        } finally {
            // Resetting to null leaves no mod active for later tests, as Loader.loadMods does.
            Loader.instance().setActiveModContainer(null);
        }
        // The first registration of the id is kept, so both calls in this test end up as refusals.
        assertEquals("early:first", ButtonRegistry.instance().registered().get(0).id());
        List<Refusal> refusals = ButtonRegistry.instance().refusals();
        // The early mod's requests were buffered before the bar was ready, and kept their order.
        assertEquals("duplicate id \"early:first\", registered by earlymod",
                refusals.get(0).describe());
        assertEquals("malformed id \"Early Second\", registered by earlymod",
                refusals.get(1).describe());
        // This test's two calls are the last two refusals, in call order. The one made under the
        // bar's own id has no ", registered by" suffix.
        assertEquals("duplicate id \"early:first\", registered by latemod",
                refusals.get(refusals.size() - 2).describe());
        assertEquals("duplicate id \"early:first\"",
                refusals.get(refusals.size() - 1).describe());
    }

    @Test
    void aDuplicateIdIsRefusedAndTheFirstKept() {
        ButtonSpec first = button("registration:twice").build();
        InventoryButtonBar.register(first);
        // The mark makes logged count only lines written after it, so the refused duplicate must
        // warn exactly once.
        int mark = logSize();
        // The differing sortHint lets assertSame show that the refused spec did not replace the
        // first.
        InventoryButtonBar.register(button("registration:twice").sortHint(5).build());

        List<ButtonSpec> registered = ButtonRegistry.instance().registered();
        assertSame(first, registered.get(registered.size() - 1));
        List<Refusal> refusals = ButtonRegistry.instance().refusals();
        assertEquals(Refusal.Reason.DUPLICATE_ID, refusals.get(refusals.size() - 1).reason());
        assertEquals(1, logged(mark,
                "WARN Refused a button registration: duplicate id \"registration:twice\""));
    }
}

package com.veldemex.inventorybuttonbar.api;

import com.veldemex.inventorybuttonbar.api.internal.RegistrationSink;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Entry point for other mods to add buttons to the inventory button bar.
 *
 * <p>The classes in this package run on the physical client only.</p>
 *
 * <p>Buttons are only <em>requested</em> here. Requests are buffered until the
 * bar is ready to receive them, so the call order does not matter.</p>
 */
@SideOnly(Side.CLIENT)
public final class InventoryButtonBar {
    private InventoryButtonBar() {
    }

    /**
     * Requests a button. The request is buffered until the bar is ready to
     * receive it.
     */
    public static void register(ButtonSpec spec) {
        // Null fails in the caller's own stack rather than later, at delivery.
        if (spec == null) {
            throw new NullPointerException("spec");
        }
        RegistrationSink.submit(spec);
    }
}

package com.veldemex.inventorybuttonbar.client;

import java.util.Locale;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Which end of its edge the bar starts filling from.
 */
@SideOnly(Side.CLIENT)
public enum FillDirection {

    /** Starts nearest the panel's top-left corner; buttons read rightward or down. */
    FORWARD,
    /** Starts from the opposite end; buttons read leftward or up. */
    REVERSE;

    /**
     * Resolves a config string to a direction, ignoring case and surrounding whitespace, or
     * {@code null} for null or an unknown value.
     */
    public static FillDirection parse(String value) {
        // Checked first, because trim on null would throw a NullPointerException.
        if (value == null) {
            return null;
        }
        // For example, " reverse " gives REVERSE and "sideways" gives null.
        try {
            // Locale.ROOT keeps the upper-casing independent of the player's locale.
            return valueOf(value.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException unknown) {
            // Callers receive null for unknown text and choose their own fallback.
            return null;
        }
    }
}

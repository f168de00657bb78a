package com.veldemex.inventorybuttonbar.client;

import java.util.Locale;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Whether the bar hangs above the panel or beside it.
 */
@SideOnly(Side.CLIENT)
public enum BarPlacement {

    /** Beside the panel's right edge; buttons read down. */
    RIGHT(false),
    /** Above the panel; buttons read across. */
    TOP(true);

    /**
     * This flag picks which screen axis the layout treats as the reading direction.
     */
    private final boolean horizontal;

    BarPlacement(boolean horizontal) {
        this.horizontal = horizontal;
    }

    /** Whether the bar's buttons read across rather than down. */
    public boolean isHorizontal() {
        return horizontal;
    }

    /**
     * Resolves a config string to an edge, ignoring case and surrounding whitespace, or {@code null}
     * for null or an unknown value.
     */
    public static BarPlacement parse(String value) {
        if (value == null) {
            return null;
        }
        // Locale.ROOT keeps the upper-casing independent of the player's locale, so names such as
        // "right" always match.
        String normalised = value.trim().toUpperCase(Locale.ROOT);
        for (BarPlacement placement : values()) {
            if (placement.name().equals(normalised)) {
                return placement;
            }
        }
        // Callers receive null for unknown text and must choose their own fallback.
        return null;
    }
}

/*
 * Stand-in for the host: Forge 1.12.2's GUI drawing helpers. There is no display here, so a
 * tooltip is written to standard output as one line instead of drawn.
 */
package net.minecraftforge.fml.client.config;

import java.util.List;

import net.minecraft.client.gui.FontRenderer;

/**
 * Draws what the game's screens share.
 */
public final class GuiUtils {
    private GuiUtils() {
    }

    /** Writes {@code tooltip at X,Y: } and the lines joined by {@code  | }. */
    public static void drawHoveringText(List<String> lines, int mouseX, int mouseY,
                                        int screenWidth, int screenHeight, int maxTextWidth,
                                        FontRenderer font) {
        System.out.println("tooltip at " + mouseX + "," + mouseY + ": "
                + String.join(" | ", lines));
    }
}

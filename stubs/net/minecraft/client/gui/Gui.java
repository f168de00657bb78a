/*
 * Stand-in for the host: Minecraft 1.12.2's base of drawn widgets. There is no display here, so
 * drawing a texture does nothing.
 */
package net.minecraft.client.gui;

/**
 * Something drawn on screen.
 */
public class Gui {
    /** Draws part of the bound texture; does nothing here. */
    public static void func_146110_a(int x, int y, float u, float v, int width, int height,
                                     float textureWidth, float textureHeight) {
    }
}

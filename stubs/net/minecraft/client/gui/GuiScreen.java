/*
 * Stand-in for the host: Minecraft 1.12.2's screen, holding only its size, which the host sets.
 */
package net.minecraft.client.gui;

/**
 * An open screen.
 */
public class GuiScreen {
    /** The width in scaled GUI pixels. */
    public int field_146294_l;

    /** The height in scaled GUI pixels. */
    public int field_146295_m;
}

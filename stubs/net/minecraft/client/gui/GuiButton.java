/*
 * Stand-in for the host: Minecraft 1.12.2's button widget. It holds the button's id, bounds,
 * visibility and text; drawing and the press sound do nothing.
 */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundHandler;

/**
 * A button on a screen.
 */
public class GuiButton extends Gui {
    /** The widget id. */
    public int field_146127_k;

    /** The left edge. */
    public int field_146128_h;

    /** The top edge. */
    public int field_146129_i;

    /** The width. */
    public int field_146120_f;

    /** The height. */
    public int field_146121_g;

    /** Whether the button is shown. */
    public boolean field_146125_m = true;

    /** The label. */
    public String field_146126_j;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        this.field_146127_k = id;
        this.field_146128_h = x;
        this.field_146129_i = y;
        this.field_146120_f = width;
        this.field_146121_g = height;
        this.field_146126_j = text;
    }

    /** Draws the button; does nothing here. */
    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
    }

    /** Plays the press sound; does nothing here. */
    public void func_146113_a(SoundHandler soundHandler) {
    }
}

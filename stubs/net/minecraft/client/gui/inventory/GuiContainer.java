/*
 * Stand-in for the host: Minecraft 1.12.2's container screen, holding its panel's size and
 * centring the panel on the screen.
 */
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;

/**
 * A screen with a panel of slots in its middle.
 */
public abstract class GuiContainer extends GuiScreen {
    /** The panel's width. */
    protected int field_146999_f;

    /** The panel's height. */
    protected int field_147000_g;

    /** The panel's left edge, with the panel centred. */
    public int getGuiLeft() {
        // Recomputed here; Forge stores it at init.
        return (field_146294_l - field_146999_f) / 2;
    }

    /** The panel's top edge, with the panel centred. */
    public int getGuiTop() {
        return (field_146295_m - field_147000_g) / 2;
    }

    public int getXSize() {
        return field_146999_f;
    }

    public int getYSize() {
        return field_147000_g;
    }
}

/*
 * Stand-in for the host: Minecraft 1.12.2's survival inventory screen, only its panel size.
 */
package net.minecraft.client.gui.inventory;

/**
 * The survival inventory, with a panel of 176 x 166.
 */
public class GuiInventory extends GuiContainer {
    public GuiInventory() {
        this.field_146999_f = 176;
        this.field_147000_g = 166;
    }
}

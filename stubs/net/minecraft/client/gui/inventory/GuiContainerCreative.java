/*
 * Stand-in for the host: Minecraft 1.12.2's creative inventory screen, only its panel size.
 */
package net.minecraft.client.gui.inventory;

/**
 * The creative inventory, with a panel of 195 x 136.
 */
public class GuiContainerCreative extends GuiContainer {
    public GuiContainerCreative() {
        this.field_146999_f = 195;
        this.field_147000_g = 136;
    }
}

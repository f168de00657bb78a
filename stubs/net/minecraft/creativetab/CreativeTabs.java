/*
 * Stand-in for the host: Minecraft 1.12.2's creative tabs. Only their count is read, so the
 * array holds the vanilla game's 12 slots and the host may set a longer one.
 */
package net.minecraft.creativetab;

/**
 * A tab of the creative inventory.
 */
public class CreativeTabs {
    /** Every tab; its length is the tab count. */
    public static CreativeTabs[] field_78032_a = new CreativeTabs[12];
}

/*
 * Stand-in for the host: Forge 1.12.2's physical sides.
 */
package net.minecraftforge.fml.relauncher;

/**
 * The physical side the game runs on.
 */
public enum Side {
    /** A game client, with a display. */
    CLIENT,
    /** A dedicated server. */
    SERVER
}

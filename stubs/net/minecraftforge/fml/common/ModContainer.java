/*
 * Stand-in for the host: Forge 1.12.2's loaded mod, reduced to its id.
 */
package net.minecraftforge.fml.common;

/**
 * A mod the loader holds.
 */
public interface ModContainer {
    /** The mod's id. */
    String getModId();
}

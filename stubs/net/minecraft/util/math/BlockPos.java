/*
 * Stand-in for the host: an empty type of Minecraft 1.12.2 that the mod names but never asks.
 */
package net.minecraft.util.math;

/**
 * A block position, which the mod only passes through.
 */
public class BlockPos {
}

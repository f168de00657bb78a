/*
 * Stand-in for the host: an empty type of Minecraft 1.12.2 that the mod names but never asks.
 */
package net.minecraft.client.gui;

/**
 * Draws the game's text; here it draws nothing, so it holds nothing.
 */
public class FontRenderer {
}

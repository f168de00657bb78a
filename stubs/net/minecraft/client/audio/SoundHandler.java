/*
 * Stand-in for the host: an empty type of Minecraft 1.12.2 that the mod names but never asks.
 */
package net.minecraft.client.audio;

/**
 * Plays the game's sounds; here it plays none, so it holds nothing.
 */
public class SoundHandler {
}

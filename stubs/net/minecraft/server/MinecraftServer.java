/*
 * Stand-in for the host: an empty type of Minecraft 1.12.2 that the mod names but never asks.
 */
package net.minecraft.server;

/**
 * The game's server, which the mod's client command never asks.
 */
public class MinecraftServer {
}

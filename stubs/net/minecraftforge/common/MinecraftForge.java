/*
 * Stand-in for the host: Forge 1.12.2's holder of the main event bus.
 */
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

/**
 * Forge's entry points.
 */
public final class MinecraftForge {
    /** The bus the game's screen events are posted on. */
    public static final EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }
}

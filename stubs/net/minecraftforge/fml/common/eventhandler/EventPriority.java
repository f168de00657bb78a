/*
 * Stand-in for the host: Forge 1.12.2's listener priorities, first to last.
 */
package net.minecraftforge.fml.common.eventhandler;

/**
 * When a listener hears an event, first to last.
 */
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}

/*
 * Stand-in for the host: Forge 1.12.2's listener annotation, which the stand-in EventBus reads.
 */
package net.minecraftforge.fml.common.eventhandler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that listens for the event type of its one parameter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {
    /** When the method hears the event. */
    EventPriority priority() default EventPriority.NORMAL;

    /** Whether the method still hears an event that an earlier listener cancelled. */
    boolean receiveCanceled() default false;
}

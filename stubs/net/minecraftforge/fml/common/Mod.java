/*
 * Stand-in for the host: Forge 1.12.2's mod annotation, which the stand-in Loader reads.
 */
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the main class of a mod.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    /** The mod's id. */
    String modid();

    /** The mod's display name. */
    String name() default "";

    /** The mod's version. */
    String version() default "";

    /** The versions of the mod a server may have for a client to join. */
    String acceptableRemoteVersions() default "";

    /**
     * Marks a method of the mod that the loader calls with a loading event.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface EventHandler {
    }
}

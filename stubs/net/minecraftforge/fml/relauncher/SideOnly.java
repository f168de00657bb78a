/*
 * Stand-in for the host: Forge 1.12.2's marker for code that exists on one side only.
 */
package net.minecraftforge.fml.relauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks code that only one physical side loads.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SideOnly {
    /** The side that has the code. */
    Side value();
}

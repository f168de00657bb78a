/*
 * Stand-in for the host: Forge 1.12.2's proxy annotation, which the stand-in Loader fills.
 */
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a static field that the loader fills with a new instance of the class named for the side.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SidedProxy {
    /** The class used on a client. */
    String clientSide();

    /** The class used on a dedicated server. */
    String serverSide();
}

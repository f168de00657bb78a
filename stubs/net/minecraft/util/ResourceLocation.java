/*
 * Stand-in for the host: Minecraft 1.12.2's resource name, which holds its domain:path text.
 */
package net.minecraft.util;

/**
 * The name of a texture or another resource.
 */
public class ResourceLocation {
    private final String name;

    /** Takes the name as {@code domain:path}. */
    public ResourceLocation(String name) {
        // Kept as given here; the real class lowercases it and defaults the domain to minecraft.
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Stand-in for the host: Minecraft 1.12.2's texture manager. There is no display here, so binding
 * a texture does nothing.
 */
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/**
 * Binds the textures that are drawn next.
 */
public class TextureManager {
    /** Binds a texture; does nothing here. */
    public void func_110577_a(ResourceLocation texture) {
    }
}

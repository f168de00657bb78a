/*
 * Stand-in for the host: Minecraft 1.12.2's OpenGL state. There is no display here, so setting
 * the colour does nothing.
 */
package net.minecraft.client.renderer;

/**
 * The drawing state.
 */
public final class GlStateManager {
    private GlStateManager() {
    }

    /** Sets the colour drawing is tinted with; does nothing here. */
    public static void func_179131_c(float red, float green, float blue, float alpha) {
    }
}

/*
 * Stand-in for the host: Minecraft 1.12.2's client, reduced to the members the mod calls. It holds
 * the display size, the font renderer, the texture manager and the sound handler.
 */
package net.minecraft.client;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;

/**
 * The one running client.
 */
public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The font the game draws text with. */
    public FontRenderer field_71466_p = new FontRenderer();

    /** The display width in pixels; the host may change it. */
    public int field_71443_c = 854;

    /** The display height in pixels; the host may change it. */
    public int field_71440_d = 480;

    private final TextureManager textureManager = new TextureManager();
    private final SoundHandler soundHandler = new SoundHandler();

    private Minecraft() {
    }

    /** The running client. */
    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    /** Binds textures for drawing. */
    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** Plays the game's sounds. */
    public SoundHandler func_147118_V() {
        return soundHandler;
    }
}

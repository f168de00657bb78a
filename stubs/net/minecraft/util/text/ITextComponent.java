/*
 * Stand-in for the host: Minecraft 1.12.2's chat text, reduced to its plain text.
 */
package net.minecraft.util.text;

/**
 * A piece of chat text.
 */
public interface ITextComponent {
    /** The plain text. */
    String func_150260_c();
}

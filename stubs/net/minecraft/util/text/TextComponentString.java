/*
 * Stand-in for the host: Minecraft 1.12.2's literal chat text.
 */
package net.minecraft.util.text;

/**
 * Chat text given as a string.
 */
public class TextComponentString implements ITextComponent {
    private final String text;

    public TextComponentString(String text) {
        this.text = text;
    }

    @Override
    public String func_150260_c() {
        return text;
    }
}

/*
 * Stand-in for the host: Minecraft 1.12.2's command sender, reduced to receiving chat, so a host
 * can pass a lambda.
 */
package net.minecraft.command;

import net.minecraft.util.text.ITextComponent;

/**
 * Whoever ran a command.
 */
public interface ICommandSender {
    /** Shows a chat line to the sender. */
    void func_145747_a(ITextComponent message);
}

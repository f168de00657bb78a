/*
 * Stand-in for the host: Forge 1.12.2's client command.
 */
package net.minecraftforge.client;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;

/**
 * A command that runs on the client, without a server.
 */
public interface IClientCommand extends ICommand {
    /** Whether a chat line without the slash still runs the command. */
    boolean allowUsageWithoutPrefix(ICommandSender sender, String message);
}

/*
 * Stand-in for the host: Minecraft 1.12.2's command, with the members the mod implements.
 */
package net.minecraft.command;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

/**
 * A chat command.
 */
public interface ICommand {
    /** The name typed after the slash. */
    String func_71517_b();

    /** Other names for the command. */
    List<String> func_71514_a();

    /** The usage text. */
    String func_71518_a(ICommandSender sender);

    /** Runs the command. */
    void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args);

    /** Whether the sender may run the command. */
    boolean func_184882_a(MinecraftServer server, ICommandSender sender);

    /** The completions for the last argument. */
    List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                               BlockPos targetPos);
}

/*
 * A client-only chat command, also reachable as /ibb, that reports the button ids ButtonRegistry
 * holds, the ids the order and hidden config lists expect. With the single argument ids it formats
 * the registered specs into one line through RegisteredIds and sends that line to both the log and
 * the sender. Any other input gets the usage text back, and tab completion offers only that
 * argument.
 */
package com.veldemex.inventorybuttonbar.client;

import com.veldemex.inventorybuttonbar.InventoryButtonBarMod;
import com.veldemex.inventorybuttonbar.api.ButtonSpec;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.client.IClientCommand;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Client-side command that prints the button ids registered this session.
 */
@SideOnly(Side.CLIENT)
public final class BarCommand extends CommandBase implements IClientCommand {
    /** The only subcommand; anything else prints the usage. */
    private static final String IDS = "ids";

    @Override
    public String func_71517_b() {
        return "inventorybuttonbar";
    }

    @Override
    public List<String> func_71514_a() {
        return Arrays.asList("ibb");
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/" + func_71517_b() + " " + IDS;
    }

    /**
     * Always permitted, since the command only logs and replies on the client.
     */
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender,
                                   String[] args, BlockPos targetPos) {
        // Only the first position completes, offering "ids" when it matches what has been typed so
        // far; later positions get nothing.
        return args.length == 1
                ? func_71530_a(args, new String[] {IDS})
                : Collections.emptyList();
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // Case is ignored, so "/ibb IDS" works too; two or more arguments fall through to the
        // usage reply.
        if (args.length == 1 && IDS.equalsIgnoreCase(args[0])) {
            List<ButtonSpec> registered = ButtonRegistry.instance().registered();
            // With nothing registered, one plain message goes to the log and the chat, and the
            // copy hint is skipped.
            if (registered.isEmpty()) {
                String nothing = "No mod has registered a button yet.";
                InventoryButtonBarMod.LOGGER.info(nothing);
                reply(sender, nothing);
                return;
            }
            // The log is the place that never loses text to the chat length
            // limit, and the reply is only for a glance at the game.
            String line = RegisteredIds.line(registered);
            InventoryButtonBarMod.LOGGER.info(line);
            reply(sender, line);
            reply(sender, "The same line is in the log, where it can be copied.");
            return;
        }
        // Any other input, including no arguments, is answered with the usage,
        // "/inventorybuttonbar ids".
        reply(sender, func_71518_a(sender));
    }

    @Override
    public boolean allowUsageWithoutPrefix(ICommandSender sender, String message) {
        // The slash is required, so chat that merely starts with the command name is sent as chat.
        return false;
    }

    private static void reply(ICommandSender sender, String message) {
        sender.func_145747_a(new TextComponentString(message));
    }
}

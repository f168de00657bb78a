/*
 * Stand-in for the host: Minecraft 1.12.2's base of commands, with its completion filter.
 */
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A command with a permission level.
 */
public abstract class CommandBase implements ICommand {
    /** The permission level a sender needs. */
    public abstract int func_82362_a();

    /** The possibilities that start with the last argument, ignoring case. */
    public static List<String> func_71530_a(String[] args, String... possibilities) {
        String typed = args[args.length - 1].toLowerCase(Locale.ROOT);
        List<String> matches = new ArrayList<String>();
        for (int i = 0; i < possibilities.length; i++) {
            if (possibilities[i].toLowerCase(Locale.ROOT).startsWith(typed)) {
                matches.add(possibilities[i]);
            }
        }
        return matches;
    }
}

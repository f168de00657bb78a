/*
 * Stand-in for the host: Forge 1.12.2's client command handler. It registers commands by name
 * and alias and really runs a chat line through them.
 */
package net.minecraftforge.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;

/**
 * Runs the client's own commands.
 */
public class ClientCommandHandler {
    public static final ClientCommandHandler instance = new ClientCommandHandler();

    private final Map<String, ICommand> commands = new HashMap<String, ICommand>();

    /** Registers a command under its name and aliases, and returns it. */
    public ICommand func_71560_a(ICommand command) {
        commands.put(command.func_71517_b(), command);
        List<String> aliases = command.func_71514_a();
        for (int i = 0; i < aliases.size(); i++) {
            // Overwrites any entry here; vanilla never lets an alias replace another command's
            // name.
            commands.put(aliases.get(i), command);
        }
        return command;
    }

    /**
     * For the host: runs a chat line, "/" then the name or an alias, then the arguments split on
     * spaces. Returns 1 if a command ran, else 0.
     */
    public int func_71556_a(ICommandSender sender, String message) {
        boolean prefixed = message.startsWith("/");
        String[] words = (prefixed ? message.substring(1) : message).split(" ");
        ICommand command = commands.get(words[0]);
        if (command == null || !prefixed && !(command instanceof IClientCommand
                && ((IClientCommand) command).allowUsageWithoutPrefix(sender, message))) {
            return 0;
        }
        if (!command.func_184882_a(null, sender)) {
            return 0;
        }
        command.func_184881_a(null, sender, Arrays.copyOfRange(words, 1, words.length));
        return 1;
    }
}

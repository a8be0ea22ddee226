// Stand-in for Minecraft 1.7.10's net.minecraft.command.CommandHandler: command registry and command-line execution.
package net.minecraft.command;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

public class CommandHandler implements ICommandManager {
    private final Map<String, ICommand> commandMap = Collections.synchronizedMap(new LinkedHashMap<String, ICommand>());

    public CommandHandler() {
    }

    /** Registers the command under its name (a later command with the same name replaces it). */
    public ICommand func_71560_a(ICommand command) {
        commandMap.put(command.func_71517_b(), command);
        return command;
    }

    /**
     * Runs a command line: a leading "/" is stripped, the rest split on spaces; the first word
     * selects the command. Unknown commands and refused permissions send the sender a red message.
     * Returns 1 when the command ran, 0 otherwise.
     */
    @Override
    public int func_71556_a(ICommandSender sender, String command) {
        String line = command == null ? "" : command.trim();
        if (line.startsWith("/")) {
            line = line.substring(1);
        }
        String[] words = line.split(" ");
        String name = words[0];
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);

        ICommand cmd = commandMap.get(name);
        if (cmd == null) {
            // Fixed English text here; Minecraft sends translated messages and also expands player
            // selectors in the arguments.
            sender.func_145747_a(red("Unknown command"));
            return 0;
        }
        if (!cmd.func_71519_b(sender)) {
            sender.func_145747_a(red("You do not have permission to use this command"));
            return 0;
        }
        try {
            cmd.func_71515_b(sender, args);
            return 1;
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.func_145747_a(red("An unknown error occurred while attempting to perform this command"));
            return 0;
        }
    }

    /** Host-internal: the registered command with this name, or null. */
    public ICommand findCommand(String name) {
        return commandMap.get(name);
    }

    /** Host-internal: a snapshot of the registered commands by name. */
    public Map<String, ICommand> commands() {
        synchronized (commandMap) {
            return Collections.unmodifiableMap(new LinkedHashMap<String, ICommand>(commandMap));
        }
    }

    private static IChatComponent red(String text) {
        ChatComponentText message = new ChatComponentText(text);
        message.func_150256_b().func_150238_a(EnumChatFormatting.RED);
        return message;
    }
}

// Stand-in for Forge 1.7.10's net.minecraftforge.client.ClientCommandHandler: client-side commands; unknown ones are left for the server.
package net.minecraftforge.client;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;

public class ClientCommandHandler extends CommandHandler {
    public static final ClientCommandHandler instance = new ClientCommandHandler();

    public ClientCommandHandler() {
    }

    /** executeCommand: 0 without any message when no client command has that name (the host then sends it on). */
    @Override
    public int func_71556_a(ICommandSender sender, String message) {
        String s = message == null ? "" : message.trim();
        if (s.startsWith("/")) s = s.substring(1);
        String name = s.split(" ", 2)[0];
        if (name.isEmpty() || findCommand(name) == null) {
            return 0;
        }
        return super.func_71556_a(sender, message);
    }
}

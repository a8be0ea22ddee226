// Stand-in for the Bukkit API's org.bukkit.Server: runs commands and looks up senders.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public interface Server {
    boolean dispatchCommand(CommandSender sender, String commandLine);

    ConsoleCommandSender getConsoleSender();

    Player getPlayer(String name);
}

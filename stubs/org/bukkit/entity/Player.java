// Stand-in for the Bukkit API's org.bukkit.entity.Player: an online player as a sender.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}

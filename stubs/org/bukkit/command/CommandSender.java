// Stand-in for the Bukkit API's org.bukkit.command.CommandSender: something that can dispatch commands.
package org.bukkit.command;

/**
 * Bukkit's CommandSender has sendMessage and getName; this stub declares nothing.
 */
public interface CommandSender {
}

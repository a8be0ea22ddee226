// Stand-in for the Bukkit API's org.bukkit.Bukkit: static access to the Bukkit server (none unless the host sets one).
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
    private static volatile Server server;

    private Bukkit() {
    }

    /** null unless setServer was called. */
    public static Server getServer() {
        return server;
    }

    /** Host-internal: installs (or with null removes) the Bukkit server. */
    public static void setServer(Server newServer) {
        // Bukkit refuses a second server; this stub replaces it.
        server = newServer;
    }

    public static ConsoleCommandSender getConsoleSender() {
        Server s = server;
        return s == null ? null : s.getConsoleSender();
    }

    public static Player getPlayer(String name) {
        Server s = server;
        return s == null ? null : s.getPlayer(name);
    }
}

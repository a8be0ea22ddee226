// Stand-in for Minecraft 1.7.10's net.minecraft.server.management.ServerConfigurationManager: the online player list.
package net.minecraft.server.management;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.server.MinecraftServer;

@SuppressWarnings("rawtypes")
public class ServerConfigurationManager {
    /** online players (EntityPlayerMP), raw as in vanilla */
    public List field_72404_b = new CopyOnWriteArrayList();

    /**
     * The server argument is ignored here; vanilla keeps it and loads ban and op lists.
     */
    public ServerConfigurationManager(MinecraftServer server) {
    }
}

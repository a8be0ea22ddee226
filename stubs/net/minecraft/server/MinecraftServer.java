// Stand-in for Minecraft 1.7.10's net.minecraft.server.MinecraftServer: the current server, its players, worlds and commands.
package net.minecraft.server;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.command.ICommandManager;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.ServerCommandManager;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;

public class MinecraftServer implements ICommandSender {
    private static volatile MinecraftServer current;

    /** Host-internal: the game directory. */
    public File gameDir;

    /** Host-internal: the single-player owner's name; null on a dedicated server. */
    public String owner;

    private final ServerConfigurationManager configurationManager;
    private final ServerCommandManager commandManager;
    private final Map<Integer, WorldServer> worlds = new ConcurrentHashMap<Integer, WorldServer>();

    /** Creates the server and makes it the current one (func_71276_C). */
    public MinecraftServer(File gameDir) {
        this.gameDir = gameDir;
        this.configurationManager = new ServerConfigurationManager(this);
        this.commandManager = new ServerCommandManager();
        synchronized (MinecraftServer.class) {
            current = this;
        }
    }

    /** The most recently constructed server, or null. */
    public static MinecraftServer func_71276_C() {
        return current;
    }

    public ServerConfigurationManager func_71203_ab() {
        return configurationManager;
    }

    public String func_71214_G() {
        return owner;
    }

    public ICommandManager func_71187_D() {
        return commandManager;
    }

    /** Host-internal: the world of a dimension, created on first use. */
    public WorldServer worldServerForDimension(int dimension) {
        WorldServer world = worlds.get(dimension);
        if (world == null) {
            synchronized (worlds) {
                world = worlds.get(dimension);
                if (world == null) {
                    world = new WorldServer(this, dimension);
                    worlds.put(dimension, world);
                }
            }
        }
        return world;
    }

    /** Host-internal: a snapshot of the worlds created so far. */
    public Collection<WorldServer> worlds() {
        return Collections.unmodifiableList(new ArrayList<WorldServer>(worlds.values()));
    }

    /** Host-internal: if this is the current server, there is no current server afterwards (func_71276_C returns null). */
    public void shutdown() {
        synchronized (MinecraftServer.class) {
            if (current == this) {
                current = null;
            }
        }
    }

    @Override
    public String func_70005_c_() {
        return "Server";
    }

    @Override
    public void func_145747_a(IChatComponent component) {
        // Prints to standard output; vanilla logs the unformatted text through its logger.
        System.out.println("[server] " + (component == null ? "null" : component.func_150260_c()));
    }

    /** The console may use every command. */
    @Override
    public boolean func_70003_b(int level, String command) {
        return true;
    }
}

// Stand-in for Minecraft 1.7.10's net.minecraft.world.WorldServer: a server-side world of one dimension.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server, int dimension) {
        super(false, dimension);
        this.server = server;
    }

    public MinecraftServer func_73046_m() {
        return server;
    }
}

// Stand-in for Minecraft 1.7.10's net.minecraft.client.multiplayer.WorldClient: a client-side (isRemote) world for one dimension, with no chunks.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

public class WorldClient extends World {
    public WorldClient(int dimension) {
        super(true, dimension);
    }
}

// Stand-in for Minecraft 1.7.10's net.minecraft.world.WorldProvider: carries the dimension id.
package net.minecraft.world;

public class WorldProvider {
    /** dimension id */
    public int field_76574_g;

    public WorldProvider() {
    }
}

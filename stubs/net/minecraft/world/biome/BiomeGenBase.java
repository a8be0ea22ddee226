// Stand-in for Minecraft 1.7.10's net.minecraft.world.biome.BiomeGenBase: biome ids and names in a 256-slot array.
package net.minecraft.world.biome;

public class BiomeGenBase {
    private static final BiomeGenBase[] BIOMES = new BiomeGenBase[256];

    public static final BiomeGenBase ocean = new BiomeGenBase(0, "Ocean");
    public static final BiomeGenBase plains = new BiomeGenBase(1, "Plains");
    public static final BiomeGenBase desert = new BiomeGenBase(2, "Desert");
    public static final BiomeGenBase extremeHills = new BiomeGenBase(3, "Extreme Hills");
    public static final BiomeGenBase forest = new BiomeGenBase(4, "Forest");
    public static final BiomeGenBase taiga = new BiomeGenBase(5, "Taiga");
    public static final BiomeGenBase swampland = new BiomeGenBase(6, "Swampland");
    public static final BiomeGenBase river = new BiomeGenBase(7, "River");
    public static final BiomeGenBase hell = new BiomeGenBase(8, "Hell");
    public static final BiomeGenBase sky = new BiomeGenBase(9, "Sky");
    public static final BiomeGenBase frozenOcean = new BiomeGenBase(10, "FrozenOcean");
    public static final BiomeGenBase frozenRiver = new BiomeGenBase(11, "FrozenRiver");
    public static final BiomeGenBase icePlains = new BiomeGenBase(12, "Ice Plains");
    public static final BiomeGenBase mushroomIsland = new BiomeGenBase(14, "MushroomIsland");
    public static final BiomeGenBase beach = new BiomeGenBase(16, "Beach");
    public static final BiomeGenBase jungle = new BiomeGenBase(21, "Jungle");
    public static final BiomeGenBase savanna = new BiomeGenBase(35, "Savanna");
    public static final BiomeGenBase mesa = new BiomeGenBase(37, "Mesa");

    /** biome id */
    public int field_76756_M;
    /** biome name */
    public String field_76791_y;

    /** Creates the biome and puts it into its slot of the biome array. */
    public BiomeGenBase(int id, String name) {
        this.field_76756_M = id;
        this.field_76791_y = name;
        BIOMES[id] = this;
    }

    /** The 256-slot biome array (null for unused ids); the live array, as in vanilla. */
    public static BiomeGenBase[] func_150565_n() {
        // Only the ids above are filled; vanilla also fills its other biomes and mutated variants
        // at id + 128.
        return BIOMES;
    }
}

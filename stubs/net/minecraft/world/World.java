// Stand-in for Minecraft 1.7.10's net.minecraft.world.World: side flag, dimension provider, time, biome and entity list.
package net.minecraft.world;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.entity.Entity;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class World {
    /** isRemote: true for a client world */
    public boolean field_72995_K;
    public WorldProvider field_73011_w;
    /** loaded entities (raw list, as in vanilla) */
    public List field_72996_f = new CopyOnWriteArrayList();

    /** Host-internal: the biome func_72807_a answers for every position. */
    public BiomeGenBase biome = BiomeGenBase.plains;
    /** Host-internal: what func_82737_E answers. */
    public long totalTime;

    protected World(boolean isRemote, int dimension) {
        this.field_72995_K = isRemote;
        this.field_73011_w = new WorldProvider();
        this.field_73011_w.field_76574_g = dimension;
    }

    public long func_82737_E() {
        return totalTime;
    }

    public BiomeGenBase func_72807_a(int x, int z) {
        return biome;
    }

    /** Posts EntityJoinWorldEvent on the Forge bus; unless cancelled, adds the entity to field_72996_f. */
    public boolean func_72838_d(Entity entity) {
        // Cancelling refuses any entity here; vanilla still spawns players and force-spawned
        // entities.
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) {
            return false;
        }
        // There is no chunk check here: vanilla refuses a non-player entity whose chunk is not
        // loaded.
        field_72996_f.add(entity);
        return true;
    }
}

// Stand-in for Minecraft 1.7.10's net.minecraft.entity.passive.EntityPig: an animal type known to EntityList.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class EntityPig extends EntityLiving {
    public EntityPig(World world) {
        super(world);
    }
}

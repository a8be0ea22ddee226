// Stand-in for Minecraft 1.7.10's net.minecraft.entity.passive.EntitySheep: an animal type known to EntityList.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class EntitySheep extends EntityLiving {
    public EntitySheep(World world) {
        super(world);
    }
}

// Stand-in for Minecraft 1.7.10's net.minecraft.entity.EntityLiving: base of mobs.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase {
    public EntityLiving(World world) {
        super(world);
    }
}

// Stand-in for Minecraft 1.7.10's net.minecraft.entity.EntityLivingBase: base of living entities.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    public EntityLivingBase(World world) {
        super(world);
    }
}

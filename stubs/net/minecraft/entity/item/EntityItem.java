// Stand-in for Minecraft 1.7.10's net.minecraft.entity.item.EntityItem: an item stack lying in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    private ItemStack stack;
    /** delayBeforeCanPickup (ticks) */
    public int field_145804_b;
    /** age (ticks) */
    public int field_70292_b;

    public EntityItem(World world) {
        super(world);
    }

    public EntityItem(World world, double x, double y, double z) {
        super(world);
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
    }

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        this(world, x, y, z);
        this.stack = stack;
    }

    /** getEntityItem */
    public ItemStack func_92059_d() {
        // A missing stack gives null in this stub, unlike vanilla, which returns a stone stack.
        return stack;
    }

}

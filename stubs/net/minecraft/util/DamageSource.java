// Stand-in for Minecraft 1.7.10's net.minecraft.util.DamageSource: the cause of damage, possibly an entity.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class DamageSource {
    /** damage type name */
    public String field_76373_n;

    public DamageSource(String type) {
        this.field_76373_n = type;
    }

    /** The entity responsible, or null. */
    public Entity func_76346_g() {
        return null;
    }

    /** Damage dealt by a player. */
    public static DamageSource func_76365_a(EntityPlayer player) {
        return new EntityDamageSource("player", player);
    }
}

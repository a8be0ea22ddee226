// Stand-in for Minecraft 1.7.10's net.minecraft.entity.player.EntityPlayer: name, inventory, experience, chat and permissions.
package net.minecraft.entity.player;

import java.util.UUID;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender {
    public InventoryPlayer field_71071_by;
    /** experience level */
    public int field_71068_ca;
    /** total experience points */
    public int field_71067_cb;
    /** progress of the experience bar, 0..1 */
    public float field_71106_cc;

    private final String playerName;

    public EntityPlayer(World world, String name, UUID uuid) {
        super(world);
        this.playerName = name;
        if (uuid != null) {
            this.field_96093_i = uuid;
        }
        this.field_71071_by = new InventoryPlayer(this);
    }

    @Override
    public String func_70005_c_() {
        return playerName;
    }

    /** Points needed to fill the bar at the current level. */
    public int func_71050_bK() {
        int level = field_71068_ca;
        if (level >= 30) {
            return 62 + (level - 30) * 7;
        }
        if (level >= 15) {
            return 17 + (level - 15) * 3;
        }
        return 17;
    }

    /** Adds experience points to the bar, gaining a level each time the bar fills. */
    public void func_71023_q(int amount) {
        int room = Integer.MAX_VALUE - field_71067_cb;
        if (amount > room) {
            amount = room;
        }
        field_71067_cb += amount;
        field_71106_cc += (float) amount / (float) func_71050_bK();
        while (field_71106_cc >= 1.0F) {
            float leftoverPoints = (field_71106_cc - 1.0F) * func_71050_bK();
            func_82242_a(1);
            field_71106_cc = leftoverPoints / func_71050_bK();
        }
    }

    /** Adds (or removes) whole levels; dropping below zero resets level, bar and total to 0. */
    public void func_82242_a(int levels) {
        field_71068_ca += levels;
        if (field_71068_ca < 0) {
            field_71068_ca = 0;
            field_71106_cc = 0.0F;
            field_71067_cb = 0;
        }
    }

    /** Drops the stack in front of the player as an EntityItem (spawned into the world); null for a null stack. */
    public EntityItem func_71019_a(ItemStack stack, boolean traceItem) {
        if (stack == null) {
            return null;
        }
        // No pickup delay or throw motion is set here; Minecraft gives a dropped item a 40-tick
        // pickup delay and random motion.
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + 1.32D, field_70161_v, stack);
        Object asObject = item;
        if (field_70170_p != null && asObject instanceof Entity) {
            field_70170_p.func_72838_d((Entity) asObject);
        }
        return item;
    }

    /** Default chat: printed to stdout. EntityPlayerMP and the client player override this. */
    @Override
    public void func_145747_a(IChatComponent component) {
        System.out.println("[chat -> " + func_70005_c_() + "] " + (component == null ? "null" : component.func_150260_c()));
    }

    /** Default permission: only level-0 commands. EntityPlayerMP overrides this with its op flag. */
    @Override
    public boolean func_70003_b(int level, String command) {
        return level <= 0;
    }
}

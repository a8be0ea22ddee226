// Stand-in for Minecraft 1.7.10's net.minecraft.entity.player.InventoryPlayer: the player's 36 main slots.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class InventoryPlayer implements IInventory {
    /** mainInventory: 36 slots, 0-8 are the hotbar. */
    public ItemStack[] field_70462_a = new ItemStack[36];
    /** currentItem: the selected hotbar slot. */
    public int field_70461_c;
    /** player */
    public EntityPlayer field_70458_d;

    public InventoryPlayer(EntityPlayer player) {
        this.field_70458_d = player;
    }

    /** getCurrentItem */
    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a[field_70461_c] : null;
    }

    /**
     * Only the 36 main slots; Minecraft also counts the 4 armor slots, giving 40.
     */
    public int func_70302_i_() {
        return field_70462_a.length;
    }

    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < field_70462_a.length ? field_70462_a[slot] : null;
    }

    public void func_70299_a(int slot, ItemStack stack) {
        if (slot >= 0 && slot < field_70462_a.length) field_70462_a[slot] = stack;
    }

    public ItemStack func_70298_a(int slot, int n) {
        ItemStack stack = func_70301_a(slot);
        if (stack == null) return null;
        if (stack.field_77994_a <= n) {
            field_70462_a[slot] = null;
            return stack;
        }
        ItemStack split = stack.func_77979_a(n);
        if (stack.field_77994_a == 0) field_70462_a[slot] = null;
        return split;
    }

    public int func_70297_j_() {
        return 64;
    }

    /**
     * addItemStackToInventory: first tops up equal stacks (same item, damage and tag, up to the max stack size:
     * the item's limit, at most 64), then fills empty slots. Reduces {@code stack.field_77994_a} by what fit.
     * Returns true iff the whole stack fit. Null or empty stacks: false.
     */
    public boolean func_70441_a(ItemStack stack) {
        if (stack == null || stack.field_77994_a <= 0 || stack.func_77973_b() == null) return false;
        int max = Math.max(1, Math.min(stack.func_77976_d(), func_70297_j_()));
        if (stack.func_77985_e()) {
            for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
                ItemStack slot = field_70462_a[i];
                if (slot != null && slot.field_77994_a < max && slot.func_77969_a(stack) && slot.func_77985_e()
                        && ItemStack.func_77970_a(slot, stack)) {
                    int move = Math.min(max - slot.field_77994_a, stack.field_77994_a);
                    slot.field_77994_a += move;
                    stack.field_77994_a -= move;
                }
            }
        }
        for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
            if (field_70462_a[i] == null) {
                int move = Math.min(max, stack.field_77994_a);
                ItemStack placed = stack.func_77946_l();
                placed.field_77994_a = move;
                field_70462_a[i] = placed;
                stack.field_77994_a -= move;
            }
        }
        // Minecraft returns true when any part fit, not only all of it, and has a creative-mode
        // case.
        return stack.field_77994_a == 0;
    }
}

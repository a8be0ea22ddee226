// Stand-in for Minecraft 1.7.10's net.minecraft.inventory.IInventory: a slot-indexed container of item stacks.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory {
    /** getSizeInventory */
    int func_70302_i_();

    /** getStackInSlot (null when empty) */
    ItemStack func_70301_a(int slot);

    /** decrStackSize: removes up to n items from the slot and returns them (null when empty). */
    ItemStack func_70298_a(int slot, int n);

    /** setInventorySlotContents */
    void func_70299_a(int slot, ItemStack stack);

    /** getInventoryStackLimit */
    int func_70297_j_();
}

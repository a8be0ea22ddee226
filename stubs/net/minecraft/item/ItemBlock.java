// Stand-in for Minecraft 1.7.10's net.minecraft.item.ItemBlock: the item form of a block.
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemBlock extends Item {
    /** The block this item places. */
    public Block field_150939_a;

    public ItemBlock(Block block) {
        this.field_150939_a = block;
    }

    /** getUnlocalizedName: the block's ("tile." + name). */
    public String func_77658_a() {
        return field_150939_a.func_149739_a();
    }
}

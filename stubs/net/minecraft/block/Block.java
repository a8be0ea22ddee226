// Stand-in for Minecraft 1.7.10's net.minecraft.block.Block: a plain registered block (no world behaviour).
package net.minecraft.block;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.RegistryNamespaced;

public class Block {
    /** blockRegistry: "minecraft:stone" <-> Block <-> numeric id (filled by Item.registerVanilla()). */
    public static final RegistryNamespaced field_149771_c = new RegistryNamespaced();

    private String unlocalizedName;
    private CreativeTabs creativeTab;

    /**
     * Vanilla Block has only a protected constructor taking a Material; this one takes none.
     */
    public Block() {
    }

    /** getBlockFromItem: the block of an ItemBlock; air for any other item (or null). */
    public static Block func_149634_a(Item item) {
        if (item instanceof ItemBlock) return ((ItemBlock) item).field_150939_a;
        return func_149729_e(0);
    }

    /** getIdFromBlock: -1 when unregistered. */
    public static int func_149682_b(Block block) {
        Item.registerVanilla();
        return field_149771_c.func_148757_b(block);
    }

    /** getBlockById: air for unknown ids. */
    public static Block func_149729_e(int id) {
        Item.registerVanilla();
        Object b = field_149771_c.func_148754_a(id);
        return b instanceof Block ? (Block) b : (Block) field_149771_c.func_148754_a(0);
    }

    /** setBlockName */
    public Block func_149663_c(String name) {
        this.unlocalizedName = name;
        return this;
    }

    /** getUnlocalizedName: "tile." + name. */
    public String func_149739_a() {
        return "tile." + unlocalizedName;
    }

    /** setCreativeTab */
    public Block func_149647_a(CreativeTabs tab) {
        this.creativeTab = tab;
        return this;
    }

    public String toString() {
        String n = field_149771_c.func_148750_c(this);
        return "Block{" + (n != null ? n : func_149739_a()) + "}";
    }
}

// Stand-in for Minecraft 1.7.10's net.minecraft.init.Blocks: the vanilla block instances (a subset).
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

public class Blocks {
    public static final Block air = get("air");
    public static final Block stone = get("stone");
    public static final Block dirt = get("dirt");
    public static final Block cobblestone = get("cobblestone");
    public static final Block planks = get("planks");
    /** bedrock */
    public static final Block field_150357_h = get("bedrock");
    public static final Block sand = get("sand");
    public static final Block gravel = get("gravel");
    public static final Block log = get("log");
    public static final Block glass = get("glass");
    public static final Block wool = get("wool");
    public static final Block gold_block = get("gold_block");
    public static final Block iron_block = get("iron_block");
    public static final Block chest = get("chest");
    public static final Block diamond_block = get("diamond_block");
    /** crafting_table */
    public static final Block field_150462_ai = get("crafting_table");
    /** furnace */
    public static final Block field_150460_al = get("furnace");

    private static Block get(String name) {
        Item.registerVanilla();
        Object b = Block.field_149771_c.func_82594_a("minecraft:" + name);
        // A name missing from the registry throws here, whereas Minecraft 1.7.10 assigns whatever
        // the registry lookup returns, without a check.
        if (!(b instanceof Block)) throw new IllegalStateException("Vanilla block not registered: " + name);
        return (Block) b;
    }
}

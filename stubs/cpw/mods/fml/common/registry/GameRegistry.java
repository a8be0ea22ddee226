// Stand-in for FML 1.7.10's cpw.mods.fml.common.registry.GameRegistry: registers mod items/blocks as "<modid>:<name>".
package cpw.mods.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;

public class GameRegistry {
    /** Host-internal: the mod id used for registrations (the "current mod"). */
    public static String activeModId = "metaquests";

    /** Mod items get numeric ids from here on. */
    private static final int FIRST_ITEM_ID = 4096;
    private static final int FIRST_BLOCK_ID = 198;

    public static void registerItem(Item item, String name) {
        registerItem(item, name, null);
    }

    /** Registers under "<modId or activeModId>:<name>" with the next free numeric id; returns the item. */
    public static Item registerItem(Item item, String name, String modId) {
        String domain = modId != null ? modId : activeModId;
        int id = Item.field_150901_e.nextFreeId(FIRST_ITEM_ID);
        Item.field_150901_e.func_148756_a(id, domain + ":" + name, item);
        return item;
    }

    /** Registers the block and an ItemBlock for it under the same name and id. */
    public static Block registerBlock(Block block, String name) {
        Item.registerVanilla();
        String full = activeModId + ":" + name;
        int id = FIRST_BLOCK_ID;
        while (Block.field_149771_c.func_148753_b(id) || Item.field_150901_e.func_148753_b(id)) id++;
        Block.field_149771_c.func_148756_a(id, full, block);
        Item item = new ItemBlock(block).func_77637_a(block.func_149708_J());
        Item.field_150901_e.func_148756_a(id, full, item);
        return block;
    }

    /** null when not registered. */
    public static Item findItem(String modId, String name) {
        Object o = Item.field_150901_e.func_82594_a(modId + ":" + name);
        return o instanceof Item ? (Item) o : null;
    }

    /** null when not registered. */
    public static Block findBlock(String modId, String name) {
        Item.registerVanilla();
        Object o = Block.field_149771_c.func_82594_a(modId + ":" + name);
        return o instanceof Block ? (Block) o : null;
    }
}

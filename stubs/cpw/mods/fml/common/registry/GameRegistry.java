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

}

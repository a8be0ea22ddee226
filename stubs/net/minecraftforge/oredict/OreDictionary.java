// Stand-in for Forge 1.7.10's net.minecraftforge.oredict.OreDictionary: ore names <-> item stacks (a few vanilla entries).
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Registers only the fifteen vanilla entries below, far fewer than Forge itself adds. Unlike
 * Forge, registerOre posts no OreRegisterEvent.
 */
public class OreDictionary {
    /** A damage value that matches any damage. */
    public static final int WILDCARD_VALUE = Short.MAX_VALUE;

    private static final List<String> idToName = new ArrayList<String>();
    private static final Map<String, Integer> nameToId = new HashMap<String, Integer>();
    private static final List<List<ItemStack>> idToStacks = new ArrayList<List<ItemStack>>();

    static {
        registerOre("logWood", new ItemStack(Blocks.log, 1, WILDCARD_VALUE));
        registerOre("plankWood", new ItemStack(Blocks.planks, 1, WILDCARD_VALUE));
        registerOre("stone", Blocks.stone);
        registerOre("cobblestone", Blocks.cobblestone);
        registerOre("blockGlass", Blocks.glass);
        registerOre("blockDiamond", Blocks.diamond_block);
        registerOre("blockIron", Blocks.iron_block);
        registerOre("blockGold", Blocks.gold_block);
        registerOre("ingotIron", Items.iron_ingot);
        registerOre("ingotGold", Items.gold_ingot);
        registerOre("gemDiamond", Items.diamond);
        registerOre("gemEmerald", Items.emerald);
        registerOre("dustRedstone", Items.redstone);
        registerOre("stickWood", Items.stick);
        registerOre("string", Items.string);
    }

    /** The id of an ore name, created on first use. */
    public static synchronized int getOreID(String name) {
        Integer id = nameToId.get(name);
        if (id == null) {
            id = idToName.size();
            idToName.add(name);
            nameToId.put(name, id);
            idToStacks.add(new ArrayList<ItemStack>());
        }
        return id;
    }

    /** Registers a copy of the stack under the name. */
    public static synchronized void registerOre(String name, ItemStack stack) {
        if (name == null || name.isEmpty() || stack == null || stack.func_77973_b() == null) return;
        idToStacks.get(getOreID(name)).add(stack.func_77946_l());
    }

    public static void registerOre(String name, Item item) {
        registerOre(name, new ItemStack(item));
    }

    public static void registerOre(String name, Block block) {
        registerOre(name, new ItemStack(block));
    }

    /** The ids of every ore name with a stack matching this one (same item; damage equal or wildcard), ascending. */
    public static synchronized int[] getOreIDs(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null) return new int[0];
        List<Integer> found = new ArrayList<Integer>();
        for (int id = 0; id < idToStacks.size(); id++) {
            for (ItemStack ore : idToStacks.get(id)) {
                if (itemMatches(ore, stack, false)) {
                    found.add(id);
                    break;
                }
            }
        }
        int[] out = new int[found.size()];
        for (int i = 0; i < out.length; i++) out[i] = found.get(i);
        return out;
    }

    /** Same item, and equal damage (target's WILDCARD_VALUE matches any unless strict). */
    public static boolean itemMatches(ItemStack target, ItemStack input, boolean strict) {
        if (input == null && target != null || input != null && target == null) return false;
        if (input == null) return true;
        return target.func_77973_b() == input.func_77973_b()
                && ((target.func_77960_j() == WILDCARD_VALUE && !strict) || target.func_77960_j() == input.func_77960_j());
    }
}

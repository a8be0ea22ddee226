// Stand-in for Minecraft 1.7.10's net.minecraft.init.Items: the vanilla item instances (a subset).
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    /** apple */
    public static final Item field_151034_e = get("apple");
    public static final Item bread = get("bread");
    public static final Item stick = get("stick");
    public static final Item coal = get("coal");
    public static final Item diamond = get("diamond");
    public static final Item iron_ingot = get("iron_ingot");
    public static final Item gold_ingot = get("gold_ingot");
    public static final Item emerald = get("emerald");
    public static final Item redstone = get("redstone");
    public static final Item string = get("string");
    public static final Item bone = get("bone");
    public static final Item rotten_flesh = get("rotten_flesh");
    public static final Item arrow = get("arrow");
    public static final Item bow = get("bow");
    public static final Item wooden_sword = get("wooden_sword");
    public static final Item stone_sword = get("stone_sword");
    public static final Item iron_sword = get("iron_sword");
    public static final Item diamond_sword = get("diamond_sword");
    public static final Item wooden_pickaxe = get("wooden_pickaxe");
    public static final Item stone_pickaxe = get("stone_pickaxe");
    public static final Item iron_pickaxe = get("iron_pickaxe");
    public static final Item diamond_pickaxe = get("diamond_pickaxe");
    public static final Item bucket = get("bucket");
    public static final Item water_bucket = get("water_bucket");
    public static final Item lava_bucket = get("lava_bucket");
    public static final Item milk_bucket = get("milk_bucket");
    public static final Item book = get("book");
    public static final Item paper = get("paper");
    public static final Item ender_pearl = get("ender_pearl");
    public static final Item experience_bottle = get("experience_bottle");

    private static Item get(String name) {
        Item.registerVanilla();
        Object o = Item.field_150901_e.func_82594_a("minecraft:" + name);
        // A name missing from the registry throws here, whereas Minecraft 1.7.10 assigns the
        // registry lookup's result unchecked, which leaves the field null for an unknown item.
        if (!(o instanceof Item)) throw new IllegalStateException("Vanilla item not registered: " + name);
        return (Item) o;
    }
}

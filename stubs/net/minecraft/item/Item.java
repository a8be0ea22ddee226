// Stand-in for Minecraft 1.7.10's net.minecraft.item.Item: item type with stack limit, durability, tab and registry.
package net.minecraft.item;

import java.util.List;
import java.util.Locale;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.world.World;

public class Item {
    // NOTE: no getName() here: the mod's ItemBase declares `val name`.

    /** itemRegistry: "minecraft:apple" <-> Item <-> numeric id. Pre-filled with the vanilla items (registerVanilla). */
    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced();

    private static boolean vanillaRegistered;

    /** maxStackSize */
    public int field_77777_bU = 64;
    /** maxDamage (0: not damageable) */
    public int field_77699_b;
    /** hasSubtypes */
    public boolean field_77787_bX;
    /** tabToDisplayOn */
    public CreativeTabs field_77701_a;
    /** unlocalizedName (without the "item." prefix) */
    public String field_77774_bZ;
    /** iconString */
    public String field_111218_cA;
    /** containerItem (what stays behind after use/crafting, e.g. the empty bucket) */
    public Item field_77700_c;

    static {
        registerVanilla();
    }

    public Item() {
    }

    // ---- static registry helpers ----

    /** getIdFromItem: -1 when unregistered. */
    public static int func_150891_b(Item item) {
        return field_150901_e.func_148757_b(item);
    }

    /** getItemById: null when unknown. */
    public static Item func_150899_d(int id) {
        Object o = field_150901_e.func_148754_a(id);
        return o instanceof Item ? (Item) o : null;
    }

    /** getItemFromBlock: the registered ItemBlock of the block, or null (air has none). */
    public static Item func_150898_a(Block block) {
        Item item = func_150899_d(Block.func_149682_b(block));
        return item instanceof ItemBlock && ((ItemBlock) item).field_150939_a == block ? item : null;
    }

    // ---- properties ----

    /** setMaxStackSize */
    public Item func_77625_d(int size) {
        this.field_77777_bU = size;
        return this;
    }

    /** getItemStackLimit */
    public int func_77639_j() {
        return field_77777_bU;
    }

    /** setMaxDamage */
    public Item func_77656_e(int damage) {
        this.field_77699_b = damage;
        return this;
    }

    /** getMaxDamage */
    public int func_77612_l() {
        return field_77699_b;
    }

    /** isDamageable: a max damage and no subtypes. */
    public boolean func_77645_m() {
        return field_77699_b > 0 && !field_77787_bX;
    }

    /** setCreativeTab */
    public Item func_77637_a(CreativeTabs tab) {
        this.field_77701_a = tab;
        return this;
    }

    /** Forge: the tabs this item shows in (its one tab, or none). */
    public CreativeTabs[] getCreativeTabs() {
        // An item without a tab gives an empty array here; Forge returns a one-element array
        // holding null.
        return field_77701_a == null ? new CreativeTabs[0] : new CreativeTabs[]{field_77701_a};
    }

    /** setUnlocalizedName */
    public Item func_77655_b(String name) {
        this.field_77774_bZ = name;
        return this;
    }

    /** getUnlocalizedName: "item." + name. */
    public String func_77658_a() {
        return "item." + field_77774_bZ;
    }

    /** getUnlocalizedName(stack) */
    public String func_77667_c(ItemStack stack) {
        return func_77658_a();
    }

    /** setTextureName */
    public Item func_111206_d(String texture) {
        this.field_111218_cA = texture;
        return this;
    }

    /** setContainerItem */
    public Item func_77642_a(Item container) {
        this.field_77700_c = container;
        return this;
    }

    /** onItemRightClick: returns the stack unchanged. */
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        return stack;
    }

    /** getSubItems: adds new ItemStack(item, 1, 0) when this item's tab is {@code tab}, or tab is the search tab. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        // Minecraft's getSubItems adds the stack whatever the tab; this stub filters by tab here.
        if (tab == CreativeTabs.field_78027_g || (tab != null && tab == field_77701_a)) {
            list.add(new ItemStack(item, 1, 0));
        }
    }

    /** getItemStackDisplayName: a readable English name from the registry name, e.g. "Water Bucket". */
    public String func_77653_i(ItemStack stack) {
        // Minecraft translates the unlocalized name plus ".name"; this stub builds an English name
        // from the registry name instead.
        String name = field_150901_e.func_148750_c(this);
        if (name != null) {
            name = name.substring(name.indexOf(':') + 1);
        } else {
            String u = func_77667_c(stack);
            if (u == null || u.endsWith(".null")) return "Item";
            if (u.startsWith("item.") || u.startsWith("tile.")) u = u.substring(5);
            name = u;
        }
        return prettify(name);
    }

    /** "water_bucket" -> "Water Bucket", "enderPearl" -> "Ender Pearl". */
    static String prettify(String raw) {
        StringBuilder sb = new StringBuilder();
        boolean up = true;
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '_' || c == '.' || c == ' ' || c == '/') {
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') sb.append(' ');
                up = true;
                continue;
            }
            if (Character.isUpperCase(c) && i > 0 && Character.isLowerCase(raw.charAt(i - 1))) {
                sb.append(' ');
                up = true;
            }
            sb.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        return sb.toString().trim();
    }

    public String toString() {
        String n = field_150901_e.func_148750_c(this);
        return "Item{" + (n != null ? n : func_77658_a()) + "}";
    }

    // ---- vanilla content ----

    /**
     * Host-internal: registers the vanilla blocks and items the mod and the launcher use, with vanilla numeric ids
     * and names ("minecraft:stone" ...). Idempotent; also run by Item's static initializer.
     */
    public static synchronized void registerVanilla() {
        if (vanillaRegistered) return;
        vanillaRegistered = true;

        CreativeTabs blocks = CreativeTabs.field_78030_b;
        CreativeTabs deco = CreativeTabs.field_78031_c;
        CreativeTabs redstone = CreativeTabs.field_78028_d;
        CreativeTabs misc = CreativeTabs.field_78026_f;
        CreativeTabs food = CreativeTabs.field_78039_h;
        CreativeTabs tools = CreativeTabs.field_78040_i;
        CreativeTabs combat = CreativeTabs.field_78037_j;
        CreativeTabs materials = CreativeTabs.field_78035_l;

        Block.field_149771_c.func_148756_a(0, "air", new Block().func_149663_c("air"));
        block(1, "stone", blocks);
        block(3, "dirt", blocks);
        block(4, "cobblestone", blocks);
        block(5, "planks", blocks).field_77787_bX = true;
        block(7, "bedrock", blocks);
        block(12, "sand", blocks);
        block(13, "gravel", blocks);
        block(17, "log", blocks).field_77787_bX = true;
        block(20, "glass", blocks);
        block(35, "wool", blocks).field_77787_bX = true;
        block(41, "gold_block", blocks);
        block(42, "iron_block", blocks);
        block(54, "chest", deco);
        block(57, "diamond_block", blocks);
        block(58, "crafting_table", deco);
        block(61, "furnace", deco);

        item(257, "iron_pickaxe", tools, 1, 250);
        item(260, "apple", food, 64, 0);
        item(261, "bow", combat, 1, 384);
        item(262, "arrow", combat, 64, 0);
        item(263, "coal", materials, 64, 0).field_77787_bX = true;
        item(264, "diamond", materials, 64, 0);
        item(265, "iron_ingot", materials, 64, 0);
        item(266, "gold_ingot", materials, 64, 0);
        item(267, "iron_sword", combat, 1, 250);
        item(268, "wooden_sword", combat, 1, 59);
        item(270, "wooden_pickaxe", tools, 1, 59);
        item(272, "stone_sword", combat, 1, 131);
        item(274, "stone_pickaxe", tools, 1, 131);
        item(276, "diamond_sword", combat, 1, 1561);
        item(278, "diamond_pickaxe", tools, 1, 1561);
        item(280, "stick", materials, 64, 0);
        item(287, "string", materials, 64, 0);
        item(297, "bread", food, 64, 0);
        Item bucket = item(325, "bucket", misc, 16, 0);
        item(326, "water_bucket", misc, 1, 0).func_77642_a(bucket);
        item(327, "lava_bucket", misc, 1, 0).func_77642_a(bucket);
        item(331, "redstone", redstone, 64, 0);
        item(335, "milk_bucket", misc, 1, 0).func_77642_a(bucket);
        item(339, "paper", misc, 64, 0);
        item(340, "book", misc, 64, 0);
        item(352, "bone", misc, 64, 0);
        item(367, "rotten_flesh", food, 64, 0);
        item(368, "ender_pearl", misc, 16, 0);
        item(384, "experience_bottle", misc, 64, 0);
        item(388, "emerald", materials, 64, 0);
    }

    private static Item block(int id, String name, CreativeTabs tab) {
        Block b = new Block().func_149663_c(name).func_149647_a(tab);
        Block.field_149771_c.func_148756_a(id, name, b);
        Item item = new ItemBlock(b).func_77655_b(name).func_77637_a(tab);
        field_150901_e.func_148756_a(id, name, item);
        return item;
    }

    private static Item item(int id, String name, CreativeTabs tab, int maxStack, int maxDamage) {
        Item item = new Item().func_77655_b(name).func_77637_a(tab).func_77625_d(maxStack).func_77656_e(maxDamage);
        item.func_111206_d(name.toLowerCase(Locale.ROOT));
        field_150901_e.func_148756_a(id, name, item);
        return item;
    }
}

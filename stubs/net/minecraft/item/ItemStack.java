// Stand-in for Minecraft 1.7.10's net.minecraft.item.ItemStack: item + size + damage + optional NBT tag.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {
    // Only SRG-named members: the mod uses ItemStack as an implicit receiver (ItemStack(..).apply {}).

    /** stackSize */
    public int field_77994_a;
    /** stackTagCompound (may be null) */
    public NBTTagCompound field_77990_d;
    private Item field_151002_e;
    private int field_77991_e;

    private ItemStack() {
    }

    public ItemStack(Block block) { this(block, 1); }

    public ItemStack(Block block, int size) { this(block, size, 0); }

    public ItemStack(Block block, int size, int damage) { this(Item.func_150898_a(block), size, damage); }

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int size) { this(item, size, 0); }

    public ItemStack(Item item, int size, int damage) {
        this.field_151002_e = item;
        this.field_77994_a = size;
        this.field_77991_e = damage < 0 ? 0 : damage;
    }

    /** loadItemStackFromNBT: null when the item is unknown. */
    public static ItemStack func_77949_a(NBTTagCompound tag) {
        ItemStack stack = new ItemStack();
        stack.func_77963_c(tag);
        return stack.field_151002_e != null ? stack : null;
    }

    /** getItem */
    public Item func_77973_b() { return field_151002_e; }

    /** getItemDamage */
    public int func_77960_j() { return field_77991_e; }

    /** isItemStackDamageable */
    public boolean func_77984_f() { return field_151002_e != null && field_151002_e.func_77612_l() > 0; }

    /** isItemDamaged */
    public boolean func_77951_h() { return func_77984_f() && field_77991_e > 0; }

    /** getMaxStackSize */
    public int func_77976_d() { return field_151002_e == null ? 64 : field_151002_e.func_77639_j(); }

    /** isStackable */
    public boolean func_77985_e() { return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h()); }

    /** getTagCompound */
    public NBTTagCompound func_77978_p() { return field_77990_d; }

    /** splitStack: takes n items off into a new stack (tag copied). */
    public ItemStack func_77979_a(int n) {
        ItemStack split = new ItemStack(field_151002_e, n, field_77991_e);
        if (field_77990_d != null) split.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
        this.field_77994_a -= n;
        return split;
    }

    /** copy (the tag is deep-copied). */
    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(field_151002_e, field_77994_a, field_77991_e);
        if (field_77990_d != null) copy.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
        return copy;
    }

    /** writeToNBT: id (short, numeric), Count (byte), Damage (short), tag (when present). */
    public NBTTagCompound func_77955_b(NBTTagCompound tag) {
        tag.func_74777_a("id", (short) Item.func_150891_b(field_151002_e));
        tag.func_74774_a("Count", (byte) field_77994_a);
        tag.func_74777_a("Damage", (short) field_77991_e);
        if (field_77990_d != null) tag.func_74782_a("tag", field_77990_d);
        return tag;
    }

    /** readFromNBT: accepts a numeric id, or a registry name stored as a string. */
    public void func_77963_c(NBTTagCompound tag) {
        // Minecraft 1.7.10 reads "id" only as a numeric short; a string registry name is accepted
        // only by this stub.
        if (tag.func_150297_b("id", 8)) {
            Object o = Item.field_150901_e.func_82594_a(tag.func_74779_i("id"));
            field_151002_e = o instanceof Item ? (Item) o : null;
        } else {
            field_151002_e = Item.func_150899_d(tag.func_74765_d("id"));
        }
        field_77994_a = tag.func_74771_c("Count");
        field_77991_e = Math.max(0, tag.func_74765_d("Damage"));
        if (tag.func_150297_b("tag", 10)) field_77990_d = tag.func_74775_l("tag");
    }

    /** getUnlocalizedName */
    public String func_77977_a() { return field_151002_e == null ? "item.null" : field_151002_e.func_77667_c(this); }

    /** getDisplayName: display.Name from the tag when set, else the item's name. */
    public String func_82833_r() {
        if (field_77990_d != null && field_77990_d.func_150297_b("display", 10)) {
            NBTTagCompound display = field_77990_d.func_74775_l("display");
            if (display.func_150297_b("Name", 8)) return display.func_74779_i("Name");
        }
        // A stack with no item gives "Air" here; Minecraft would throw a NullPointerException.
        return field_151002_e == null ? "Air" : field_151002_e.func_77653_i(this);
    }

    /** isItemEqual: same item and damage. */
    public boolean func_77969_a(ItemStack other) {
        return other != null && field_151002_e == other.field_151002_e && field_77991_e == other.field_77991_e;
    }

    /** areItemStackTagsEqual */
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a == null && b == null) return true;
        if (a == null || b == null) return false;
        if (a.field_77990_d == null) return b.field_77990_d == null;
        return a.field_77990_d.equals(b.field_77990_d);
    }

    public String toString() {
        return field_77994_a + "x" + func_77977_a() + "@" + field_77991_e;
    }
}

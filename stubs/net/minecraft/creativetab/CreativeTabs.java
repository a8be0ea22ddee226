// Stand-in for Minecraft 1.7.10's net.minecraft.creativetab.CreativeTabs: creative inventory tabs (vanilla + Forge-added).
package net.minecraft.creativetab;

import java.util.Arrays;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public abstract class CreativeTabs {
    /** creativeTabArray: every tab by index, no null slots (grows as tabs are created). */
    public static CreativeTabs[] field_78032_a = new CreativeTabs[0];

    public static final CreativeTabs field_78030_b = vanilla(0, "buildingBlocks", "minecraft:stone");
    public static final CreativeTabs field_78031_c = vanilla(1, "decorations", "minecraft:chest");
    public static final CreativeTabs field_78028_d = vanilla(2, "redstone", "minecraft:redstone");
    public static final CreativeTabs field_78029_e = vanilla(3, "transportation", "minecraft:bucket");
    public static final CreativeTabs field_78026_f = vanilla(4, "misc", "minecraft:lava_bucket");
    /** tabAllSearch */
    public static final CreativeTabs field_78027_g = vanilla(5, "search", "minecraft:book");
    public static final CreativeTabs field_78039_h = vanilla(6, "food", "minecraft:apple");
    public static final CreativeTabs field_78040_i = vanilla(7, "tools", "minecraft:iron_pickaxe");
    public static final CreativeTabs field_78037_j = vanilla(8, "combat", "minecraft:diamond_sword");
    public static final CreativeTabs field_78038_k = vanilla(9, "brewing", "minecraft:experience_bottle");
    public static final CreativeTabs field_78035_l = vanilla(10, "materials", "minecraft:stick");
    public static final CreativeTabs field_78036_m = vanilla(11, "inventory", "minecraft:chest");

    private final int index;
    private final String label;

    /** Vanilla constructor: the tab takes slot {@code index} (the array grows when needed). */
    public CreativeTabs(int index, String label) {
        synchronized (CreativeTabs.class) {
            if (index >= field_78032_a.length) field_78032_a = Arrays.copyOf(field_78032_a, index + 1);
            this.index = index;
            this.label = label;
            field_78032_a[index] = this;
        }
    }

    /** Forge constructor: appends the tab at the next free index. */
    public CreativeTabs(String label) {
        this(getNextID(), label);
    }

    /** Forge: the next free tab index. */
    public static int getNextID() {
        return field_78032_a.length;
    }

    private static CreativeTabs vanilla(int index, String label, final String iconName) {
        return new CreativeTabs(index, label) {
            public Item func_78016_d() {
                // Unlike Minecraft, whose tabs return fixed items, the icon is resolved by name
                // and is null when that name is not registered.
                Object o = Item.field_150901_e.func_82594_a(iconName);
                return o instanceof Item ? (Item) o : null;
            }
        };
    }

    /** getTabIconItem */
    public abstract Item func_78016_d();

    public String toString() {
        return "CreativeTabs{" + label + "}";
    }
}

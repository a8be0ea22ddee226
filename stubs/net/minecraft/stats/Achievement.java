// Stand-in for Minecraft 1.7.10's net.minecraft.stats.Achievement: id, name, position, icon and parent; the constructor has no side effects.
package net.minecraft.stats;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.StatCollector;

public class Achievement extends StatBase {
    /** theItemStack */
    public ItemStack field_75990_d;

    private final String achievementName;
    private final int column;
    private final int row;
    private final Achievement parent;

    public Achievement(String id, String name, int column, int row, ItemStack icon, Achievement parent) {
        // Translates the name once here into fixed text; vanilla 1.7.10 stores a
        // ChatComponentTranslation, which is translated when shown.
        super("achievement." + id, new ChatComponentText(StatCollector.func_74838_a("achievement." + name)));
        this.achievementName = name;
        this.column = column;
        this.row = row;
        this.field_75990_d = icon;
        this.parent = parent;
    }

    /** getDescription */
    public String func_75989_e() {
        return StatCollector.func_74838_a("achievement." + achievementName + ".desc");
    }
}

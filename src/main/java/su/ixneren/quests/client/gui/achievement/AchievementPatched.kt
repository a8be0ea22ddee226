/*
 * Achievement subtype that carries its own display strings and an ico string, which
 * GuiAchievementPatched reads to draw a custom toast.
 */
package su.ixneren.quests.client.gui.achievement

import net.minecraft.init.Items
import net.minecraft.item.ItemStack
import net.minecraft.stats.Achievement
import net.minecraft.util.ChatComponentText
import net.minecraft.util.IChatComponent

class AchievementPatched(val title: String, val subtitle: String, val ico: String) :
    Achievement(title, subtitle, 0, 0, ItemStack(Items.field_151034_e), null) {
    /**
     * Title and subtitle are returned exactly as given, as a plain ChatComponentText and a String.
     */
    override fun func_150951_e(): IChatComponent {
        return ChatComponentText(title)
    }

    override fun func_75989_e(): String {
        return subtitle
    }
}

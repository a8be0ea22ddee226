/*
 * Defines a quest reward that grants a set number of experience levels. apply hands the stored
 * level count to the player. toNbt and fromNbt save and restore that count under the "level" key,
 * next to the base reward fields. The client-only hooks open the shared reward edit menu and the
 * level settings screen.
 */
package su.ixneren.quests.data.quests.entries.rewards

import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly
import net.minecraft.entity.player.EntityPlayer
import net.minecraft.entity.player.EntityPlayerMP
import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.settings.rewards.GuiRewardExpLevel
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest

class RewardExpLevel(
    var level: Int = -1
) : Reward() {
    override fun apply(playerMP: EntityPlayerMP) {
        playerMP.func_82242_a(level)
    }

    override fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        // The base fields are written into the same compound first, so a single tag holds the
        // whole reward.
        super.toNbt(tag)
        tag.func_74768_a("level", level)
        return tag
    }

    override fun fromNbt(tag: NBTTagCompound) {
        super.fromNbt(tag)
        level = tag.func_74762_e("level")
    }

    override fun getIcoOverlay(player: EntityPlayer, category: Category, quest: Quest): String {
        return ""
    }

    override fun getHoveredText(player: EntityPlayer, category: Category, quest: Quest): MutableList<String> {
        // A non-blank title replaces the generated label; otherwise a level of 5 reads "Exp Level:
        // 5".
        return arrayListOf(title.takeIf { it.isNotBlank() } ?: "Exp Level: $level")
    }

    override fun getType(): RewardType = RewardType.EXP_LEVEL

    @SideOnly(Side.CLIENT)
    override fun genContext(x: Int, y: Int, category: Category, quest: Quest) {
        PartContextMenu.Realizations.editReward(x, y, quest, this)
    }

    @SideOnly(Side.CLIENT)
    override fun getSettingGUI(category: Category, quest: Quest): Any {
        return GuiRewardExpLevel(category, quest, this)
    }
}

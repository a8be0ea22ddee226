/*
 * A reward that grants a fixed amount of experience. apply hands exp to the player. exp is saved
 * under "exp" after the base fields. The hover text shows the title or, when the title is blank,
 * "Exp: N".
 */
package su.ixneren.quests.data.quests.entries.rewards

import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly

import net.minecraft.entity.player.EntityPlayer
import net.minecraft.entity.player.EntityPlayerMP
import net.minecraft.nbt.NBTTagCompound

import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.settings.rewards.GuiRewardExp
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest

class RewardExp @JvmOverloads constructor(
    var exp: Int = -1
) : Reward() {

    override fun apply(playerMP: EntityPlayerMP) {
        playerMP.func_71023_q(this.exp)
    }

    override fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        super.toNbt(tag)
        tag.func_74768_a("exp", exp)
        return tag
    }

    override fun fromNbt(tag: NBTTagCompound) {
        super.fromNbt(tag)
        // A tag without "exp" loads as 0.
        exp = tag.func_74762_e("exp")
    }

    override fun getIcoOverlay(player: EntityPlayer, category: Category, quest: Quest): String {
        return ""
    }

    override fun getHoveredText(player: EntityPlayer, category: Category, quest: Quest): MutableList<String> {
        // With exp 50 and a blank title, the hover reads "Exp: 50".
        return arrayListOf(title.takeIf { it.isNotBlank() } ?: "Exp: $exp")
    }

    @SideOnly(Side.CLIENT)
    override fun genContext(x: Int, y: Int, category: Category, quest: Quest) {
        PartContextMenu.Realizations.editReward(x, y, quest, this)
    }

    @SideOnly(Side.CLIENT)
    override fun getSettingGUI(category: Category, quest: Quest): Any {
        return GuiRewardExp(category, quest, this)
    }

    override fun getType(): RewardType = RewardType.EXP
}

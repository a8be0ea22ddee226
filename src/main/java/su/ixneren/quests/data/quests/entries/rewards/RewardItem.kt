/*
 * Defines a quest reward that gives out copies of a wrapped item stack. apply rolls a total of
 * amount plus a random bonus, then gives the items one at a time. toNbt and fromNbt store the
 * stack, amount and bonus beside the base fields. The hover text and icon overlay describe the
 * reward on screen, and the client-only hooks open the edit menu and the item settings screen.
 */
package su.ixneren.quests.data.quests.entries.rewards

import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly
import kotlin.random.Random
import net.minecraft.entity.player.EntityPlayer
import net.minecraft.entity.player.EntityPlayerMP
import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.settings.rewards.GuiRewardItemSettings
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.utils.WrappedStack

class RewardItem(
    var stack: WrappedStack = WrappedStack(),
    var amount: Int = 1,
    var randomBonus: Int = 0
) : Reward() {
    override fun apply(playerMP: EntityPlayerMP) {
        // nextInt(randomBonus + 1) gives 0 through randomBonus inclusive, so amount 3 with
        // randomBonus 2 yields 3 to 5 items. A randomBonus below 0 makes the bound zero or
        // negative, and nextInt then throws.
        var remaining = amount + Random.nextInt(randomBonus + 1)

        while (remaining > 0) {
            // A new single-item stack is built on each pass, so each unit is inserted or dropped
            // on its own.
            val toStack = stack.toStack(1)

            // Drop the item on the ground when the inventory is full
            if (!playerMP.field_71071_by.func_70441_a(toStack)) {
                playerMP.func_71019_a(toStack, false)
            }

            remaining--
        }
    }

    override fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        super.toNbt(tag)
        tag.func_74782_a("stack", stack.toNbt(NBTTagCompound()))
        tag.func_74768_a("amount", amount)
        tag.func_74768_a("randomBonus", randomBonus)
        return tag
    }

    override fun fromNbt(tag: NBTTagCompound) {
        super.fromNbt(tag)

        // The existing stack object is filled in place rather than replaced.
        stack.fromNbt(tag.func_74775_l("stack"))
        amount = tag.func_74762_e("amount")
        randomBonus = tag.func_74762_e("randomBonus")
    }

    override fun getIcoOverlay(player: EntityPlayer, category: Category, quest: Quest): String {
        // A single item shows no number on the icon; any other amount is shown, without the random
        // bonus.
        if (amount == 1) {
            return ""
        }

        return amount.toString()
    }

    override fun getHoveredText(player: EntityPlayer, category: Category, quest: Quest): MutableList<String> {
        // Without a title, the text falls back to the item's display name, or to an empty string
        // when the wrapped stack produces no item.
        return arrayListOf(
            title.takeIf { it.isNotBlank() } ?: (stack.toStack(1)?.func_82833_r() ?: "")
        )
    }

    override fun getType() = RewardType.ITEM

    @SideOnly(Side.CLIENT)
    override fun genContext(x: Int, y: Int, category: Category, quest: Quest) {
        PartContextMenu.Realizations.editReward(x, y, quest, this)
    }

    @SideOnly(Side.CLIENT)
    override fun getSettingGUI(category: Category, quest: Quest): Any {
        return GuiRewardItemSettings(category, quest, this)
    }
}

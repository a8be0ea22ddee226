/*
 * Base type for quest rewards: it holds the fields every reward shares and writes them to and
 * reads them from an NBTTagCompound, while subclasses supply granting, display and client editing.
 * Subclasses call super.toNbt and super.fromNbt first, then add their own keys to the same tag.
 * The default id takes the next value of QuestsData.INSTANCE.objectsCounter and increments it, so
 * every construction uses up a counter value, even when fromNbt later replaces the id.
 */
package su.ixneren.quests.data.quests.entries.rewards

import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly

import net.minecraft.entity.player.EntityPlayer
import net.minecraft.entity.player.EntityPlayerMP
import net.minecraft.nbt.JsonToNBT
import net.minecraft.nbt.NBTTagCompound

import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.utils.McUsedStack

abstract class Reward(
    var id: Int = QuestsData.INSTANCE.objectsCounter++,
    var title: String = "",
    var ico: String = "",
    var questID: Int = -1,
    var categoryID: Int = -1,
    var immediately: Boolean = false,
    var hidden : Boolean = false,
    var canBeRandom: Boolean = false
) {
    /**
     * Starts at -1 and is stored as a long under "creationTime".
     */
    var creationTime: Long = -1

    /**
     * Writes into the tag passed in and returns that same tag, so subclass overrides can add keys
     * after this call.
     */
    open fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        tag.func_74768_a("questID", this.questID)
        tag.func_74768_a("categoryID", this.categoryID)
        tag.func_74768_a("id", this.id)
        tag.func_74757_a("immediately", this.immediately)
        tag.func_74778_a("title", title)
        tag.func_74778_a("ico", ico)
        tag.func_74757_a("hidden", hidden)
        tag.func_74757_a("canBeRandom", canBeRandom)

        tag.func_74772_a("creationTime", creationTime)

        return tag
    }

    /**
     * Keys missing from the tag read back as 0, false or an empty string, so an older tag with no
     * "canBeRandom" key loads it as false.
     */
    open fun fromNbt(tag: NBTTagCompound) {
        questID = tag.func_74762_e("questID")
        categoryID = tag.func_74762_e("categoryID")
        id = tag.func_74762_e("id")
        immediately = tag.func_74767_n("immediately")
        title = tag.func_74779_i("title")
        ico = tag.func_74779_i("ico")
        hidden = tag.func_74767_n("hidden")
        canBeRandom = tag.func_74767_n("canBeRandom")

        this.creationTime = tag.func_74763_f("creationTime")

        // Stack icons are round-tripped through McUsedStack and stored again as NBT text
        if (ico.startsWith("STACK::")) ico = "STACK::" + McUsedStack()
            .readFromNBT(JsonToNBT.func_150315_a(ico.replaceFirst("STACK::", "")) as NBTTagCompound).writeToNBT(
                NBTTagCompound()
            )
    }

    /**
     * Takes a server-side player, so granting a reward only happens where an EntityPlayerMP
     * exists.
     */
    abstract fun apply(playerMP: EntityPlayerMP)

    abstract fun getType() : RewardType

    abstract fun getIcoOverlay(player: EntityPlayer, category: Category, quest: Quest): String

    abstract fun getHoveredText(player: EntityPlayer, category: Category, quest: Quest): MutableList<String>

    /**
     * Side.CLIENT strips this method and getSettingGUI from dedicated-server builds, so server
     * code must never call them.
     */
    @SideOnly(Side.CLIENT)
    abstract fun genContext(
        x: Int,
        y: Int,
        category: Category,
        quest: Quest
    )

    @SideOnly(Side.CLIENT)
    abstract fun getSettingGUI(category: Category, quest: Quest): Any
}

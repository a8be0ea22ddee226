/*
 * Base for quest tasks: it holds identity fields, handles NBT save and load, and looks up each
 * player's completion state, while subclasses supply the type, progress value and client-side
 * display and editing hooks. A task reaches its progression record through PlayerData, using the
 * category and quest passed in. getQuest resolves the parent on its own from the stored categoryID
 * and questID. Subclasses with extra fields call super.toNbt or super.fromNbt first, then handle
 * their own keys on the same tag.
 */
package su.ixneren.quests.data.quests.entries.tasks

import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly
import net.minecraft.entity.player.EntityPlayer
import net.minecraft.nbt.JsonToNBT
import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.data.player.PlayerData
import su.ixneren.quests.data.player.progression.TaskProgression
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.utils.McUsedStack

/**
 * The default id takes the current value of the shared QuestsData counter and advances it, so each
 * construction without an explicit id uses up one number; fromNbt later overwrites it with the
 * saved id.
 */
abstract class Task<T : TaskProgression>(
    var id: Int = QuestsData.INSTANCE.objectsCounter++,
    var title: String = "",
    var ico: String = "",
    var questID: Int = -1,
    var categoryID: Int = -1,
) {
    var creationTime: Long = -1L

    open fun toNbt(tag: NBTTagCompound) = tag.apply {
        func_74768_a("questID", questID)
        func_74768_a("categoryID", categoryID)
        func_74768_a("id", id)

        func_74778_a("ico", ico)
        func_74778_a("title", title)
        func_74772_a("creationTime", creationTime)
    }

    open fun fromNbt(tag: NBTTagCompound) {
        questID = tag.func_74762_e("questID")
        categoryID = tag.func_74762_e("categoryID")

        id = tag.func_74762_e("id")

        ico = tag.func_74779_i("ico")
        title = tag.func_74779_i("title")
        creationTime = tag.func_74763_f("creationTime")

        // Stack icons are re-serialized through McUsedStack to normalize their NBT
        if(ico.startsWith("STACK::")){
            // The text after the STACK:: prefix is parsed as an NBT compound, loaded into a
            // McUsedStack and written back out, so the stored ico takes whatever form McUsedStack
            // writes; the cast throws if the parsed tag is not a compound.
            ico = "STACK::" + McUsedStack().readFromNBT(JsonToNBT.func_150315_a(ico.replaceFirst("STACK::","")) as NBTTagCompound)
                .writeToNBT(NBTTagCompound())
        }
    }

    @SideOnly(Side.CLIENT)
    abstract fun getIcoOverlay(player: EntityPlayer, category: Category, quest: Quest): String
    @SideOnly(Side.CLIENT)
    abstract fun getHoveredText(player: EntityPlayer, category: Category, quest: Quest): List<String>
    abstract fun getProgress(player: EntityPlayer, category: Category, questEntry: Quest): Float
    @SideOnly(Side.CLIENT)
    abstract fun genContext(x: Int, y: Int, category: Category, quest: Quest)
    @SideOnly(Side.CLIENT)
    abstract fun getSettingGUI(category: Category, quest: Quest): Any?

    abstract fun getType(): TaskType

    open fun getIcoForDisplay(player: EntityPlayer, category: Category, quest: Quest): String =
        this.ico
    open fun getHeadline(player: EntityPlayer, category: Category, quest: Quest): String =
        this.title

    fun getProgression(player: EntityPlayer, category: Category, quest: Quest): T = PlayerData.getOrLoad(player)
        .getTaskProgression(category, quest, player, this)

    fun isComplete(player: EntityPlayer, category: Category, quest: Quest): Boolean =
        this.getProgression(player, category, quest).isComplete

    /**
     * Returns null when no category has categoryID, or when that category has no quest with
     * questID.
     */
    fun getQuest(): Quest? {
        val category = QuestsData.INSTANCE.getCategory(categoryID)
        return category?.getQuest(questID)
    }

}

/*
 * Task completed by entering a given dimension id. isGoodDim compares that id, progress is 1 or 0
 * from the player's TaskProgressionDimension, and dim is saved and loaded alongside the base
 * fields.
 */
package su.ixneren.quests.data.quests.entries.tasks

import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly
import net.minecraft.entity.player.EntityPlayer
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.util.EnumChatFormatting
import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.settings.tasks.GuiTaskDimensionSettings
import su.ixneren.quests.data.player.progression.TaskProgressionDimension
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest

class TaskDimension : Task<TaskProgressionDimension> {

    /**
     * Stays 0 when built with the no-argument constructor, until fromNbt fills it.
     */
    var dim: Int = 0

    /**
     * Both constructors implicitly call Task's defaults, so each one takes a fresh id from the
     * shared counter.
     */
    constructor()

    constructor(dim: Int) {
        this.dim = dim
    }

    fun isGoodDim(dim: Int): Boolean = this.dim == dim

    override fun getProgress(player: EntityPlayer, category: Category, questEntry: Quest): Float {
        return if (getProgression(player, category, questEntry).isComplete) 1f else 0f
    }

    /**
     * dim is written under the key dim after the base fields, on the same tag that is returned.
     */
    override fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        super.toNbt(tag)
        return tag.apply {
            func_74768_a("dim", dim)
        }
    }

    override fun fromNbt(tag: NBTTagCompound) {
        super.fromNbt(tag)
        dim = tag.func_74762_e("dim")
    }

    override fun getIcoOverlay(player: EntityPlayer, category: Category, quest: Quest): String = ""


    override fun getHoveredText(player: EntityPlayer, category: Category, quest: Quest): List<String> =
        mutableListOf(
            title,
            "",
            "${EnumChatFormatting.YELLOW}${EnumChatFormatting.UNDERLINE}Посетите измерение, чтобы выполнить")


    override fun getType(): TaskType = TaskType.DIMENSION

    @SideOnly(Side.CLIENT)
    override fun getSettingGUI(category: Category, quest: Quest): Any = GuiTaskDimensionSettings(category, quest, this)

    @SideOnly(Side.CLIENT)
    override fun genContext(x: Int, y: Int, category: Category, quest: Quest) {
        PartContextMenu.Realizations.editTaskBase(x, y, quest, this)
    }

}

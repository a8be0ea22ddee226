/*
 * Task the player completes by clicking it. It adds no fields beyond the base, so it saves and
 * loads through Task's NBT methods unchanged, and it offers no settings screen.
 */
package su.ixneren.quests.data.quests.entries.tasks

import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly
import net.minecraft.entity.player.EntityPlayer
import net.minecraft.util.EnumChatFormatting
import net.minecraft.util.ResourceLocation
import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.data.player.progression.TaskProgressionCheckmark
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest

class TaskCheckmark : Task<TaskProgressionCheckmark>() {

    /**
     * Progress is binary: 1 once the progression is complete, otherwise 0.
     */
    override fun getProgress(player: EntityPlayer, category: Category, questEntry: Quest): Float =
        if (getProgression(player, category, questEntry).isComplete) 1f else 0f

    override fun getIcoOverlay(player: EntityPlayer, category: Category, quest: Quest): String = ""

    override fun getHoveredText(player: EntityPlayer, category: Category, quest: Quest): MutableList<String> =
        mutableListOf(title, "", "${EnumChatFormatting.YELLOW}${EnumChatFormatting.UNDERLINE}Нажмите, чтобы выполнить")

    /**
     * Once complete, the icon switches to the accept texture in the metaquests domain, passed as a
     * RES:: prefixed string; until then the configured ico is shown.
     */
    override fun getIcoForDisplay(player: EntityPlayer, category: Category, quest: Quest): String {
        if (getProgression(player, category, quest).isComplete)
            return "RES::${ResourceLocation("metaquests", "textures/gui/icons/accept.png")}"
        return super.getIcoForDisplay(player, category, quest)
    }

    override fun getType(): TaskType = TaskType.CHECKMARK
    @SideOnly(Side.CLIENT)
    override fun getSettingGUI(category: Category, quest: Quest): Any? = null
    @SideOnly(Side.CLIENT)
    override fun genContext(x: Int, y: Int, category: Category, quest: Quest) {
        PartContextMenu.Realizations.editTaskBase(x, y, quest, this)
    }
}

/*
 * Edits a dimension task through one integer parameter seeded from task.dim; confirming writes it
 * back and sends the quest to the server.
 */
package su.ixneren.quests.client.gui.settings.tasks

import net.minecraft.client.resources.I18n
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.tasks.TaskDimension
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketQuestChange

class GuiTaskDimensionSettings(category: Category, quest: Quest, task: TaskDimension) :
    GuiTaskSettings<TaskDimension>(category, quest, task) {

    val setDimension: ParamInt

    init {
        setDimension = ParamInt(task.dim, I18n.func_135052_a("set_dimension"))
        addParam(setDimension)
    }

    override fun onConfirm() {
        super.onConfirm()
        // The field is written before the packet is built, and any integer, including a negative
        // one, is accepted here.
        task.dim = setDimension.curValue
        PacketSystem.sendServer(CPacketQuestChange(category.id, quest))
    }
}

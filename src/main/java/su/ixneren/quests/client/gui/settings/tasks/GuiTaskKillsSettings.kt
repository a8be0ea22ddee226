/*
 * Edits a kill task with an amount parameter kept at 1 or more and an entity choice list seeded
 * from task.entityID; confirming writes both values into the task and sends the quest to the
 * server.
 */
package su.ixneren.quests.client.gui.settings.tasks

import net.minecraft.client.resources.I18n
import net.minecraft.entity.EntityList
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.tasks.TaskKills
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketQuestChange

class GuiTaskKillsSettings(category: Category, quest: Quest, task: TaskKills) :
    GuiTaskSettings<TaskKills>(category, quest, task) {

    val setAmount: ParamInt
    val setEntity: ParamStringList

    init {
        setAmount = ParamInt(task.amount, I18n.func_135052_a("set_amount"))
        setEntity = ParamStringList(
            task.entityID,
            EntityList.field_75626_c.values.filterIsInstance<String>().sorted(),
            I18n.func_135052_a("set_entity")
        )

        addParam(setAmount)
        addParam(setEntity)
    }

    override fun func_73863_a(mouseX: Int, mouseY: Int, partialTicks: Float) {
        super.func_73863_a(mouseX, mouseY, partialTicks)

        // The clamp runs after the base call, so a typed 0 or a negative amount is reset to 1 on
        // the next call.
        if (setAmount.curValue < 1) {
            setAmount.curValue = 1
        }
    }

    override fun onConfirm() {
        super.onConfirm()
        task.amount = setAmount.curValue
        task.entityID = setEntity.curValue
        PacketSystem.sendServer(CPacketQuestChange(category.id, quest))
    }
}

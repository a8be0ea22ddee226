/*
 * Callback for a task button that dispatches on the event's mouse button and the task's type.
 * Left-click acts only on incomplete tasks. Item tasks either open a consume screen or handle the
 * click on the client side. Checkmark and fluid tasks send a request to the server, and other task
 * types do nothing. Right-click by an editor opens the task's context menu.
 */
package su.ixneren.quests.client.gui.quests

import net.minecraft.client.entity.EntityClientPlayerMP
import org.lwjgl.input.Mouse
import su.ixneren.quests.client.SyncData
import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.data.player.progression.TaskProgression
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.tasks.Task
import su.ixneren.quests.data.quests.entries.tasks.TaskCheckmark
import su.ixneren.quests.data.quests.entries.tasks.TaskFluid
import su.ixneren.quests.data.quests.entries.tasks.TaskItem
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.CPacketCheckMark
import su.ixneren.quests.networking.packets.CPacketTrySendFluid

class TaskButtonAction(
    private val task: Task<*>,
    private val progression: TaskProgression,
    private val player: EntityClientPlayerMP,
    private val quest: Quest,
    private val category: Category,
    private val mx: Int,
    private val my: Int
) : () -> Unit {
    override fun invoke() {
        // Reads the button of the current LWJGL mouse event, so invoke must run while that event
        // is being handled; buttons other than 0 and 1 do nothing.
        val mouseButton = Mouse.getEventButton()
        if (mouseButton == 0) {
            if (task is TaskItem) {
                if (!progression.isComplete) {
                    // A consuming item task opens a GuiTaskItemConsume, passed to func_147108_a on
                    // PartQuestProgress.mc(), instead of calling clickClientSide.
                    if (task.consume) {
                        PartQuestProgress.mc().func_147108_a(GuiTaskItemConsume(task))
                    } else {
                        task.clickClientSide(player, quest, category)
                    }
                }
            } else if (task is TaskCheckmark) {
                if (!progression.isComplete) {
                    PacketSystem.sendServer(CPacketCheckMark(task.id, task.questID, task.categoryID))
                }
            } else if (task is TaskFluid) {
                if (!progression.isComplete) {
                    PacketSystem.sendServer(CPacketTrySendFluid(task.id, task.questID, task.categoryID))
                }
            }
        } else if (mouseButton == 1) {
            if (SyncData.data?.isEditor == true) {
                task.genContext(mx, my, category, quest)
                PartContextMenu.visible = true
            }
        }
    }

}

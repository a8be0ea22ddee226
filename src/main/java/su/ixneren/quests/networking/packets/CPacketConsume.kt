/*
 * Handles a client request to hand in items for a consuming TaskItem. The server takes matching
 * stacks from the sender's inventory, up to what the task still needs, and adds them to the
 * progression. It completes the task once the amount is reached, then saves and syncs. The wire
 * order is taskID, questID, categoryID.
 */
package su.ixneren.quests.networking.packets

import cpw.mods.fml.common.network.simpleimpl.MessageContext

import io.netty.buffer.ByteBuf

import kotlin.math.min
import su.ixneren.quests.data.player.PlayerData
import su.ixneren.quests.data.quests.entries.tasks.TaskItem
import su.ixneren.quests.server.ServerUtils

class CPacketConsume(
    var taskID: Int = -1,
    var questID: Int = -1,
    var categoryID: Int = -1
) : BasePacket<CPacketConsume>() {
    override fun handle(ctx: MessageContext) {
        val player = ctx.serverHandler.field_147369_b
        val (category, quest) = startedQuest(player, categoryID, questID) ?: return
        val task = quest.getTask(taskID) as? TaskItem ?: return
        // Non-consuming item tasks are handled by CPacketCheckDetectItems instead.
        if (!task.consume) return
        val data = PlayerData.getOrLoad(player)
        val progression = data.getTaskProgression(category, quest, player, task)
        if (progression.isComplete) return
        // Takes what is still needed; a partial hand-in is kept and the rest can follow later.
        val inventory = player.field_71071_by
        for ((slot, stack) in ServerUtils.findStacksIndexed(inventory) { task.isGoodStack(it) }) {
            // For example, with task.amount 64, progression.amount 40 and a stack whose
            // field_77994_a is 30, take is 24. At the next stack take is 0, so the loop breaks.
            val take = min(task.amount - progression.amount, stack.field_77994_a)
            if (take <= 0) break
            inventory.func_70298_a(slot, take)
            progression.amount += take
        }
        if (progression.amount >= task.amount) {
            progression.isComplete = true
            data.onTaskComplete(player, data, quest, category, task)
        }
        // The data is saved and synced even when the task stays incomplete, so a partial hand-in
        // persists.
        PlayerData.save(player, data)
        data.sync(player)
    }

    override fun fromBytes(buf: ByteBuf) {
        taskID = buf.readInt()
        questID = buf.readInt()
        categoryID = buf.readInt()
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(taskID)
        buf.writeInt(questID)
        buf.writeInt(categoryID)
    }
}

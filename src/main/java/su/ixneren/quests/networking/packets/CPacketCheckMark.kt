/*
 * Handles a client request to tick a TaskCheckmark. The server checks that the quest is started
 * and the task is unfinished, marks it complete, runs onTaskComplete, then saves and syncs the
 * player's data. The wire order is taskID, questID, categoryID.
 */
package su.ixneren.quests.networking.packets

import cpw.mods.fml.common.network.simpleimpl.MessageContext

import io.netty.buffer.ByteBuf

import su.ixneren.quests.data.player.PlayerData
import su.ixneren.quests.data.quests.entries.tasks.TaskCheckmark

class CPacketCheckMark(
    var taskID: Int = -1,
    var questID: Int = -1,
    var categoryID: Int = -1
) : BasePacket<CPacketCheckMark>() {
    override fun handle(ctx: MessageContext) {
        val player = ctx.serverHandler.field_147369_b
        val (category, quest) = startedQuest(player, categoryID, questID) ?: return
        // A taskID that names a task of another type fails the cast and ends the handler.
        val task = quest.getTask(taskID) as? TaskCheckmark ?: return
        val data = PlayerData.getOrLoad(player)
        val progression = data.getTaskProgression(category, quest, player, task)
        // If the task is already complete the handler returns here, so a repeated packet does not
        // run onTaskComplete a second time.
        if (progression.isComplete) return
        progression.isComplete = true
        data.onTaskComplete(player, data, quest, category, task)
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

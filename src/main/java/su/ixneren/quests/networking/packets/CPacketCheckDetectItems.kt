/*
 * Handles a client request to re-check a started quest's item tasks. For each TaskItem that
 * neither consumes items nor has onlyFromCrafting set, and whose progression is not complete, the
 * server runs ServerUtils.checkForDetectItemTask. The fields go on the wire as questID then
 * categoryID, and fromBytes and toBytes must keep that order.
 */
package su.ixneren.quests.networking.packets

import cpw.mods.fml.common.network.simpleimpl.MessageContext

import io.netty.buffer.ByteBuf

import su.ixneren.quests.data.player.PlayerData
import su.ixneren.quests.data.quests.entries.tasks.TaskItem
import su.ixneren.quests.server.ServerUtils

class CPacketCheckDetectItems(
    var questID: Int = -1,
    var categoryID: Int = -1,
) : BasePacket<CPacketCheckDetectItems>() {
    override fun handle(ctx: MessageContext) {
        val player = ctx.serverHandler.field_147369_b
        // Unknown ids, or a quest not started for the sender, end the handler without any reply.
        val (category, quest) = startedQuest(player, categoryID, questID) ?: return
        val data = PlayerData.getOrLoad(player)
        quest.tasks.values.filterIsInstance<TaskItem>().filter { !it.consume && !it.onlyFromCrafting }.forEach { task ->
            val progression = data.getTaskProgression(category, quest, player, task)
            if (!progression.isComplete) ServerUtils.checkForDetectItemTask(progression, data, task, quest, category, player)
        }
    }

    override fun fromBytes(buf: ByteBuf) {
        questID = buf.readInt()
        categoryID = buf.readInt()
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(questID)
        buf.writeInt(categoryID)
    }

}

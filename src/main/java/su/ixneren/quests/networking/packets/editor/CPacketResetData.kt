/*
 * Carries a reset request whose type string and four ids are passed unchanged to
 * ServerUtils.resetProgress, together with the value ctx.editor() returned. The fields go over the
 * wire in a fixed order: type, category, quest, task, reward.
 */
package su.ixneren.quests.networking.packets.editor

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import su.ixneren.quests.networking.packets.BasePacket
import su.ixneren.quests.server.ServerUtils

/**
 * The ids default to -1 and type to "quest". What those defaults select is decided entirely by
 * resetProgress.
 */
class CPacketResetData(
    var type: String = "quest",
    var categoryID: Int = -1,
    var questID: Int = -1,
    var taskID: Int = -1,
    var rewardID: Int = -1,
) : BasePacket<CPacketResetData>() {
    override fun handle(ctx: MessageContext) {
        val player = ctx.editor() ?: return
        ServerUtils.resetProgress(player, type, categoryID, questID, taskID, rewardID)
    }

    override fun fromBytes(buf: ByteBuf) {
        type = buf.readString()
        categoryID = buf.readInt()
        questID = buf.readInt()
        taskID = buf.readInt()
        rewardID = buf.readInt()
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeString(type)
        buf.writeInt(categoryID)
        buf.writeInt(questID)
        buf.writeInt(taskID)
        buf.writeInt(rewardID)
    }
}

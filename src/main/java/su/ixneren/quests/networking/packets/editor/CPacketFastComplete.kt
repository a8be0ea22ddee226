/*
 * Forwards a fast-progress request to ServerUtils.fastProgress: a type string plus category, quest
 * and task ids, written in that order.
 */
package su.ixneren.quests.networking.packets.editor

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import su.ixneren.quests.networking.packets.BasePacket
import su.ixneren.quests.server.ServerUtils

/**
 * Defaults are type "quest" with every id at -1.
 */
class CPacketFastComplete(
    var type : String = "quest",
    var categoryID : Int = -1,
    var questID : Int = -1,
    var taskID : Int = -1
) : BasePacket<CPacketFastComplete>() {
    override fun handle(ctx: MessageContext) {
        // Passes ctx.serverHandler.field_147369_b as the first argument, with the four decoded
        // fields unchanged.
        ServerUtils.fastProgress(ctx.serverHandler.field_147369_b, type, categoryID, questID, taskID)
    }

    /**
     * Reads the string and then three ints, the exact order toBytes writes; a mismatch would shift
     * every later field.
     */
    override fun fromBytes(buf: ByteBuf) {
        type = buf.readString()
        categoryID = buf.readInt()
        questID = buf.readInt()
        taskID = buf.readInt()
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeString(type)
        buf.writeInt(categoryID)
        buf.writeInt(questID)
        buf.writeInt(taskID)
    }
}

package su.ixneren.quests.networking.packets

import cpw.mods.fml.common.network.simpleimpl.MessageContext

import io.netty.buffer.ByteBuf

/**
 * The -1 defaults exist for the no-argument decode construction.
 */
class CPacketTrySendFluid(
    var taskID: Int = -1,
    var questID: Int = -1,
    var categoryID: Int = -1,
) : BasePacket<CPacketTrySendFluid>() {
    override fun handle(ctx: MessageContext) {

    }

    /**
     * Read order must match toBytes: task, quest, category, 12 bytes.
     */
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

package su.ixneren.quests.networking.packets

import cpw.mods.fml.common.network.simpleimpl.MessageContext

import io.netty.buffer.ByteBuf

/**
 * The ids default to -1 so the no-argument constructor used for decoding can build it before
 * fromBytes fills them in.
 */
class CPacketCheckDetectItems(
    var questID: Int = -1,
    var categoryID: Int = -1,
) : BasePacket<CPacketCheckDetectItems>() {
    override fun handle(ctx: MessageContext) {

    }

    /**
     * Fields are read in the order toBytes writes them, 8 bytes in total.
     */
    override fun fromBytes(buf: ByteBuf) {
        questID = buf.readInt()
        categoryID = buf.readInt()
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(questID)
        buf.writeInt(categoryID)
    }

}

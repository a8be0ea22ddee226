/*
 * Moves chosen categories one step up or down for an editor; on the wire it is an int count, that
 * many int ids, then the up flag.
 */
package su.ixneren.quests.networking.packets.editor

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import su.ixneren.quests.networking.packets.BasePacket
import su.ixneren.quests.data.quests.QuestsData

class CPacketCategoryMove(
    var categoriesID: MutableCollection<Int> = ArrayList(),
    var up: Boolean = false
) : BasePacket<CPacketCategoryMove>() {

    override fun handle(ctx: MessageContext) {
        ctx.editor() ?: return
        // The leading category moves first, so a group keeps its order and stops together at
        // either end.
        val categories = QuestsData.INSTANCE.categories.values.filter { it.id in categoriesID }
        // Down moves walk the list reversed, e.g. ids 2 and 3 moving down go 3 then 2; order comes
        // from QuestsData's values, not from categoriesID.
        for (category in if (up) categories else categories.reversed()) {
            // The first null from moveCategory stops the loop, so the rest of the group stays
            // where it is.
            QuestsData.INSTANCE.moveCategory(category, up) ?: break
        }
    }

    override fun fromBytes(buf: ByteBuf) {
        val len = buf.readInt()
        for (i in 0 until len) {
            categoriesID.add(buf.readInt())
        }
        up = buf.readBoolean()
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(categoriesID.size)
        for (categoryID in categoriesID) {
            buf.writeInt(categoryID)
        }
        buf.writeBoolean(up)

    }

}

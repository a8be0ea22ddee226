/*
 * Removes a category by id for an editor, then calls ServerUtils.updatePlayerDataAll.
 */
package su.ixneren.quests.networking.packets.editor

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import su.ixneren.quests.networking.packets.BasePacket
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.server.ServerUtils

class CPacketCategoryRemove(
    var categoryID: Int = 0
) : BasePacket<CPacketCategoryRemove>() {
    override fun handle(ctx: MessageContext) {
        ctx.editor() ?: return
        // An unknown id returns here, before updatePlayerDataAll, so nothing is removed or
        // refreshed.
        QuestsData.INSTANCE.removeCategory(QuestsData.INSTANCE.getCategory(categoryID) ?: return)
        ServerUtils.updatePlayerDataAll()
    }

    override fun fromBytes(buf: ByteBuf) {
        categoryID = buf.readInt()
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(categoryID)
    }

}

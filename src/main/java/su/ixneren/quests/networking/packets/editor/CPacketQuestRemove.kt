/*
 * Removes one quest from a category on the server and then refreshes every player's data. The
 * packet is just two ints on the wire, categoryID followed by questID.
 */
package su.ixneren.quests.networking.packets.editor

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import su.ixneren.quests.networking.packets.BasePacket
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.server.ServerUtils

class CPacketQuestRemove(
    var categoryID: Int = 0,
    var questID: Int = 0
) : BasePacket<CPacketQuestRemove>() {
    override fun handle(ctx: MessageContext) {
        ctx.editor() ?: return
        val category = QuestsData.INSTANCE.getCategory(categoryID) ?: return
        // A missing quest returns from handle before removeQuest or the refresh runs, so an
        // unknown id changes nothing.
        category.removeQuest(category.getQuest(questID) ?: return)
        ServerUtils.updatePlayerDataAll()
    }

    override fun fromBytes(buf: ByteBuf) {
        categoryID = buf.readInt()
        questID = buf.readInt()
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(categoryID)
        buf.writeInt(questID)
    }
}

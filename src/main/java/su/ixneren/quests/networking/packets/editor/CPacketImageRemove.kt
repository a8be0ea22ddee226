/*
 * Removes one image from a category for an editor, identified by a category id and an image id,
 * each sent as an int.
 */
package su.ixneren.quests.networking.packets.editor

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import su.ixneren.quests.networking.packets.BasePacket
import su.ixneren.quests.data.quests.QuestsData

class CPacketImageRemove(
    var categoryID : Int = 0,
    var imageID : Int = 0
) : BasePacket<CPacketImageRemove>() {
    override fun handle(ctx: MessageContext) {
        ctx.editor() ?: return
        val category = QuestsData.INSTANCE.getCategory(categoryID) ?: return
        // The stored Image found by id, not a new object, is passed to removeImage; an unknown id
        // ends the handler.
        category.removeImage(category.getImage(imageID) ?: return)
    }

    override fun fromBytes(buf: ByteBuf) {
        categoryID = buf.readInt()
        imageID = buf.readInt()
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(categoryID)
        buf.writeInt(imageID)
    }

}

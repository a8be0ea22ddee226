/*
 * Applies an editor's edits to a category that already exists: the packet carries a full Category
 * as NBT, and the handler finds the stored one with the same id.
 */
package su.ixneren.quests.networking.packets.editor

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.networking.packets.BasePacket
import su.ixneren.quests.data.quests.QuestsData

class CPacketCategoryChange(
    var category: Category? = null
) : BasePacket<CPacketCategoryChange>() {

    override fun handle(ctx: MessageContext) {
        ctx.editor() ?: return
        val changed = category ?: return
        // An id not present in QuestsData ends the handler, so this packet never creates a
        // category.
        val existing = QuestsData.INSTANCE.getCategory(changed.id) ?: return
        existing.fromCategory(changed)
        // The stored object, now holding the received values, is what goes back to addCategory,
        // not the received copy.
        QuestsData.INSTANCE.addCategory(existing)
    }

    override fun fromBytes(buf: ByteBuf) {
        category = Category().apply {
            fromNbt(
                buf.readTag()
            )
        }
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeTag(
            category!!.toNbt(NBTTagCompound())
        )
    }

}

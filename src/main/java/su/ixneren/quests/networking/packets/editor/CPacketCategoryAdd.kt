/*
 * Lets an editor add a category: the category travels as one NBT tag, and on receipt it is handed
 * to QuestsData.INSTANCE.addCategory.
 */
package su.ixneren.quests.networking.packets.editor

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.networking.packets.BasePacket
import su.ixneren.quests.data.quests.QuestsData

class CPacketCategoryAdd(
    var category: Category? = null
) : BasePacket<CPacketCategoryAdd>() {

    override fun handle(ctx: MessageContext) {
        // Senders for whom ctx.editor() gives null are ignored, and a null category after decoding
        // also ends the handler without any change.
        ctx.editor() ?: return
        QuestsData.INSTANCE.addCategory(category ?: return)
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

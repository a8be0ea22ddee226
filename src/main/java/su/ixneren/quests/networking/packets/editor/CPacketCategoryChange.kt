package su.ixneren.quests.networking.packets.editor

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.networking.packets.BasePacket

class CPacketCategoryChange(
    var category: Category? = null
) : BasePacket<CPacketCategoryChange>() {

    override fun handle(ctx: MessageContext) {

    }

    /**
     * Reads one tag into a new Category; this mirrors toBytes, which writes exactly one tag.
     */
    override fun fromBytes(buf: ByteBuf) {
        category = Category().apply {
            fromNbt(
                readTag(
                    buf
                )
            )
        }
    }

    /**
     * category must be non-null when sent, otherwise serialization throws.
     */
    override fun toBytes(buf: ByteBuf) {
        writeTag(
            buf,
            category!!.toNbt(NBTTagCompound())
        )
    }

}

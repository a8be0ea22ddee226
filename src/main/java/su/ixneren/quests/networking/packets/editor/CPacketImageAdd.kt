/*
 * Adds an image to a category for an editor; the packet holds the category id as an int followed
 * by the image as one NBT tag.
 */
package su.ixneren.quests.networking.packets.editor

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.data.Image
import su.ixneren.quests.networking.packets.BasePacket
import su.ixneren.quests.data.quests.QuestsData

class CPacketImageAdd(
    var categoryID : Int = 0,
    var image : Image? = null
) : BasePacket<CPacketImageAdd>() {

    override fun handle(ctx: MessageContext) {
        ctx.editor() ?: return
        // A missing category skips the call through ?., and a null image returns before addImage
        // runs.
        QuestsData.INSTANCE.getCategory(categoryID)?.addImage(image ?: return)
    }

    override fun fromBytes(buf: ByteBuf) {
        categoryID = buf.readInt()
        image = Image().apply {
            fromNbt(
                buf.readTag()
            )
        }
    }

    /**
     * Writes the int before the tag, the same order fromBytes reads them.
     */
    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(categoryID)
        buf.writeTag(
            image!!.toNbt(
                NBTTagCompound()
            )
        )
    }

}

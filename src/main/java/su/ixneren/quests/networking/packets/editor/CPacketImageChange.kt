/*
 * Replaces an existing image in a category for an editor, sending the category id, the saveAndSync
 * flag and the image NBT in that order.
 */
package su.ixneren.quests.networking.packets.editor

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.data.Image
import su.ixneren.quests.networking.packets.BasePacket
import su.ixneren.quests.data.quests.QuestsData

class CPacketImageChange(
    var categoryID : Int = 0,
    var image : Image? = null,
    var saveAndSync: Boolean = true,
) : BasePacket<CPacketImageChange>() {

    override fun handle(ctx: MessageContext) {
        ctx.editor() ?: return
        val changed = image ?: return
        val category = QuestsData.INSTANCE.getCategory(categoryID) ?: return
        // Only images whose id the category already holds are changed, so this packet never adds a
        // new one.
        category.getImage(changed.id) ?: return
        // The received image itself is handed to addImage together with saveAndSync, which
        // defaults to true.
        category.addImage(changed, saveAndSync)
    }

    override fun fromBytes(buf: ByteBuf) {
        categoryID = buf.readInt()
        saveAndSync = buf.readBoolean()
        image = Image().apply { fromNbt(buf.readTag()) }
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(categoryID)
        buf.writeBoolean(saveAndSync)
        buf.writeTag(image!!.toNbt(NBTTagCompound()))
    }

}

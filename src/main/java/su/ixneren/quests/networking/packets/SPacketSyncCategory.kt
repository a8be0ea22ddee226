/*
 * Pushes one Category to the client as an NBT tag. The client then either refreshes its existing
 * category with the same id or stores the received one.
 */
package su.ixneren.quests.networking.packets

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly

import io.netty.buffer.ByteBuf

import net.minecraft.nbt.NBTTagCompound

import su.ixneren.quests.client.ClientTicker
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.QuestsData

class SPacketSyncCategory(
    var category: Category? = null,
) : BasePacket<SPacketSyncCategory>() {

    @SideOnly(Side.CLIENT)
    override fun handle(ctx: MessageContext) {
        ClientTicker.executeLogic {
            val cat = QuestsData.INSTANCE.getCategory(category!!.id)

            // If a category with this id exists, that object is kept and fromCategory is called on
            // it; otherwise the decoded object itself is put into categories under its id.
            cat?.fromCategory(category!!) ?: QuestsData.INSTANCE.categories.put(category!!.id, category!!)
        }
    }

    override fun toBytes(buf: ByteBuf) {
        // category must be set before sending, or the !! throws here.
        buf.writeTag(category!!.toNbt(NBTTagCompound()))
    }

    override fun fromBytes(buf: ByteBuf) {
        val category = Category()
        category.fromNbt(buf.readTag())
        this.category = category
    }
}

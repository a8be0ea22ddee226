/*
 * Adds a quest to a category for an editor and then calls ServerUtils.updatePlayerDataAll; the
 * quest travels as an NBT tag after the category id.
 */
package su.ixneren.quests.networking.packets.editor

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.networking.packets.BasePacket
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.server.ServerUtils

class CPacketQuestAdd(
    var categoryID : Int = 0,
    var quest : Quest? = null
) : BasePacket<CPacketQuestAdd>() {

    override fun handle(ctx: MessageContext) {
        ctx.editor() ?: return
        // A missing category or a null quest returns early, so updatePlayerDataAll runs only after
        // addQuest was called.
        val category = QuestsData.INSTANCE.getCategory(categoryID) ?: return
        category.addQuest(quest ?: return)
        ServerUtils.updatePlayerDataAll()
    }

    override fun fromBytes(buf: ByteBuf) {
        categoryID = buf.readInt()
        quest = Quest().apply {
            fromNbt(
                buf.readTag()
            )
        }
    }

    override fun toBytes(buf: ByteBuf) {
        // The field order here must match fromBytes: the int first, then the tag.
        buf.writeInt(categoryID)
        buf.writeTag(
            quest!!.toNbt(NBTTagCompound())
        )
    }


}

/*
 * Applies an edited quest sent from a client to the server's quest data. The sender writes
 * categoryID, then saveAndSync, then the quest as an NBT tag, and fromBytes reads them back in
 * that same order. handle stops silently at the first missing piece: a null ctx.editor(), a null
 * quest or an unknown category.
 */
package su.ixneren.quests.networking.packets.editor

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.networking.packets.BasePacket
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.server.ServerUtils

class CPacketQuestChange(
    var categoryID: Int = 0,
    var quest: Quest? = null,
    var saveAndSync: Boolean = true
) : BasePacket<CPacketQuestChange>() {
    override fun handle(ctx: MessageContext) {
        ctx.editor() ?: return
        val changed = quest ?: return
        val category = QuestsData.INSTANCE.getCategory(categoryID) ?: return
        // The result is discarded and only gates the update, so a quest id the category does not
        // already hold never reaches addQuest.
        category.getQuest(changed.id) ?: return
        category.addQuest(changed, saveAndSync)
        if (saveAndSync) ServerUtils.updatePlayerDataAll()
    }

    override fun fromBytes(buf: ByteBuf) {
        categoryID = buf.readInt()
        saveAndSync = buf.readBoolean()

        quest = Quest().apply { fromNbt(buf.readTag()) }
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(categoryID)
        buf.writeBoolean(saveAndSync)
        // quest must be assigned before sending, because a null quest throws here.
        buf.writeTag(quest!!.toNbt(NBTTagCompound()))
    }
}

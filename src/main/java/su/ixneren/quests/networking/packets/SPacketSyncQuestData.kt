/*
 * Carries the whole QuestsData as one NBT tag: toBytes serializes data, fromBytes rebuilds a fresh
 * QuestsData from the tag, and handle installs it as QuestsData.INSTANCE.
 */
package su.ixneren.quests.networking.packets

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.data.quests.QuestsData

/**
 * Used for sync data with client
 */
@Deprecated("So much bytes...")
class SPacketSyncQuestData(var data: QuestsData? = QuestsData.INSTANCE) : BasePacket<SPacketSyncQuestData>() {

    /**
     * Swaps in the received object wholesale, so it needs fromBytes to have set data first.
     */
    override fun handle(ctx: MessageContext) {
        QuestsData.INSTANCE = data!!
    }

    override fun fromBytes(buf: ByteBuf) {
        this.data = QuestsData().apply {
            fromNbt(
                buf.readTag()
            )
        }
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeTag(
            data!!.toNbt(NBTTagCompound())
        )
    }

}

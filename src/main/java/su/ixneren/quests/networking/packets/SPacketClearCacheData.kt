/*
 * Carries no payload, so one shared INSTANCE is enough; the packet's arrival alone tells the
 * receiver to wipe its QuestsData.
 */
package su.ixneren.quests.networking.packets

import cpw.mods.fml.common.network.simpleimpl.MessageContext

import io.netty.buffer.ByteBuf

import su.ixneren.quests.data.quests.QuestsData

class SPacketClearCacheData : BasePacket<SPacketClearCacheData>() {
    companion object {
        val INSTANCE = SPacketClearCacheData()
    }

    override fun fromBytes(buf: ByteBuf?) {

    }

    override fun toBytes(buf: ByteBuf?) {

    }

    override fun handle(ctx: MessageContext) {
        // The reset happens only on the client side; on the server, handling does nothing.
        if (ctx.side.isClient) {
            QuestsData.INSTANCE.reset()
        }
    }
}

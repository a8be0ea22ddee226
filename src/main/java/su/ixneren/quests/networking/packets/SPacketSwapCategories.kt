/*
 * Asks the client to swap two quest categories in QuestsData, named by id. The two ids travel as
 * two ints in a fixed order.
 */
package su.ixneren.quests.networking.packets

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly

import io.netty.buffer.ByteBuf

import su.ixneren.quests.client.ClientTicker
import su.ixneren.quests.data.quests.QuestsData

class SPacketSwapCategories(
    var fCatID: Int = 0,
    var sCatID: Int = 0
) : BasePacket<SPacketSwapCategories>() {

    @SideOnly(Side.CLIENT)
    override fun handle(ctx: MessageContext) {
        ClientTicker.executeLogic {
            val fCat = QuestsData.INSTANCE.getCategory(fCatID)
            // The swap runs only if both ids resolve to categories; if either lookup returns null,
            // the packet is ignored.
            fCat?.let {
                QuestsData.INSTANCE.getCategory(sCatID)?.let { sCat ->
                    QuestsData.INSTANCE.swapCats(fCat, sCat)
                }
            }
        }
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(fCatID)
        buf.writeInt(sCatID)
    }

    override fun fromBytes(buf: ByteBuf) {
        fCatID = buf.readInt()
        sCatID = buf.readInt()
    }
}

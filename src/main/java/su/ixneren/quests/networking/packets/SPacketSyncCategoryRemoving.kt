/*
 * Tells the client to remove a set of categories from QuestsData by id. On the wire this is a
 * count followed by that many ints.
 */
package su.ixneren.quests.networking.packets

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly

import io.netty.buffer.ByteBuf

import su.ixneren.quests.client.ClientTicker
import su.ixneren.quests.data.quests.QuestsData

class SPacketSyncCategoryRemoving(
    var catIDs: HashSet<Int> = HashSet(),
) : BasePacket<SPacketSyncCategoryRemoving>() {

    @SideOnly(Side.CLIENT)
    override fun handle(ctx: MessageContext) {
        ClientTicker.executeLogic {
            // An id with no matching category is a no-op for the map remove.
            catIDs.forEach {
                QuestsData.INSTANCE.categories.remove(it)
            }
        }
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(catIDs.size)
        catIDs.forEach {
            buf.writeInt(it)
        }
    }

    override fun fromBytes(buf: ByteBuf) {
        // Adds into the default empty set, so repeated ids collapse. For example, a count of 2
        // followed by ids 5 and 5 yields {5}.
        repeat(buf.readInt()) {
            catIDs.add(buf.readInt())
        }
    }
}

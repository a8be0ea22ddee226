/*
 * Sends quest data for a player to the client as NBT, plus a flag. The flag picks where the data
 * is stored: watchedData when visited is true, otherwise playerData.
 */
package su.ixneren.quests.networking.packets

import cpw.mods.fml.common.network.simpleimpl.MessageContext

import io.netty.buffer.ByteBuf

import net.minecraft.nbt.NBTTagCompound

import su.ixneren.quests.client.SyncData
import su.ixneren.quests.data.player.PlayerData

class SPacketSyncPlayerData(
    var data: PlayerData? = null,
    var visited: Boolean = false
) :
    BasePacket<SPacketSyncPlayerData>() {

    /**
     * Assigns directly in the handler, without going through ClientTicker.executeLogic.
     */
    override fun handle(ctx: MessageContext) {
        if (visited) {
            SyncData.watchedData = data
        } else {
            SyncData.playerData = data
        }
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeTag(data!!.toNbt(NBTTagCompound()))
        buf.writeBoolean(visited)
    }

    /**
     * Reads the tag before the boolean, matching the order in toBytes.
     */
    override fun fromBytes(buf: ByteBuf) {
        data = PlayerData.fromNbt(buf.readTag())
        visited = buf.readBoolean()
    }
}

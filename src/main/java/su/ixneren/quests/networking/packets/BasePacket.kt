/*
 * Gives packets a common base in which one class serves as both message and handler. Forge passes
 * the decoded message to onMessage, which runs the message's own handle. The companion adds
 * ByteBuf helpers for strings, NBT tags and positions. It also has sender checks that the handlers
 * below use.
 */
package su.ixneren.quests.networking.packets

import cpw.mods.fml.common.network.ByteBufUtils
import cpw.mods.fml.common.network.simpleimpl.IMessage
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler
import cpw.mods.fml.common.network.simpleimpl.MessageContext

import io.netty.buffer.ByteBuf

import net.minecraft.entity.player.EntityPlayerMP
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.tileentity.TileEntity

import su.ixneren.quests.data.player.PlayerData
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.data.quests.entries.Quest

/**
 * The self-type T makes onMessage receive the concrete packet, so handle runs on the decoded
 * message and not on the handler instance.
 */
abstract class BasePacket<T : BasePacket<T>> : IMessage, IMessageHandler<T, IMessage> {

    /**
     * Returning null sends no reply. Being final, it leaves handle as the only place for packet
     * logic.
     */
    final override fun onMessage(message: T, ctx: MessageContext): IMessage? {
        message.handle(ctx)
        return null
    }

    abstract fun handle(ctx: MessageContext)

    companion object{
        fun ByteBuf.writeString(s: String) {
            ByteBufUtils.writeUTF8String(this, s)
        }

        fun ByteBuf.readString(): String {
            return ByteBufUtils.readUTF8String(this)
        }

        fun ByteBuf.writeTag(tag: NBTTagCompound){
            ByteBufUtils.writeTag(this, tag)
        }

        fun ByteBuf.readTag(): NBTTagCompound{
            return ByteBufUtils.readTag(this)
        }

        // Writes three ints, 12 bytes in all, in the order x, y, z.
        fun ByteBuf.writePos(x: Int, y: Int, z: Int){
            writeInt(x)
            writeInt(y)
            writeInt(z)
        }

        fun ByteBuf.writePos(tile: TileEntity){
            writePos(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e)
        }

        // Kotlin evaluates the arguments left to right, so the Triple keeps the x, y, z order that
        // writePos wrote.
        fun ByteBuf.readPos(): Triple<Int, Int, Int>{
            return Triple(readInt(), readInt(), readInt())
        }

        /**
         * The sending player, or null unless his data marks him an editor.
         */
        fun MessageContext.editor(): EntityPlayerMP? =
            serverHandler.field_147369_b.takeIf { PlayerData.getOrLoad(it).isEditor }

        /**
         * The category and quest a player's packet names, or null when either is missing or the
         * quest is not started for him.
         */
        fun startedQuest(player: EntityPlayerMP, categoryID: Int, questID: Int): Pair<Category, Quest>? {
            val category = QuestsData.INSTANCE.getCategory(categoryID) ?: return null
            val quest = category.getQuest(questID) ?: return null
            return if (quest.isStarted(player, category)) Pair(category, quest) else null
        }
    }
}

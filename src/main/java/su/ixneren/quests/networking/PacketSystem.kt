/*
 * Holds the mod's single Forge network channel, "metaquests", registering every packet type and
 * wrapping the send calls. Registration draws a new id from packetIdCounter on each call, so each
 * packet's discriminator depends only on its position in init. The same order must run on both
 * ends for ids to match. Each packet class is passed as both handler and message type, which works
 * because BasePacket implements both. The shown packets give every constructor parameter a
 * default, so Kotlin also emits the no-argument constructor that Forge uses to create them. init
 * must run before any send.
 */
package su.ixneren.quests.networking

import cpw.mods.fml.common.network.simpleimpl.IMessage
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper
import cpw.mods.fml.relauncher.Side

import kotlin.jvm.JvmStatic

import net.minecraft.entity.player.EntityPlayerMP

import su.ixneren.quests.networking.packets.CPacketCheckDetectItems
import su.ixneren.quests.networking.packets.CPacketCheckMark
import su.ixneren.quests.networking.packets.CPacketConsume
import su.ixneren.quests.networking.packets.CPacketTryGetReward
import su.ixneren.quests.networking.packets.CPacketTrySendFluid
import su.ixneren.quests.networking.packets.SPacketClearCacheData
import su.ixneren.quests.networking.packets.SPacketOpenGui
import su.ixneren.quests.networking.packets.SPacketShowToast
import su.ixneren.quests.networking.packets.SPacketSwapCategories
import su.ixneren.quests.networking.packets.SPacketSyncCategory
import su.ixneren.quests.networking.packets.SPacketSyncCategoryRemoving
import su.ixneren.quests.networking.packets.SPacketSyncPlayerData
import su.ixneren.quests.networking.packets.SPacketSyncQuestData
import su.ixneren.quests.networking.packets.editor.CPacketCategoryAdd
import su.ixneren.quests.networking.packets.editor.CPacketCategoryChange
import su.ixneren.quests.networking.packets.editor.CPacketCategoryMove
import su.ixneren.quests.networking.packets.editor.CPacketCategoryRemove
import su.ixneren.quests.networking.packets.editor.CPacketFastComplete
import su.ixneren.quests.networking.packets.editor.CPacketImageAdd
import su.ixneren.quests.networking.packets.editor.CPacketImageChange
import su.ixneren.quests.networking.packets.editor.CPacketImageRemove
import su.ixneren.quests.networking.packets.editor.CPacketQuestAdd
import su.ixneren.quests.networking.packets.editor.CPacketQuestChange
import su.ixneren.quests.networking.packets.editor.CPacketQuestRemove
import su.ixneren.quests.networking.packets.editor.CPacketResetData

object PacketSystem : SimpleNetworkWrapper("metaquests") {
    /**
     * The getter returns the current value and then increments it, so successive reads yield 0, 1,
     * 2 and so on. The counter is never reset, so every registration gets a distinct id.
     */
    private var packetIdCounter = 0
        get() {
            return field++
        }

    /**
     * Registers 8 client-bound packets (ids 0 to 7) and then 17 server-bound packets (ids 8 to
     * 24), 25 in all. Side.CLIENT registers the handler on the receiving client, and Side.SERVER
     * on the receiving server. Reordering or inserting a call shifts every later id.
     */
    fun init() {

            /**
             * Packets from server to client
             */
            registerMessage(
                SPacketSyncPlayerData::class.java,
                SPacketSyncPlayerData::class.java,
                packetIdCounter,
                Side.CLIENT
            )
            // This is the second read of the counter, so SPacketSyncPlayerData above got id 0 and
            // this packet gets id 1.
            registerMessage(
                SPacketSyncQuestData::class.java,
                SPacketSyncQuestData::class.java,
                packetIdCounter,
                Side.CLIENT
            )
            registerMessage(
                SPacketShowToast::class.java,
                SPacketShowToast::class.java,
                packetIdCounter,
                Side.CLIENT
            )
            registerMessage(
                SPacketOpenGui::class.java,
                SPacketOpenGui::class.java,
                packetIdCounter,
                Side.CLIENT
            )
            registerMessage(
                SPacketSyncCategory::class.java,
                SPacketSyncCategory::class.java,
                packetIdCounter,
                Side.CLIENT
            )
            registerMessage(
                SPacketSyncCategoryRemoving::class.java,
                SPacketSyncCategoryRemoving::class.java,
                packetIdCounter,
                Side.CLIENT
            )
            registerMessage(
                SPacketSwapCategories::class.java,
                SPacketSwapCategories::class.java,
                packetIdCounter,
                Side.CLIENT
            )
            // This is the last client-bound packet, with id 7. The server-bound block continues
            // the same counter, so CPacketCategoryAdd gets id 8.
            registerMessage(
                SPacketClearCacheData::class.java,
                SPacketClearCacheData::class.java,
                packetIdCounter,
                Side.CLIENT
            )

            /**
             * Packets from client to server
             */
            registerMessage(
                CPacketCategoryAdd::class.java,
                CPacketCategoryAdd::class.java,
                packetIdCounter,
                Side.SERVER
            )
            // CPacketCategoryRemove gets id 9, one past CPacketCategoryAdd.
            registerMessage(
                CPacketCategoryRemove::class.java,
                CPacketCategoryRemove::class.java,
                packetIdCounter,
                Side.SERVER
            )
            registerMessage(
                CPacketCategoryMove::class.java,
                CPacketCategoryMove::class.java,
                packetIdCounter,
                Side.SERVER
            )
            registerMessage(
                CPacketQuestAdd::class.java,
                CPacketQuestAdd::class.java,
                packetIdCounter,
                Side.SERVER
            )
            registerMessage(
                CPacketQuestRemove::class.java,
                CPacketQuestRemove::class.java,
                packetIdCounter,
                Side.SERVER
            )
            registerMessage(
                CPacketQuestChange::class.java,
                CPacketQuestChange::class.java,
                packetIdCounter,
                Side.SERVER
            )
            registerMessage(
                CPacketCategoryChange::class.java,
                CPacketCategoryChange::class.java,
                packetIdCounter,
                Side.SERVER
            )
            registerMessage(
                CPacketTryGetReward::class.java,
                CPacketTryGetReward::class.java,
                packetIdCounter,
                Side.SERVER
            )
            registerMessage(
                CPacketConsume::class.java,
                CPacketConsume::class.java,
                packetIdCounter,
                Side.SERVER
            )
            registerMessage(
                CPacketImageAdd::class.java,
                CPacketImageAdd::class.java,
                packetIdCounter,
                Side.SERVER
            )
            registerMessage(
                CPacketImageChange::class.java,
                CPacketImageChange::class.java,
                packetIdCounter,
                Side.SERVER
            )
            registerMessage(
                CPacketImageRemove::class.java,
                CPacketImageRemove::class.java,
                packetIdCounter,
                Side.SERVER
            )
            registerMessage(
                CPacketCheckMark::class.java,
                CPacketCheckMark::class.java,
                packetIdCounter,
                Side.SERVER
            )
            registerMessage(
                CPacketResetData::class.java,
                CPacketResetData::class.java,
                packetIdCounter,
                Side.SERVER
            )
            registerMessage(
                CPacketTrySendFluid::class.java,
                CPacketTrySendFluid::class.java,
                packetIdCounter,
                Side.SERVER
            )
            registerMessage(
                CPacketFastComplete::class.java,
                CPacketFastComplete::class.java,
                packetIdCounter,
                Side.SERVER
            )
            // This is the last registration, with id 24. A packet appended after it would get id
            // 25 without shifting any existing id.
            registerMessage(
                CPacketCheckDetectItems::class.java,
                CPacketCheckDetectItems::class.java,
                packetIdCounter,
                Side.SERVER
            )
    }


    @JvmStatic
    fun sendTo(playerMP: EntityPlayerMP, message: IMessage) {
        sendTo(message, playerMP)
    }

    /**
     * Forwards to the inherited sendToAll.
     */
    @JvmStatic
    fun sendAll(message: IMessage) {
        sendToAll(message)
    }

    /**
     * Forwards to the inherited sendToServer, so it is meant for the client side.
     */
    @JvmStatic
    fun sendServer(message: IMessage) {
        sendToServer(message)
    }
}

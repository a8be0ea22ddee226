/*
 * Handles a client request to claim a reward. The server checks that the quest is started, the
 * reward exists, and its id is in canGetReward, then calls claimReward, saves and syncs. The wire
 * order is rewardID, questID, categoryID.
 */
package su.ixneren.quests.networking.packets

import cpw.mods.fml.common.network.simpleimpl.MessageContext

import io.netty.buffer.ByteBuf

import su.ixneren.quests.data.player.PlayerData

class CPacketTryGetReward(
    var rewardID: Int = -1,
    var questID: Int = -1,
    var categoryID: Int = -1
) : BasePacket<CPacketTryGetReward>() {
    override fun handle(ctx: MessageContext) {
        val player = ctx.serverHandler.field_147369_b
        val (category, quest) = startedQuest(player, categoryID, questID) ?: return
        val reward = quest.getReward(rewardID) ?: return
        val data = PlayerData.getOrLoad(player)
        // The id checked here is reward.id from the quest's own reward rather than the raw
        // rewardID sent by the client.
        if (!data.canGetReward.contains(reward.id)) return
        data.claimReward(player, reward, quest, category)
        PlayerData.save(player, data)
        data.sync(player)
    }

    override fun fromBytes(buf: ByteBuf) {
        rewardID = buf.readInt()
        questID = buf.readInt()
        categoryID = buf.readInt()
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(rewardID)
        buf.writeInt(questID)
        buf.writeInt(categoryID)
    }
}

/*
 * Callback that sends one reward request for each reward of the quest, without checking on the
 * client whether the reward can be claimed; a quest with no rewards sends nothing.
 */
package su.ixneren.quests.client.gui.quests

import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.CPacketTryGetReward

class TryGetRewardsAction(private val quest: Quest) : () -> Unit {
    override fun invoke() {
        quest.rewards.values.forEach { reward ->
            PacketSystem.sendServer(
                CPacketTryGetReward(
                    reward.id,
                    reward.questID,
                    reward.categoryID
                )
            )
        }
    }
}

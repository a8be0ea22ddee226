/*
 * Callback for a reward button. An editor's right-click opens the reward's context menu. Any other
 * click asks the server for the reward, but only when the player data lists it as claimable.
 */
package su.ixneren.quests.client.gui.quests

import org.lwjgl.input.Mouse
import su.ixneren.quests.client.SyncData
import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.data.player.PlayerData
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.rewards.Reward
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.CPacketTryGetReward

class RewardButtonAction(
    private val reward: Reward,
    private val mx: Int,
    private val my: Int,
    private val category: Category,
    private val quest: Quest,
    private val data: PlayerData?
) : () -> Unit {
    override fun invoke() {
        // An editor's right-click returns early; a right-click by a non-editor falls through to
        // the claim check below.
        if (Mouse.getEventButton() == 1) {
            if (SyncData.data?.isEditor == true) {
                reward.genContext(mx, my, category, quest)
                PartContextMenu.visible = true
                return
            }
        }

        // Null player data, or an id missing from canGetReward, sends nothing.
        if (data?.canGetReward?.contains(reward.id) == true) {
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

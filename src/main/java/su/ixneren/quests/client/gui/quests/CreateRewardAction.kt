/*
 * Callback that fills the context menu with reward-creation options for the stored click position
 * and quest, then makes the menu visible.
 */
package su.ixneren.quests.client.gui.quests

import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.data.quests.entries.Quest

class CreateRewardAction(
    private val mx: Int,
    private val my: Int,
    private val quest: Quest
) : () -> Unit {
    override fun invoke() {
        PartContextMenu.Realizations.createReward(mx, my, quest)
        PartContextMenu.visible = true
    }

}

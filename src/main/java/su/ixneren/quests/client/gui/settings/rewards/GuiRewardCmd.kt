/*
 * Edits a command reward with one string param added to the base params; confirming stores the new
 * command and sends the quest, tagged with its category id, to the server.
 */
package su.ixneren.quests.client.gui.settings.rewards

import net.minecraft.client.resources.I18n
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.rewards.RewardCmd
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketQuestChange

class GuiRewardCmd(category: Category, quest: Quest, rewardCmd: RewardCmd) :
    GuiRewardSettings<RewardCmd>(category, quest, rewardCmd) {

    val setCmd = ParamString(rewardCmd.cmd, I18n.func_135052_a("set_cmd"))

    init {
        addParam(setCmd)
    }

    override fun onConfirm() {
        super.onConfirm()

        // Set after the base onConfirm has copied title, icon and hidden, and before the quest is
        // sent.
        reward.cmd = setCmd.curValue

        PacketSystem.sendServer(
            CPacketQuestChange(category.id, quest)
        )
    }
}

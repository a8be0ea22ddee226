/*
 * Edits an experience-level reward with one integer param on top of the base params; confirming
 * stores the level in the reward and sends the quest, with its category id, to the server.
 */
package su.ixneren.quests.client.gui.settings.rewards

import net.minecraft.client.resources.I18n
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.rewards.RewardExpLevel
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketQuestChange

class GuiRewardExpLevel(category: Category, quest: Quest, reward: RewardExpLevel) :
    GuiRewardSettings<RewardExpLevel>(category, quest, reward) {

    val setLevel = ParamInt(reward.level, I18n.func_135052_a("set_exp_level"))

    init {
        addParam(setLevel)
    }

    override fun onConfirm() {
        super.onConfirm()

        reward.level = setLevel.curValue

        // Sent after the base onConfirm has already switched to GuiQuestsMain, so the packet goes
        // out after the screen change.
        PacketSystem.sendServer(
            CPacketQuestChange(category.id, quest)
        )
    }
}

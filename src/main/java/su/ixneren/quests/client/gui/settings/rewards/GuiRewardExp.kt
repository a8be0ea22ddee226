/*
 * Edits an experience reward with one integer param added to the base params; confirming writes
 * the amount into the reward and sends the quest, with its category id, to the server.
 */
package su.ixneren.quests.client.gui.settings.rewards

import net.minecraft.client.resources.I18n
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.rewards.RewardExp
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketQuestChange

class GuiRewardExp(category: Category, quest: Quest, reward: RewardExp) :
    GuiRewardSettings<RewardExp>(category, quest, reward) {

    /**
     * No bounds are checked in this class; the param's value is stored as it is.
     */
    val setExp = ParamInt(reward.exp, I18n.func_135052_a("set_exp"))

    init {
        addParam(setExp)
    }

    override fun onConfirm() {
        super.onConfirm()

        reward.exp = setExp.curValue

        PacketSystem.sendServer(
            CPacketQuestChange(category.id, quest)
        )
    }
}

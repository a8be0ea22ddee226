/*
 * Edits an item reward with params for the stack, amount and random bonus on top of the base
 * params. Confirming wraps the chosen stack, stores all three values and sends the quest, with its
 * category id, to the server.
 */
package su.ixneren.quests.client.gui.settings.rewards

import net.minecraft.client.resources.I18n
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.rewards.RewardItem
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketQuestChange
import su.ixneren.quests.utils.WrappedStack

class GuiRewardItemSettings(category: Category, quest: Quest, rewardItem: RewardItem) :
    GuiRewardSettings<RewardItem>(category, quest, rewardItem) {

    /**
     * Shown with a count of 1, so the quantity comes from setAmount instead of the stack.
     */
    val setStack = ParamStack(
        rewardItem.stack.toStack(1),
        I18n.func_135052_a("set_stack")
    )
    val setAmount = ParamInt(
        rewardItem.amount,
        I18n.func_135052_a("set_amount")
    )
    val randomBonus = ParamInt(
        rewardItem.randomBonus,
        I18n.func_135052_a("random_bonus")
    )

    init {
        addParam(setStack)
        addParam(setAmount)
        addParam(randomBonus)
    }

    /**
     * Clamping happens only here, not in onConfirm; for example an amount of 0 becomes 1 and a
     * bonus of -2 becomes 0 on the next call.
     */
    override fun func_73863_a(mouseX: Int, mouseY: Int, ticks: Float) {
        super.func_73863_a(mouseX, mouseY, ticks)

        // Keep the amount positive and the bonus non-negative while editing
        if (setAmount.curValue < 1) setAmount.curValue = 1
        if (randomBonus.curValue < 0) randomBonus.curValue = 0
    }

    override fun onConfirm() {
        super.onConfirm()

        reward.stack = WrappedStack(setStack.curValue)
        reward.amount = setAmount.curValue
        reward.randomBonus = randomBonus.curValue

        PacketSystem.sendServer(
            CPacketQuestChange(category.id, quest)
        )
    }
}

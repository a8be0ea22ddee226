/*
 * Base screen for editing one reward: it adds title, icon and hidden params, and subclasses add
 * their own in their init blocks, which run after this one. On confirm it copies those three
 * values into the reward and returns to GuiQuestsMain; subclasses call it first, then write their
 * own fields and send the quest. Rejecting returns the same way without writing anything.
 */
package su.ixneren.quests.client.gui.settings.rewards

import net.minecraft.client.resources.I18n
import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.quests.GuiQuestsMain
import su.ixneren.quests.client.gui.settings.GuiObjSettings
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.rewards.Reward

abstract class GuiRewardSettings<T : Reward>(
    val category: Category,
    val quest: Quest,
    val reward: T
) : GuiObjSettings() {
    val setTitle = ParamString(
        reward.title,
        I18n.func_135052_a("set_title")
    )
    val setIco = ParamIco(
        reward.ico,
        I18n.func_135052_a("set_ico")
    )
    val setHidden = ParamBoolean(
        reward.hidden,
        I18n.func_135052_a("set_hidden")
    )

    init {
        addParam(setTitle)
        addParam(setIco)
        addParam(setHidden)
    }

    override fun onConfirm() {
        reward.title = setTitle.curValue
        reward.ico = setIco.curValue
        reward.hidden = setHidden.curValue

        field_146297_k.func_147108_a(GuiQuestsMain())
        PartContextMenu.Realizations.scheduleOpenQuestProgressMenu(quest.id)
    }

    /**
     * Nothing is copied back, so edits in the params are dropped and no packet is sent.
     */
    override fun onReject() {
        field_146297_k.func_147108_a(GuiQuestsMain())
        PartContextMenu.Realizations.scheduleOpenQuestProgressMenu(quest.id)
    }
}

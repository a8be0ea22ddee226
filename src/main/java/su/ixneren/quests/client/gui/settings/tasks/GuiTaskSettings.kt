/*
 * Base settings screen for editing a task: it registers title and icon params seeded from the
 * task. On confirm it writes their current values back before leaving, while reject leaves without
 * writing anything.
 */
package su.ixneren.quests.client.gui.settings.tasks

import net.minecraft.client.resources.I18n
import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.quests.GuiQuestsMain
import su.ixneren.quests.client.gui.settings.GuiObjSettings
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.tasks.Task

abstract class GuiTaskSettings<T: Task<*>>(val category: Category, val quest: Quest, val task: T): GuiObjSettings() {

    val setTitle = ParamString(
        task.title,
        I18n.func_135052_a("set_title")
    )

    val setIco = ParamIco(
        task.ico,
        I18n.func_135052_a("set_ico")
    )

    init {
        addParam(setTitle)
        addParam(setIco)
    }

    /**
     * The task fields are written before the screen is replaced. This means subclasses that call
     * super.onConfirm first still see the updated title and icon. quest.id is passed to
     * scheduleOpenQuestProgressMenu.
     */
    override fun onConfirm() {
        task.title = setTitle.curValue
        task.ico = setIco.curValue

        field_146297_k.func_147108_a(GuiQuestsMain())
        PartContextMenu.Realizations.scheduleOpenQuestProgressMenu(quest.id)
    }

    override fun onReject() {
        field_146297_k.func_147108_a(GuiQuestsMain())
        PartContextMenu.Realizations.scheduleOpenQuestProgressMenu(quest.id)
    }

}

/*
 * Single shared screen for visiting, with the left pane and the visit quest pane. Closing it also
 * clears the watched sync data after the base cleanup.
 */
package su.ixneren.quests.client.gui.quests.visit

import su.ixneren.quests.client.SyncData
import su.ixneren.quests.client.gui.quests.PartLeftPane
import su.ixneren.quests.client.gui.quests.abstract_.GuiQuestsAbs

object GuiQuestsVisitOther: GuiQuestsAbs() {
    init {
        operator.addPart(PartLeftPane)
        operator.addPart(PartQuestVisitPane)
    }

    override val questPane = PartQuestVisitPane

    override fun func_146281_b() {
        super.func_146281_b()

        SyncData.watchedData = null
    }
}

/*
 * Main quest screen that builds its UI from singleton parts and resets their transient state each
 * time it is initialized. Because the parts are objects, their state outlives any one screen
 * instance, which is why each initialization closes or hides them again.
 */
package su.ixneren.quests.client.gui.quests

import su.ixneren.quests.client.SyncData
import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.quests.abstract_.GuiQuestsAbs

class GuiQuestsMain : GuiQuestsAbs() {

    init {
        // Every new instance adds the same six singleton objects to its operator.
        operator.addPart(PartContextMenu)
        operator.addPart(PartGetAll)
        operator.addPart(PartQuestProgress)
        operator.addPart(PartLeftPane)
        operator.addPart(PartQuestPane)
        operator.addPart(PartHead)
    }

    override fun func_73866_w_() {
        SyncData.watchedData = null
        super.func_73866_w_()
        PartContextMenu.visible = false
        PartQuestProgress.close()
        PartQuestPane.pressed = false
        PartGetAll.visible = false
        // Flags part positions for recalculation after the reset above.
        needRebuildPos = true
    }

    override fun func_73863_a(mouseX: Int, mouseY: Int, partialTicks: Float) {
        // The default background is drawn first so the parts render over it.
        func_146276_q_()
        super.func_73863_a(mouseX, mouseY, partialTicks)
    }

    /**
     * Hands the singleton pane to the base class.
     */
    override val questPane: PartQuestPane
        get() = PartQuestPane
}

/*
 * Callback that, when invoked, fills the context menu with create options for the stored click
 * position and optional quest, then shows the menu.
 */
package su.ixneren.quests.client.gui.quests

import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.data.quests.entries.Quest

class CreateQuestsOrImageOrTaskAction(
    private val mx: Int,
    private val my: Int,
    private val quest: Quest?
) : () -> Unit {
    override fun invoke() {
        PartContextMenu.Realizations.createQuestsOrImageOrTask(mx, my, quest)
        PartContextMenu.visible = true
    }

}

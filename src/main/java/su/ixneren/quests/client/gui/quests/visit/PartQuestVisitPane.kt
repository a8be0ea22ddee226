/*
 * Quest pane used by the visit screen. It reports editor mode.
 */
package su.ixneren.quests.client.gui.quests.visit

import su.ixneren.quests.client.gui.quests.abstract_.AbsPartQuestPane

object PartQuestVisitPane : AbsPartQuestPane() {
    override fun isEditor(): Boolean = true
}

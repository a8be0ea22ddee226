/*
 * Quest pane that turns mouse releases into selecting, opening or moving entries and into editor
 * context menus. release finds the quest and image rectangles under the cursor, then branches on
 * the mouse button. isEditor reads SyncData and treats missing data as not an editor.
 * EditorVars.selected and EditorVars.currentMoving are shared state: control-left-click builds the
 * selection, middle-click picks one entry to move, and a later left-click that is not on a quest
 * moves it.
 */
package su.ixneren.quests.client.gui.quests

import org.lwjgl.input.Keyboard
import org.lwjgl.input.Mouse
import su.ixneren.quests.client.SyncData
import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.quests.abstract_.AbsPartQuestPane
import su.ixneren.quests.data.ICategoryEntry
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.CPacketCheckDetectItems

object PartQuestPane : AbsPartQuestPane() {
    override fun isEditor(): Boolean {
        return SyncData.data?.isEditor
            ?: false
    }

    override fun release(mx: Int, my: Int): Boolean {
        super.release(mx, my)

        // The click position is snapped down to a multiple of scale/2 for menu placement and
        // moving; with scale 20, mx 37 becomes 30.
        val mxp = mx - mx % (scale / 2)
        val myp = my - my % (scale / 2)
        val mouseButton = Mouse.getEventButton()

        if (over(mx, my)) {
            // firstOrNull means that where rectangles overlap, the first key met in the map's
            // iteration order wins.
            val overRectQuest = questsRects.keys.firstOrNull { it.contains(mx, my) }
            val overQuest = overRectQuest?.let { questsRects[it]!! }
            val overRectImage = imagesRects.keys.firstOrNull { it.contains(mx, my) }
            val overImage = overRectImage?.let { imagesRects[it]!! }

            // With no category shown, the release changes nothing here.
            if (category != null) {
                when (mouseButton) {
                    // LMB
                    0 -> {
                        if (overQuest != null) {
                            // Control-click adds the quest to the selection without opening it. A
                            // plain click opens its progress view, hides the menu, drops the
                            // selection and sends CPacketCheckDetectItems for that quest.
                            if (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL)) {
                                EditorVars.selected.add(overQuest)
                            } else {
                                PartQuestProgress.openWithQuestId(overQuest.id)
                                PartContextMenu.visible = false
                                EditorVars.selected.clear()
                                PacketSystem.sendServer(CPacketCheckDetectItems(overQuest.id, overQuest.categoryID))
                            }
                        } else {
                            // Iterating a copy lets onMove change currentMoving without disturbing
                            // the loop. Each coordinate is cut toward zero to a 0.5 step, so 3.7
                            // becomes 3.5 and -1.3 becomes -1.0.
                            EditorVars.currentMoving.toHashSet().forEach { entry ->
                                val (newX, newY) = convertMetric(mxp, myp)
                                entry.onMove(newX - (newX % 0.5), newY - (newY % 0.5))
                            }
                        }
                    }

                    // RMB
                    1 -> {
                        EditorVars.currentMoving.clear()

                        if (overQuest == null) {
                            QuestRenderer.questFancyDeps = null

                            if (isEditor()) {
                                if (overImage != null) {
                                    PartContextMenu.Realizations.editImage(mxp, myp, overImage)
                                    PartContextMenu.visible = true
                                    EditorVars.selected.clear()
                                } else {
                                    PartContextMenu.Realizations.createQuestsOrImageOrTask(mxp, myp)
                                    PartContextMenu.visible = true
                                    EditorVars.selected.clear()
                                    pressed = false
                                }
                            }
                        } else {
                            if (EditorVars.selected.isNotEmpty()) {
                                // With a non-empty selection, an editor's right-click on a quest
                                // outside the selection offers a dependency menu. Right-clicking a
                                // selected quest, or a non-editor right-clicking with a selection,
                                // does nothing.
                                if (isEditor() && !EditorVars.selected.contains(overQuest)) {
                                    PartContextMenu.Realizations.createDependency(mxp, myp, overQuest)
                                    PartContextMenu.visible = true
                                }
                            } else {
                                if (isEditor()) {
                                    PartContextMenu.Realizations.editQuest(mxp, myp, overQuest)
                                    PartContextMenu.visible = true
                                } else {
                                    QuestRenderer.questFancyDeps = overQuest
                                }
                            }
                        }
                    }

                    // MMB
                    2 -> {
                        if (SyncData.data?.isEditor == true && (
                                overQuest != null || overImage != null
                            )) {
                            EditorVars.currentMoving.clear()
                            // A quest under the cursor takes precedence over an image, and the
                            // moving set is replaced by that one entry.
                            EditorVars.currentMoving.add(overQuest ?: overImage as ICategoryEntry)
                        }
                    }
                }

            }
        }

        return super.release(mx, my)
    }
}

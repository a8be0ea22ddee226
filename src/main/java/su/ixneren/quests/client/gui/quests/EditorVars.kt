/*
 * Three shared mutable sets that other editor code reads and writes; the selected-quest set is one
 * fixed instance, while the other two can be replaced.
 */
package su.ixneren.quests.client.gui.quests

import su.ixneren.quests.data.ICategoryEntry
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest

object EditorVars {
    var currentMoving: HashSet<ICategoryEntry> = HashSet()

    var currentCategoriesMoving: HashSet<Category> = HashSet()

    val selected: HashSet<Quest> = HashSet()

}

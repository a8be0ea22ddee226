/*
 * Contract for work that is driven tick by tick on chosen sides.
 */
package su.ixneren.quests.utils

import cpw.mods.fml.relauncher.Side

interface Task {
    fun onTick()
    fun sides(): Array<Side>
    fun onStart()
    fun onRemove()
    fun shouldRemove(): Boolean
}

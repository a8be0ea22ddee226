/*
 * Runs its action every interval ticks, forever, on the sides given.
 */
package su.ixneren.quests.utils

import cpw.mods.fml.relauncher.Side

class RepeatableTask(val runnable: () -> Unit, val interval: Int, vararg side: Side) : Task {

    var counterTicks = 0
    @Suppress("UNCHECKED_CAST")
    val side = side as Array<Side>

    /**
     * With interval 20 the action runs on ticks 20, 40 and 60; an interval of zero throws.
     */
    override fun onTick() {
        counterTicks++

        if (counterTicks % interval == 0) {
            runnable.invoke()
        }
    }

    override fun onStart() {}

    override fun shouldRemove() = false

    override fun onRemove() {}

    override fun sides() = side
}

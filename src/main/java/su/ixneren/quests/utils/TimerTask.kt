/*
 * Runs its action once after waitTicks ticks, then asks to be removed.
 */
package su.ixneren.quests.utils

import cpw.mods.fml.relauncher.Side

class TimerTask(val waitTicks: Int, val side: Array<Side>, val runnable: () -> Unit) : Task {

    var counterTicks = 0

    override fun onTick() {
        counterTicks++

        if (counterTicks == waitTicks) {
            runnable.invoke()
        }

    }

    override fun onStart() {}

    /**
     * With waitTicks 3 the action runs and removal is requested on the third tick.
     */
    override fun shouldRemove() = counterTicks == waitTicks

    override fun onRemove() {}

    override fun sides() = side
}

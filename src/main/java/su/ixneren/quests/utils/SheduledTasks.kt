/*
 * Ticks the registered tasks that list the given side and drops those that ask to be removed.
 */
package su.ixneren.quests.utils

import cpw.mods.fml.relauncher.Side

object SheduledTasks {

    private val tasks = arrayListOf<Task>()
    private val toRemove = hashSetOf<Task>()

    fun addTask(timer: Task) {
        tasks.add(timer)
    }

    fun tick(side: Side) {
        // filter copies the list, so a task added from a callback first runs on the next call.
        tasks.filter { it.sides().contains(side) }.forEach {
            it.onTick()
            if (it.shouldRemove()) {
                toRemove.add(it)
            }
        }

        if (toRemove.isNotEmpty()) {
            toRemove.forEach {
                tasks.remove(it)
            }

            toRemove.clear()
        }
    }
}

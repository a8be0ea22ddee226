/*
 * Orders tasks by ascending creationTime, so older tasks come first.
 */
package su.ixneren.quests.client.gui.quests

import su.ixneren.quests.data.quests.entries.tasks.Task

class TaskCreationTimeComparator : Comparator<Task<*>> {
    override fun compare(o1: Task<*>, o2: Task<*>): Int = compareValues(o1.creationTime, o2.creationTime)
}

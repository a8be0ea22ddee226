/*
 * Progress for a checkmark task, keeping only the base fields.
 */
package su.ixneren.quests.data.player.progression

import su.ixneren.quests.data.quests.entries.tasks.TaskCheckmark
import su.ixneren.quests.data.quests.entries.tasks.TaskType

open class TaskProgressionCheckmark : TaskProgression() {

    override fun getType(): TaskType {
        return TaskType.CHECKMARK
    }

    override fun getTask(): TaskCheckmark? {
        // Null when the resolved task is not a TaskCheckmark.
        return super.getTask() as? TaskCheckmark
    }

}

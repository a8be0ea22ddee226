/*
 * Progress for a dimension task, keeping only the base fields.
 */
package su.ixneren.quests.data.player.progression

import su.ixneren.quests.data.quests.entries.tasks.TaskDimension
import su.ixneren.quests.data.quests.entries.tasks.TaskType

open class TaskProgressionDimension : TaskProgression() {

    override fun getType(): TaskType {
        return TaskType.DIMENSION
    }

    override fun getTask(): TaskDimension? {
        // Null when the resolved task is not a TaskDimension.
        return super.getTask() as? TaskDimension
    }

}

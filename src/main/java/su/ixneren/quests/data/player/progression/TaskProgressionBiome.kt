/*
 * Progress for a biome task, keeping only the base fields.
 */
package su.ixneren.quests.data.player.progression

import su.ixneren.quests.data.quests.entries.tasks.TaskBiome
import su.ixneren.quests.data.quests.entries.tasks.TaskType

open class TaskProgressionBiome : TaskProgression() {

    override fun getType(): TaskType {
        return TaskType.BIOME
    }

    override fun getTask(): TaskBiome? {
        // Null when the resolved task is not a TaskBiome.
        return super.getTask() as? TaskBiome
    }

}

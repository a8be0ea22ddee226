/*
 * Holds one player's progress on a single task, found by category, quest and task IDs. toNbt and
 * fromTag copy these fields to and from an NBT compound under keys of the same names, and
 * subclasses append their own counters after calling super.
 */
package su.ixneren.quests.data.player.progression

import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.data.quests.entries.tasks.Task
import su.ixneren.quests.data.quests.entries.tasks.TaskType

abstract class TaskProgression(
    var taskID: Int = -1,
    var questID: Int = -1,
    var categoryID: Int = -1,
    var isComplete: Boolean = false,
) {

    abstract fun getType(): TaskType
    open fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        tag.func_74768_a("questID", questID)
        tag.func_74768_a("taskID", taskID)
        tag.func_74768_a("categoryID", categoryID)
        tag.func_74757_a("isComplete", isComplete)
        return tag
    }

    open fun fromTag(tag: NBTTagCompound) {
        taskID = tag.func_74762_e("taskID")
        questID = tag.func_74762_e("questID")
        categoryID = tag.func_74762_e("categoryID")
        isComplete = tag.func_74767_n("isComplete")
    }

    open fun getTask(): Task<*>? {
        // If any lookup in the chain yields null, the result is null.
        return QuestsData.INSTANCE.getCategory(categoryID)?.getQuest(questID)?.getTask(taskID)
    }

}

/*
 * Progress for an item task whose amount can be set in the constructor. The amount is saved under
 * the key "amount" next to the base fields.
 */
package su.ixneren.quests.data.player.progression

import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.data.quests.entries.tasks.TaskItem
import su.ixneren.quests.data.quests.entries.tasks.TaskType

open class TaskProgressionItem(
    var amount: Int = 0
) : TaskProgression() {

    override fun getType(): TaskType {
        return TaskType.ITEM
    }

    override fun getTask(): TaskItem? {
        // Null when the resolved task is not a TaskItem.
        return super.getTask() as? TaskItem
    }

    override fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        super.toNbt(tag)
        tag.func_74768_a("amount", amount)
        return tag
    }

    override fun fromTag(tag: NBTTagCompound) {
        super.fromTag(tag)
        // This key must match the one toNbt writes, or a reload loses the count.
        amount = tag.func_74762_e("amount")
    }

}

/*
 * Progress for a fluid task that adds alreadyAmount. It is stored under its own key in the same
 * tag as the base fields.
 */
package su.ixneren.quests.data.player.progression

import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.data.quests.entries.tasks.TaskFluid
import su.ixneren.quests.data.quests.entries.tasks.TaskType

open class TaskProgressionFluid : TaskProgression() {

    var alreadyAmount = 0

    override fun getType(): TaskType {
        return TaskType.FLUID
    }

    override fun getTask(): TaskFluid? {
        // Null when the resolved task is not a TaskFluid.
        return super.getTask() as? TaskFluid
    }

    override fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        super.toNbt(tag)
        tag.func_74768_a("alreadyAmount", alreadyAmount)
        return tag
    }

    override fun fromTag(tag: NBTTagCompound) {
        // Reads the base fields first, as toNbt writes them, then reads alreadyAmount from the key
        // toNbt uses.
        super.fromTag(tag)
        alreadyAmount = tag.func_74762_e("alreadyAmount")
    }

}

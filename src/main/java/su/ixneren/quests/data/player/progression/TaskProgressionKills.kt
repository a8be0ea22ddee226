/*
 * Progress for a KILL_ENTITY task that counts kills. The count is saved under the key "kills" next
 * to the base fields in one tag.
 */
package su.ixneren.quests.data.player.progression

import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.data.quests.entries.tasks.TaskKills
import su.ixneren.quests.data.quests.entries.tasks.TaskType

open class TaskProgressionKills: TaskProgression() {

    var kills = 0

    override fun getType(): TaskType {
        return TaskType.KILL_ENTITY
    }

    override fun getTask(): TaskKills? {
        // Null when the resolved task is not a TaskKills.
        return super.getTask() as? TaskKills
    }

    override fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        super.toNbt(tag)
        tag.func_74768_a("kills", kills)
        return tag
    }

    override fun fromTag(tag: NBTTagCompound) {
        super.fromTag(tag)
        // This key must match the one toNbt writes, or a reload loses the count.
        kills = tag.func_74762_e("kills")
    }

}

/*
 * Progress for a skill task that tracks level. toNbt and fromTag each handle the base fields
 * through super, then the level key.
 */
package su.ixneren.quests.data.player.progression

import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.data.quests.entries.tasks.TaskSkill
import su.ixneren.quests.data.quests.entries.tasks.TaskType

open class TaskProgressionSkill : TaskProgression() {

    var level = 0

    override fun getType(): TaskType {
        return TaskType.SKILL
    }

    override fun getTask(): TaskSkill? {
        // Null when the resolved task is not a TaskSkill.
        return super.getTask() as? TaskSkill
    }

    override fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        super.toNbt(tag)
        tag.func_74768_a("level", level)
        return tag
    }

    override fun fromTag(tag: NBTTagCompound) {
        super.fromTag(tag)
        // This key must match the one toNbt writes, or a reload resets the level.
        level = tag.func_74762_e("level")
    }

}

/*
 * Defines the kinds of quest task, each with a title key and an icon texture. Its companion keeps
 * two lookup tables that map each kind to a constructor for its task definition and for the
 * matching player progression. The two create methods read these tables, so one kind yields a
 * paired task and progression object.
 */
package su.ixneren.quests.data.quests.entries.tasks

import net.minecraft.util.ResourceLocation
import su.ixneren.quests.data.player.progression.TaskProgression
import su.ixneren.quests.data.player.progression.TaskProgressionBiome
import su.ixneren.quests.data.player.progression.TaskProgressionCheckmark
import su.ixneren.quests.data.player.progression.TaskProgressionDimension
import su.ixneren.quests.data.player.progression.TaskProgressionFluid
import su.ixneren.quests.data.player.progression.TaskProgressionItem
import su.ixneren.quests.data.player.progression.TaskProgressionKills
import su.ixneren.quests.data.player.progression.TaskProgressionSkill

enum class TaskType(val title: String, val icoPath: ResourceLocation) {
    ITEM("title_item_quest.text", ResourceLocation("textures/items/diamond.png")),
    DIMENSION("title_dimension_quest.text", ResourceLocation("textures/blocks/portal.png")),
    KILL_ENTITY("title_kill_quest.text", ResourceLocation("textures/items/diamond_sword.png")),
    /**
     * This is the only icon given the "metaquests" namespace; the one-argument locations above and
     * below resolve under the default "minecraft" namespace.
     */
    CHECKMARK("title_checkmark_quest.text", ResourceLocation("metaquests", "textures/gui/icons/add.png")),
    BIOME("title_biome_quest.text", ResourceLocation("textures/items/ender_eye.png")),
    FLUID("title_fluid_quest.text", ResourceLocation("textures/items/bucket_empty.png")),
    SKILL("title_skill_quest.text", ResourceLocation("textures/items/emerald.png"));

    fun createTaskProgression(): TaskProgression {
        // The lambda runs again on each call. A kind with no table entry ends in
        // IllegalArgumentException, not null.
        return tasksProgression[this]?.invoke() ?: throw IllegalArgumentException("No mapped task progression type:$this")
    }
    fun createTask(): Task<*> {
        return tasks[this]?.invoke() ?: throw IllegalArgumentException("No mapped task type:$this")
    }


    companion object {
        // Factories creating a fresh progression / task instance for each type
        private val tasksProgression = HashMap< TaskType, () -> TaskProgression>()
        private val tasks = HashMap< TaskType, () -> Task<*>>()
        /**
         * Kotlin sets up the enum entries before this companion, so the keys used here already
         * exist. A new constant must be added to both tables, or its create calls throw.
         */
        init {
            tasks[ITEM] = { TaskItem() }
            tasks[KILL_ENTITY] = { TaskKills() }
            tasks[DIMENSION] = { TaskDimension() }
            tasks[CHECKMARK] = { TaskCheckmark() }
            tasks[BIOME] = { TaskBiome() }
            tasks[FLUID] = { TaskFluid() }
            tasks[SKILL] = { TaskSkill() }

            tasksProgression[ITEM] = { TaskProgressionItem() }
            tasksProgression[KILL_ENTITY] = { TaskProgressionKills() }
            tasksProgression[DIMENSION] = { TaskProgressionDimension() }
            tasksProgression[CHECKMARK] = { TaskProgressionCheckmark() }
            tasksProgression[BIOME] = { TaskProgressionBiome() }
            tasksProgression[FLUID] = { TaskProgressionFluid() }
            tasksProgression[SKILL] = { TaskProgressionSkill() }

        }
    }
}

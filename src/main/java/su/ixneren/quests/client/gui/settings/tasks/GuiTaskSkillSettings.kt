/*
 * Skill-task editor that adds a skill choice and a level field to the base title and icon params.
 * On confirm it saves both to the task and sends the quest to the server.
 */
package su.ixneren.quests.client.gui.settings.tasks

import net.minecraft.client.resources.I18n
import su.ixneren.quests.client.gui.settings.GuiObjSettings
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.tasks.TaskSkill
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketQuestChange

class GuiTaskSkillSettings(
    category: Category, quest: Quest, task: TaskSkill
) : GuiTaskSettings<TaskSkill>(category, quest, task) {

    /**
     * The choices are the names of every TaskSkill.SkillType constant, and the task's current
     * skillName is the starting value.
     */
    val setSkill = ParamStringList(
        task.skillName,
        TaskSkill.SkillType.values().map(TaskSkill.SkillType::name),
        I18n.func_135052_a("set_skill")
    )

    /**
     * The trailing 1 is the default level that the row's tooltip shows.
     */
    val skillLevel = ParamInt(
        task.skillLevel,
        I18n.func_135052_a("set_level"),
        1
    )

    init {
        addParam(setSkill)
        addParam(skillLevel)
    }

    /**
     * super.onConfirm runs first, so skillName and skillLevel are assigned after the screen has
     * been replaced but before the CPacketQuestChange is built.
     */
    override fun onConfirm() {
        super.onConfirm()

        task.skillName = setSkill.curValue
        task.skillLevel = skillLevel.curValue

        PacketSystem.sendServer(
            CPacketQuestChange(category.id, quest)
        )
    }

}

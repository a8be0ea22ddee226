/*
 * Edits a biome task: one string-list parameter starts at the task's biomeName, and confirming
 * copies the chosen string back into the task and then sends the quest to the server.
 */
package su.ixneren.quests.client.gui.settings.tasks

import net.minecraft.client.resources.I18n
import net.minecraft.world.biome.BiomeGenBase
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.tasks.TaskBiome
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketQuestChange

class GuiTaskBiomeSettings(category: Category, quest: Quest, task: TaskBiome) :
    GuiTaskSettings<TaskBiome>(category, quest, task) {

    val setBiome: ParamStringList

    init {
        setBiome = ParamStringList(
            task.biomeName,
            BiomeGenBase.func_150565_n().mapNotNull(fun(
                it: BiomeGenBase?
            ): String? {
                return it?.field_76791_y
            }),
            I18n.func_135052_a("set_biome")
        )
        addParam(setBiome)
    }

    override fun onConfirm() {
        super.onConfirm()
        task.biomeName = setBiome.curValue
        PacketSystem.sendServer(CPacketQuestChange(category.id, quest))
    }
}

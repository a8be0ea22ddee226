/*
 * Edits a fluid task with an amount parameter and a fluid-name choice list, both seeded from the
 * task. The amount is pulled back to at least 1 while the screen runs, and confirming writes both
 * values into the task before sending the quest to the server.
 */
package su.ixneren.quests.client.gui.settings.tasks

import net.minecraft.client.resources.I18n
import net.minecraftforge.fluids.Fluid
import net.minecraftforge.fluids.FluidRegistry
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.tasks.TaskFluid
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketQuestChange

class GuiTaskFluidSettings(category: Category, quest: Quest, task: TaskFluid) :
    GuiTaskSettings<TaskFluid>(category, quest, task) {

    val setAmount: ParamInt
    val setFluid: ParamStringList

    init {
        setAmount = ParamInt(task.amount, I18n.func_135052_a("set_amount"))
        setFluid = ParamStringList(
            task.fluidName, FluidRegistry.getRegisteredFluids().values.mapNotNull(fun(
                it: Fluid?
            ): String? {
                return it?.name
            }), I18n.func_135052_a("set_fluid")
        )
        addParam(setAmount)
        addParam(setFluid)
    }


    override fun func_73863_a(mouseX: Int, mouseY: Int, partialTicks: Float) {
        super.func_73863_a(mouseX, mouseY, partialTicks)

        // The clamp runs after the base call, so a typed 0 or -5 is reset to 1 on the next call.
        if (setAmount.curValue < 1) {
            setAmount.curValue = 1
        }
    }

    override fun onConfirm() {
        super.onConfirm()
        task.amount = setAmount.curValue
        task.fluidName = setFluid.curValue
        PacketSystem.sendServer(CPacketQuestChange(category.id, quest))
    }

}

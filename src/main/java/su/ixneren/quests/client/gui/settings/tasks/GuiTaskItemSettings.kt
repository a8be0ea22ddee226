/*
 * Edits an item task: the required stack, an amount kept at 1 or more, a containsNBT string, and a
 * growing list of extra stack slots for listTakeItems. The extra slots report changes through
 * callBack, which keeps an empty slot at the end and drops cleared ones. onConfirm then rebuilds
 * the task from all parameters and sends the quest to the server.
 */
package su.ixneren.quests.client.gui.settings.tasks

import net.minecraft.block.Block
import net.minecraft.client.gui.GuiButton
import net.minecraft.client.resources.I18n
import net.minecraft.init.Blocks
import net.minecraft.item.ItemStack
import su.ixneren.quests.client.gui.base.ICallBackReceiver
import su.ixneren.quests.client.gui.settings.GuiObjSettings
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.tasks.TaskItem
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketQuestChange
import su.ixneren.quests.utils.WrappedStack

class GuiTaskItemSettings(category: Category, quest: Quest, taskItem: TaskItem) :
    GuiTaskSettings<TaskItem>(category, quest, taskItem), ICallBackReceiver<GuiObjSettings.ParamStack> {

    val setStack: ParamStack
    val setAmount: ParamInt
    val containsNBT: ParamString
    /**
     * Extra slots in screen order; the last one is the empty slot that grows the list.
     */
    var setAddition: ArrayList<ParamStack> = ArrayList()
    /**
     * Label counter for set_add keys; it only increases, so labels are not renumbered after a
     * removal.
     */
    var ind = 0;

    init {
        setStack = ParamStack(taskItem.reqStack.toStack(1), I18n.func_135052_a("set_stack"))
        setAmount = ParamInt(taskItem.amount, I18n.func_135052_a("set_amount"))
        containsNBT = ParamString(taskItem.containsNBT, I18n.func_135052_a("contains_nbt"))

        addParam(setStack)
        addParam(setAmount)
        addParam(containsNBT)

        // With two stored stacks the slots are labelled set_add0 and set_add1, then an empty
        // set_add2 is appended and ind stays 2.
        task.listTakeItems.forEach {
            this.add(ParamStack(
                it,
                I18n.func_135052_a("set_add" + this.ind++),
                this
            ))
        }
        this.add(ParamStack(null, I18n.func_135052_a("set_add" + this.ind), this))
    }

    fun add(param: GuiObjSettings.ParamStack) {
        setAddition.add(param)
        addParam(param)
    }

    override fun func_73863_a(mouseX: Int, mouseY: Int, partialTicks: Float) {
        super.func_73863_a(mouseX, mouseY, partialTicks)

        if (setAmount.curValue < 1) {
            setAmount.curValue = 1
        }
    }

    override fun onConfirm() {
        super.onConfirm()
        task.reqStack = WrappedStack(setStack.curValue)
        task.amount = setAmount.curValue
        task.containsNBT = containsNBT.curValue
        task.listTakeItems.clear()
        // Only non-null slots are copied, so the trailing empty slot adds nothing.
        setAddition.forEach{if(it.curValue != null) task.listTakeItems.add(it.curValue as ItemStack)}

        PacketSystem.sendServer(
            CPacketQuestChange(
                category.id, quest
            )
        )
    }

    override fun func_146284_a(button: GuiButton?) {
        super.func_146284_a(button)
    }

    override fun callBack(value: GuiObjSettings.ParamStack, callParam: Any?) {
        var stack = callParam;
        var index = setAddition.indexOf(value)
        if (stack is ItemStack) {
            // A stack whose block is Blocks.field_150357_h counts as clearing the slot.
            if (Block.func_149634_a(stack.func_77973_b()) === Blocks.field_150357_h) stack = null
        }
        // Filling the last slot appends a new empty one, e.g. [A, empty] with ind 1 becomes [A, B,
        // empty set_add2]; clearing an earlier slot removes it, e.g. [A, B, empty] becomes [B,
        // empty]. Clearing the last slot changes nothing.
        if (index == setAddition.size - 1 && stack != null) {
            ind++;
            this.add(ParamStack(null, I18n.func_135052_a("set_add" + this.ind), this))
        } else if (stack == null && index < setAddition.size - 1) {
            setAddition.remove(value)
            removeParam(value)
        }
        // listTakeItems is rebuilt from the slots on confirm, so reject leaves the task as it was.
    }
}

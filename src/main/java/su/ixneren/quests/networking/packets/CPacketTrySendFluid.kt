/*
 * Handles a client request to hand in fluid for a TaskFluid. The server scans every inventory slot
 * and drains each filled container holding a fluid the task accepts, one at a time, until the
 * needed amount is reached. It then completes the task if full, saves and syncs. The wire order is
 * taskID, questID, categoryID.
 */
package su.ixneren.quests.networking.packets

import cpw.mods.fml.common.network.simpleimpl.MessageContext

import io.netty.buffer.ByteBuf

import kotlin.math.min
import net.minecraftforge.fluids.FluidContainerRegistry
import su.ixneren.quests.data.player.PlayerData
import su.ixneren.quests.data.quests.entries.tasks.TaskFluid

class CPacketTrySendFluid(
    var taskID: Int = -1,
    var questID: Int = -1,
    var categoryID: Int = -1,
) : BasePacket<CPacketTrySendFluid>() {
    override fun handle(ctx: MessageContext) {
        val player = ctx.serverHandler.field_147369_b
        val (category, quest) = startedQuest(player, categoryID, questID) ?: return
        val task = quest.getTask(taskID) as? TaskFluid ?: return
        val data = PlayerData.getOrLoad(player)
        val progression = data.getTaskProgression(category, quest, player, task)
        if (progression.isComplete) return
        // Filled containers are emptied one by one while fluid is still needed; the empty
        // containers go back to the player.
        val inventory = player.field_71071_by
        for (slot in 0 until inventory.func_70302_i_()) {
            val stack = inventory.func_70301_a(slot) ?: continue
            // Stacks that getFluidForFilledItem does not recognize as filled containers are
            // skipped.
            val fluid = FluidContainerRegistry.getFluidForFilledItem(stack) ?: continue
            if (!task.isGoodFluid(fluid)) continue
            // The loop stops once func_70301_a no longer returns this very stack object for the
            // slot, or once enough fluid is held. Each pass handles one container.
            while (inventory.func_70301_a(slot) === stack && progression.alreadyAmount < task.amount) {
                val empty = FluidContainerRegistry.drainFluidContainer(stack)
                inventory.func_70298_a(slot, 1)
                // The result is capped at task.amount. With 1000 needed, 800 held and a container
                // holding 1000, the result is 1000 and the extra 800 is not kept.
                progression.alreadyAmount = min(task.amount, progression.alreadyAmount + fluid.amount)
                // An empty container that func_70441_a does not accept is passed to func_71019_a.
                if (empty != null && !inventory.func_70441_a(empty)) player.func_71019_a(empty, false)
            }
        }
        if (progression.alreadyAmount >= task.amount) {
            progression.isComplete = true
            data.onTaskComplete(player, data, quest, category, task)
        }
        PlayerData.save(player, data)
        data.sync(player)
    }

    override fun fromBytes(buf: ByteBuf) {
        taskID = buf.readInt()
        questID = buf.readInt()
        categoryID = buf.readInt()
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(taskID)
        buf.writeInt(questID)
        buf.writeInt(categoryID)
    }

}

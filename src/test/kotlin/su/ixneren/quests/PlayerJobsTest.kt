/*
 * Plays a player through every task and reward kind on a booted server and checks progress as the
 * client last received it. Helpers read a task's progression and claimable rewards from the synced
 * data, and send waits two ticks after a packet. Each test builds its quest book inside
 * Host.fresh, so ids are fixed before the server loads the book.
 */
package su.ixneren.quests

import net.minecraft.command.CommandBase
import net.minecraft.command.ICommandSender
import net.minecraft.client.main.Main
import net.minecraft.entity.player.EntityPlayerMP
import net.minecraft.server.MinecraftServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import su.ixneren.quests.Host.count
import su.ixneren.quests.Host.data
import su.ixneren.quests.Host.done
import su.ixneren.quests.Host.quest
import su.ixneren.quests.Host.stack
import su.ixneren.quests.data.player.progression.TaskProgressionFluid
import su.ixneren.quests.data.player.progression.TaskProgressionItem
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.rewards.Reward
import su.ixneren.quests.data.quests.entries.rewards.RewardCmd
import su.ixneren.quests.data.quests.entries.rewards.RewardExp
import su.ixneren.quests.data.quests.entries.rewards.RewardExpLevel
import su.ixneren.quests.data.quests.entries.rewards.RewardItem
import su.ixneren.quests.data.quests.entries.tasks.Task
import su.ixneren.quests.data.quests.entries.tasks.TaskBiome
import su.ixneren.quests.data.quests.entries.tasks.TaskCheckmark
import su.ixneren.quests.data.quests.entries.tasks.TaskDimension
import su.ixneren.quests.data.quests.entries.tasks.TaskFluid
import su.ixneren.quests.data.quests.entries.tasks.TaskItem
import su.ixneren.quests.data.quests.entries.tasks.TaskKills
import su.ixneren.quests.data.quests.entries.tasks.TaskSkill
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.CPacketCheckDetectItems
import su.ixneren.quests.networking.packets.CPacketCheckMark
import su.ixneren.quests.networking.packets.CPacketConsume
import su.ixneren.quests.networking.packets.CPacketTryGetReward
import su.ixneren.quests.networking.packets.CPacketTrySendFluid

class PlayerJobsTest {
    /**
     * Two ticks let the server process the packet and sync progress back before assertions read
     * it.
     */
    private fun send(packet: cpw.mods.fml.common.network.simpleimpl.IMessage) {
        PacketSystem.sendServer(packet)
        Host.run("tick 2")
    }

    /**
     * Item tasks store a TaskProgressionItem under the key built from category, quest and task
     * ids. The cast fails for any other task kind.
     */
    private fun amount(task: TaskItem) =
        (Host.data.taskData[Host.data.genKeyTask(task.categoryID, task.questID, task.id)] as TaskProgressionItem).amount

    private fun claimable(reward: Reward) = Host.data.canGetReward.contains(reward.id)

    @Test
    fun `an item task detects picked up items and items held when the quest opens`() {
        val picked = TaskItem(stack("diamond"), 3)
        val reward = RewardExp(5)
        lateinit var held: TaskItem
        Host.fresh {
            quest(picked, reward)
            // Built inside the book lambda, and so declared lateinit, to belong to a second quest
            // whose items are only checked when that quest's check packet is sent.
            held = TaskItem(stack("emerald"), 2)
            quest(held, title = "Held")
        }
        // Picking up 2 of the 3 needed diamonds leaves the task open, and 1 more completes it and
        // makes the quest's reward claimable.
        Host.run("pickup diamond 2", "tick")
        assertFalse(done(picked))
        Host.run("pickup diamond 1", "tick")
        assertTrue(done(picked))
        assertTrue(claimable(reward))

        // Items given directly are not counted until CPacketCheckDetectItems asks the server to
        // scan the inventory for that quest.
        Host.run("give emerald 2")
        send(CPacketCheckDetectItems(held.questID, held.categoryID))
        assertTrue(done(held))
    }

    @Test
    fun `an item task in contains mode needs the required tags with their values and allows others`() {
        // Builds a diamond carrying the given string tags, to test contains-mode matching.
        fun diamond(vararg tags: Pair<String, String>) = net.minecraft.item.ItemStack(Host.item("diamond"), 1, 0)
            .apply { field_77990_d = net.minecraft.nbt.NBTTagCompound().apply { tags.forEach { func_74778_a(it.first, it.second) } } }
        val task = TaskItem(su.ixneren.quests.utils.WrappedStack(diamond("owner" to "Steve")), 1)
            .apply { nbtMode = su.ixneren.quests.data.quests.entries.NBTType.CONTAINS }
        Host.fresh { quest(task) }
        // A mismatched value for the required tag does not count.
        Main.onServer { Main.player.field_71071_by.func_70441_a(diamond("owner" to "Alex")) }
        send(CPacketCheckDetectItems(task.questID, task.categoryID))
        assertFalse(done(task))
        // The required tag with its value, plus an extra tag, does count.
        Main.onServer { Main.player.field_71071_by.func_70441_a(diamond("owner" to "Steve", "engraved" to "yes")) }
        send(CPacketCheckDetectItems(task.questID, task.categoryID))
        assertTrue(done(task))
    }

    @Test
    fun `a crafting task counts crafted stacks up to its amount`() {
        val task = TaskItem(stack("stick"), 3).apply { onlyFromCrafting = true }
        Host.fresh { quest(task) }
        // The 5 picked-up sticks do not count toward a crafting-only task; only the 2 crafted do.
        Host.run("pickup stick 5", "craft stick 2", "tick")
        assertEquals(2, amount(task))
        // Crafting 4 more would make 6, but progress stops at the required 3.
        Host.run("craft stick 4", "tick")
        assertEquals(3, amount(task))
        assertTrue(done(task))
    }

    @Test
    fun `a consume task takes what it still needs and keeps a partial hand-in`() {
        val task = TaskItem(stack("apple"), 3).apply { consume = true }
        Host.fresh { quest(task) }
        // With 2 of 3 apples, both are taken and kept as progress, so the task stays open.
        Host.run("give apple 2")
        send(CPacketConsume(task.id, task.questID, task.categoryID))
        assertEquals(0, count("apple"))
        assertEquals(2, amount(task))
        assertFalse(done(task))
        // With 4 apples and 1 still needed, only 1 is taken, leaving 3.
        Host.run("give apple 4")
        send(CPacketConsume(task.id, task.questID, task.categoryID))
        assertEquals(3, count("apple"))
        assertTrue(done(task))
    }

    @Test
    fun `kill, dimension, biome, skill, checkmark and fluid tasks complete from the player's act`() {
        val kill = TaskKills("Zombie", 1)
        val overworld = TaskDimension().apply { dim = 0 }
        val nether = TaskDimension().apply { dim = -1 }
        val biome = TaskBiome("Desert")
        val skill = TaskSkill("MINING", 5)
        val check = TaskCheckmark()
        val fluid = TaskFluid("water", 2000)
        Host.fresh { listOf(kill, overworld, nether, biome, skill, check, fluid).forEach { quest(it) } }
        // The player starts in dimension 0, so the overworld task is done at login.
        assertTrue(done(overworld))
        assertFalse(done(nether))
        // Dimensions are checked when the player logs in, where he logged out.
        Host.run("move -1", "relog", "tick 2")
        assertTrue(done(nether))

        // Killing a different mob does not count toward the Zombie task.
        Host.run("kill Pig", "tick")
        assertFalse(done(kill))
        Host.run("kill Zombie", "tick")
        assertTrue(done(kill))

        // Biome progress is given 100 ticks to register after the move.
        Host.run("move 0 Desert", "tick 100")
        assertTrue(done(biome))

        // Level 4 is below the required 5, so the task stays open.
        Host.run("skill mining 4", "tick")
        assertFalse(done(skill))
        Host.run("skill mining 5", "tick 2")
        assertTrue(done(skill))

        send(CPacketCheckMark(check.id, check.questID, check.categoryID))
        assertTrue(done(check))

        Host.run("give water_bucket")
        // Each bucket hands in 1000 of the 2000 needed and is returned empty, so two tries finish
        // the task and leave 2 empty buckets.
        send(CPacketTrySendFluid(fluid.id, fluid.questID, fluid.categoryID))
        assertFalse(done(fluid))
        assertEquals(1000, (data.taskData[data.genKeyTask(fluid.categoryID, fluid.questID, fluid.id)] as TaskProgressionFluid).alreadyAmount)
        assertEquals(1, count("bucket"))
        Host.run("give water_bucket")
        send(CPacketTrySendFluid(fluid.id, fluid.questID, fluid.categoryID))
        assertTrue(done(fluid))
        assertEquals(0, count("water_bucket"))
        assertEquals(2, count("bucket"))
    }

    /**
     * A server command that records who ran it, to tell a command run by the server from one run
     * as the player.
     */
    object Recorder : CommandBase() {
        val senders = arrayListOf<ICommandSender>()
        override fun func_71517_b() = "record"
        override fun func_71518_a(sender: ICommandSender?) = "/record"
        override fun func_71515_b(sender: ICommandSender, args: Array<String>) {
            senders += sender
        }
    }

    private fun claim(reward: Reward) = send(CPacketTryGetReward(reward.id, reward.questID, reward.categoryID))

    @Test
    fun `claimed rewards give items, experience, levels and run commands`() {
        val check = TaskCheckmark()
        val item = RewardItem(stack("diamond"), 2)
        val exp = RewardExp(10)
        val levels = RewardExpLevel(3)
        val asServer = RewardCmd("/record")
        val asPlayer = RewardCmd("/record", fromServer = false)
        Host.fresh { quest(check, item, exp, levels, asServer, asPlayer) }
        // Registered after fresh, because each fresh starts a new server with its own command
        // handler.
        Main.server.func_71187_D().let { it as net.minecraft.command.CommandHandler }.func_71560_a(Recorder)
        Recorder.senders.clear()

        // A claim before the task is done gives nothing.
        claim(item)
        assertEquals(0, count("diamond"))
        send(CPacketCheckMark(check.id, check.questID, check.categoryID))
        listOf(item, exp, levels, asServer, asPlayer).forEach { claim(it) }
        assertEquals(2, count("diamond"))
        assertEquals(3, Main.player.field_71068_ca)
        assertEquals(10, Main.player.field_71067_cb)
        // The reward with the default sender runs as the server, and the one with fromServer false
        // runs as the player.
        assertTrue(Recorder.senders[0] is MinecraftServer)
        assertTrue(Recorder.senders[1] is EntityPlayerMP)
        // Every claimed reward is gone from the claimable set, so a second item claim gives no
        // more diamonds.
        assertTrue(Host.data.canGetReward.isEmpty())
        claim(item)
        assertEquals(2, count("diamond"))
    }

    @Test
    fun `a repeatable quest starts over once everything is claimed`() {
        val check = TaskCheckmark()
        val reward = RewardExp(1)
        lateinit var quest: Quest
        // A repeatable quest with a single reward starts over once that reward is claimed, so its
        // task is no longer done.
        Host.fresh { quest = quest(check, reward).apply { repeatable = true } }
        send(CPacketCheckMark(check.id, check.questID, check.categoryID))
        assertTrue(done(check))
        claim(reward)
        assertFalse(done(check))
    }

    @Test
    fun `tasks of a quest whose dependencies are not complete do not progress`() {
        val first = TaskCheckmark()
        val second = TaskCheckmark()
        Host.fresh {
            val before = quest(first)
            // The second quest depends on the first, so marking its checkmark is ignored until the
            // first quest is complete.
            quest(second, title = "After").addDependency(before, false)
        }
        send(CPacketCheckMark(second.id, second.questID, second.categoryID))
        assertFalse(done(second))
        send(CPacketCheckMark(first.id, first.questID, first.categoryID))
        send(CPacketCheckMark(second.id, second.questID, second.categoryID))
        assertTrue(done(second))
    }
}

/*
 * Tests the server side of the quest book, all in Host's client and its integrated server: sync at
 * login, saving across a restart, the command and item that open the book, category order,
 * multi-task completion and the next-tick work queues. check sends the same checkmark packet a
 * click would send, then ticks twice so the server can handle it and answer. Progress is read back
 * through Host.data and Host.done.
 */
package su.ixneren.quests

import net.minecraft.client.Minecraft
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import su.ixneren.quests.Host.done
import su.ixneren.quests.Host.quest
import su.ixneren.quests.client.gui.quests.GuiQuestsMain
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.data.quests.entries.rewards.RewardExp
import su.ixneren.quests.data.quests.entries.tasks.TaskCheckmark
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.CPacketCheckMark

class ServerTest {
    private fun check(task: TaskCheckmark) {
        PacketSystem.sendServer(CPacketCheckMark(task.id, task.questID, task.categoryID))
        Host.run("tick 2")
    }

    @Test
    fun `a player who logs in gets the quest book and his own data`() {
        val task = TaskCheckmark()
        // Typed Any, because only its identity is compared below.
        lateinit var sent: Any
        Host.fresh { sent = quest(task) }
        val quest = QuestsData.INSTANCE.getCategory(task.categoryID)!!.getQuest(task.questID)
        // The client's copy came through SPacketSyncCategory, so it is a decoded object.
        assertNotNull(quest)
        assertNotSame(sent, quest)
        // Right after login, the player's data already holds a progress entry under the task's
        // genKeyTask key.
        assertTrue(Host.data.taskData.containsKey(Host.data.genKeyTask(task.categoryID, task.questID, task.id)))
    }

    @Test
    fun `progress and the quest book survive a restart`() {
        val task = TaskCheckmark()
        Host.fresh { quest(task) }
        check(task)
        assertTrue(done(task))
        // Both the quest book and the finished task must come back after the restart.
        Host.restart()
        // "Quest" is the title quest() gives when none is passed.
        assertEquals("Quest", QuestsData.INSTANCE.getCategory(task.categoryID)!!.getQuest(task.questID)!!.title)
        assertTrue(done(task))
    }

    @Test
    fun `the quests command and the quest book open the quest screen`() {
        Host.fresh()
        Host.run("/quests", "tick 2")
        assertTrue(Minecraft.func_71410_x().field_71462_r is GuiQuestsMain)
        Minecraft.func_71410_x().func_147108_a(null)
        Host.run("give metaquests:quest_book", "use", "tick 2")
        assertTrue(Minecraft.func_71410_x().field_71462_r is GuiQuestsMain)
    }

    @Test
    fun `a missing quest book file loads as an empty book`() {
        Host.fresh { quest(TaskCheckmark()) }
        // Deleting the saved file and loading again leaves no categories.
        QuestsData.getPath().toFile().delete()
        QuestsData.load()
        assertTrue(QuestsData.INSTANCE.categories.isEmpty())
    }

    @Test
    fun `a category moves past its neighbour but not past either end`() {
        Host.fresh()
        val (a, b) = listOf(Category(title = "A"), Category(title = "B"))
        QuestsData.INSTANCE.addCategory(a, false)
        QuestsData.INSTANCE.addCategory(b, false)
        // A is first and cannot move up, B is last and cannot move down; both calls return null.
        // saveAndSync = false keeps the changes in memory.
        assertNull(QuestsData.INSTANCE.moveCategory(a, up = true, saveAndSync = false))
        assertNull(QuestsData.INSTANCE.moveCategory(b, up = false, saveAndSync = false))
        // Moving B up returns the swapped pair (B, A), and the order becomes B, A.
        assertEquals(Pair(b, a), QuestsData.INSTANCE.moveCategory(b, up = true, saveAndSync = false))
        assertEquals(listOf(b, a), QuestsData.INSTANCE.categories.values.toList())
    }

    @Test
    fun `a quest with two tasks completes only when both are done`() {
        val (first, second) = listOf(TaskCheckmark(), TaskCheckmark())
        val reward = RewardExp(10)
        Host.fresh { quest(first, second, reward) }
        check(first)
        // After one of the two tasks, the reward is not yet claimable.
        assertFalse(Host.data.canGetReward.contains(reward.id))
        check(second)
        assertTrue(Host.data.canGetReward.contains(reward.id))
    }

    @Test
    fun `work queued for the next tick may queue more work`() {
        Host.fresh()
        val ran = mutableListOf<String>()
        // Each queued block queues another while it runs; three ticks give the nested ones time to
        // run. A set is compared, so order is not checked.
        su.ixneren.quests.server.ServerTicker.executeLogic {
            ran.add("server")
            su.ixneren.quests.server.ServerTicker.executeLogic { ran.add("server again") }
        }
        su.ixneren.quests.client.ClientTicker.executeLogic {
            ran.add("client")
            su.ixneren.quests.client.ClientTicker.executeLogic { ran.add("client again") }
        }
        Host.run("tick 3")
        assertEquals(setOf("server", "server again", "client", "client again"), ran.toSet())
    }
}

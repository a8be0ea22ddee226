/*
 * Drives the editor packets end to end against a booted game: each packet is sent and then given
 * two ticks, and the quest book is read back. The tests check building, changing, moving and
 * removing categories, quests and images, that the results survive a server restart, and that
 * progress reset and completion are limited to their target. A player without the editor flag is
 * shown to change nothing.
 */
package su.ixneren.quests

import cpw.mods.fml.common.network.simpleimpl.IMessage
import net.minecraft.client.main.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import su.ixneren.quests.Host.done
import su.ixneren.quests.Host.quest
import su.ixneren.quests.data.Image
import su.ixneren.quests.data.player.PlayerData
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.rewards.RewardExp
import su.ixneren.quests.data.quests.entries.tasks.TaskCheckmark
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketCategoryAdd
import su.ixneren.quests.networking.packets.editor.CPacketCategoryMove
import su.ixneren.quests.networking.packets.editor.CPacketCategoryRemove
import su.ixneren.quests.networking.packets.editor.CPacketFastComplete
import su.ixneren.quests.networking.packets.editor.CPacketImageAdd
import su.ixneren.quests.networking.packets.editor.CPacketImageRemove
import su.ixneren.quests.networking.packets.editor.CPacketQuestAdd
import su.ixneren.quests.networking.packets.editor.CPacketQuestChange
import su.ixneren.quests.networking.packets.editor.CPacketQuestRemove
import su.ixneren.quests.networking.packets.editor.CPacketResetData

class EditorTest {
    /**
     * The two ticks give the server time to handle the packet and the client time to receive any
     * resync before assertions run.
     */
    private fun send(packet: IMessage) {
        PacketSystem.sendServer(packet)
        Host.run("tick 2")
    }

    private fun category(id: Int) = QuestsData.INSTANCE.getCategory(id)

    /** Builds a category with a quest holding a task and a reward, and an image, through the editor packets. */
    private fun build(): Triple<Category, Quest, Image> {
        // The category is sent first so that the quest and image packets have a category to land
        // in.
        val category = Category(title = "Made")
        send(CPacketCategoryAdd(category))
        val quest = Quest(title = "Q", categoryID = category.id)
        // The task and reward are stamped with the quest and category ids before sending, as the
        // editor menu does.
        quest.addTask(TaskCheckmark().apply { questID = quest.id; categoryID = category.id }, false)
        quest.addReward(RewardExp(3).apply { questID = quest.id; categoryID = category.id }, false)
        send(CPacketQuestAdd(category.id, quest))
        val image = Image(category.id, imageURL = "RES::metaquests:textures/gui/a.png")
        send(CPacketImageAdd(category.id, image))
        return Triple(category, quest, image)
    }

    @Test
    fun `an editor builds the quest book and it survives a restart`() {
        // The editor flag is written into the player file before login.
        Host.fresh(editor = true)
        // A second player is added so the test can check progress data for someone other than the
        // editor.
        Host.run("join Other")
        val (category, quest, image) = build()
        val shown = category(category.id)!!
        // The book holds a different object from the one sent, so the category was rebuilt from
        // the packet and not shared.
        assertNotSame(category, shown)
        assertEquals("Made", shown.title)
        assertEquals(1, shown.getQuest(quest.id)!!.tasks.size)
        assertEquals(1, shown.getQuest(quest.id)!!.rewards.size)
        assertEquals(image.imageURL, shown.getImage(image.id)!!.imageURL)
        // Every player's progressions were rechecked, so the other player has one for the new task.
        val other = Main.onServer { PlayerData.getOrLoad(Main.others[0]) }
        assertEquals(1, other.taskData.size)

        // restart clears the in-memory categories and reloads from files, so what follows proves
        // the book was saved.
        Host.restart()
        val loaded = category(category.id)!!
        assertEquals("Q", loaded.getQuest(quest.id)!!.title)
        assertEquals(image.imageURL, loaded.getImage(image.id)!!.imageURL)
    }

    @Test
    fun `an editor changes, moves and removes what he built`() {
        Host.fresh(editor = true)
        val (category, quest, image) = build()
        val second = Category(title = "Second")
        send(CPacketCategoryAdd(second))

        // The copy is made through an NBT round trip, so the sent quest is a separate object with
        // the same id and the server must replace the stored one.
        val changed = category(category.id)!!.getQuest(quest.id)!!.let { q ->
            Quest().apply { fromNbt(q.toNbt(net.minecraft.nbt.NBTTagCompound())); title = "Renamed"; pos = Pair(2.0, 3.5) }
        }
        send(CPacketQuestChange(category.id, changed))
        assertEquals("Renamed", category(category.id)!!.getQuest(quest.id)!!.title)
        assertEquals(Pair(2.0, 3.5), category(category.id)!!.getQuest(quest.id)!!.pos)

        // Past the client's handling of the swap, and through a restart from the saved book.
        send(CPacketCategoryMove(arrayListOf(second.id), up = true))
        // An extra two ticks let the client finish handling the reorder before the restart.
        Host.run("tick 2")
        Host.restart()
        // Moving the second category up puts it first in the ordered keys, and the order holds
        // across the restart.
        assertEquals(listOf(second.id, category.id), QuestsData.INSTANCE.categories.keys.toList())
        send(CPacketCategoryMove(arrayListOf(second.id), up = false))
        Host.run("tick 2")
        assertEquals(listOf(category.id, second.id), QuestsData.INSTANCE.categories.keys.toList())

        // The image, then the quest, then the category are removed, checking after each step that
        // exactly that item is gone.
        send(CPacketImageRemove(category.id, image.id))
        assertNull(category(category.id)!!.getImage(image.id))
        send(CPacketQuestRemove(category.id, quest.id))
        assertNull(category(category.id)!!.getQuest(quest.id))
        send(CPacketCategoryRemove(category.id))
        assertNull(category(category.id))
    }

    @Test
    fun `an editor completes and resets his own progress and toggles a reward`() {
        val task = TaskCheckmark()
        val reward = RewardExp(1)
        // A task in another quest that happens to have the same id.
        val twin = TaskCheckmark().apply { id = task.id }
        Host.fresh(editor = true) { quest(task, reward); quest(twin, title = "Twin") }
        // Completing the quest marks its task done and makes its reward claimable.
        send(CPacketFastComplete("quest", task.categoryID, task.questID))
        assertTrue(done(task))
        assertTrue(Host.data.canGetReward.contains(reward.id))
        // The reward-scope reset removes only the reward's claimable state, without needing a task
        // id.
        send(CPacketResetData("reward", task.categoryID, task.questID, rewardID = reward.id))
        assertFalse(Host.data.canGetReward.contains(reward.id))
        send(CPacketResetData("quest", task.categoryID, task.questID))
        assertFalse(done(task))
        send(CPacketFastComplete("task", task.categoryID, task.questID, task.id))
        assertTrue(done(task))
        // The twin task shares the id but lies in another quest. A task reset addressed by
        // category, quest and task must leave the twin done.
        send(CPacketFastComplete("quest", twin.categoryID, twin.questID))
        send(CPacketResetData("task", task.categoryID, task.questID, task.id))
        assertFalse(done(task))
        assertTrue(done(twin))
        // The all scope takes no ids and clears the task again.
        send(CPacketResetData("all"))
        assertFalse(done(task))
    }

    @Test
    fun `editor packets from a player who is not an editor change nothing`() {
        val task = TaskCheckmark()
        // Without the editor flag the player file is not written, so the player has no editor
        // rights.
        Host.fresh { quest(task) }
        send(CPacketCategoryAdd(Category(title = "Nope")))
        send(CPacketCategoryRemove(task.categoryID))
        send(CPacketFastComplete("all"))
        // The book still holds only the original category, so both the add and the remove were
        // ignored, and the task was not completed either.
        assertEquals(listOf(task.categoryID), QuestsData.INSTANCE.categories.keys.toList())
        assertFalse(done(task))
    }
}

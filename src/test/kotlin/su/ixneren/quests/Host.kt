package su.ixneren.quests

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper
import java.io.File
import java.nio.file.Files
import java.util.UUID
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import net.minecraft.client.Minecraft
import net.minecraft.client.main.Main
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompressedStreamTools
import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.client.SyncData
import su.ixneren.quests.data.player.PlayerData
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.rewards.Reward
import su.ixneren.quests.data.quests.entries.tasks.Task
import su.ixneren.quests.utils.WrappedStack

/**
 * Starts the mod through the launcher's boot code, as the game does; every test begins from an empty
 * config folder with the quest book and player files it writes itself.
 */
object Host {
    const val NAME = "Tester"
    /**
     * Built like an offline player's UUID from the name; writePlayer names the player file after
     * it.
     */
    val uuid: UUID = UUID.nameUUIDFromBytes("OfflinePlayer:$NAME".toByteArray())

    fun fresh(editor: Boolean = false, book: () -> Unit = {}) {
        if (Main.server != null) {
            // What the last test left in flight reaches the old world, not this one.
            run("tick 2")
            Main.logout()
            Main.stopServer()
        }
        // Lets work still running in the common pool finish before the config folder is deleted.
        ForkJoinPool.commonPool().awaitQuiescence(5, TimeUnit.SECONDS)
        // Packets queued by the last test are dropped.
        SimpleNetworkWrapper.clearQueues()
        File("config").deleteRecursively()
        // An empty compound empties the book in memory.
        QuestsData.INSTANCE.fromNbt(NBTTagCompound())
        SyncData.playerData = null
        SyncData.watchedData = null
        book()
        // The file is saved only when book() added categories; the server then loads it at start.
        if (QuestsData.INSTANCE.categories.isNotEmpty()) QuestsData.save()
        // The editor flag is written as the player file before the server starts, so it is loaded
        // at login.
        if (editor) writePlayer(PlayerData().apply { isEditor = true })
        Minecraft.func_71410_x().chatLines.clear()
        // The game boots once per run; later tests only restart the server and log in again.
        if (Main.mod == null) Main.boot(NAME, uuid) else {
            Main.startServer()
            Main.login()
        }
        run("tick 2")
    }

    /** Stops the server and starts it again from the files alone, then logs the player back in. */
    fun restart() {
        Main.logout()
        Main.stopServer()
        // Without this clear, the restarted server would still have the old book in memory rather
        // than only the saved file.
        QuestsData.INSTANCE.categories.clear()
        Main.startServer()
        Main.login()
        run("tick 2")
    }

    fun writePlayer(data: PlayerData) {
        // The player file lies next to the quest book file.
        val path = QuestsData.getPath().resolveSibling("$uuid.dat")
        Files.createDirectories(path.parent)
        Files.newOutputStream(path).use { CompressedStreamTools.func_74799_a(data.toNbt(NBTTagCompound()), it) }
    }

    fun run(vararg lines: String) = lines.forEach { Main.execute(it) }

    /** A category holding one quest with the given tasks and rewards, put in the quest book. */
    fun quest(vararg entries: Any, category: Category = Category(title = "Cat"), title: String = "Quest"): Quest {
        val quest = Quest(title = title, categoryID = category.id)
        entries.forEach {
            if (it is Task<*>) quest.addTask(it.apply { questID = quest.id; categoryID = category.id }, false)
            if (it is Reward) quest.addReward(it.apply { questID = quest.id; categoryID = category.id }, false)
        }
        category.addQuest(quest, false)
        QuestsData.INSTANCE.addCategory(category, false)
        return quest
    }

    fun item(name: String): Item = Item.field_150901_e.func_82594_a("minecraft:$name") as Item

    fun stack(name: String, size: Int = 1) = WrappedStack(ItemStack(item(name), size, 0))

    /** The client's view of the player's data, as the server last synced it. */
    val data: PlayerData get() = SyncData.data!!

    /**
     * False when the player has no progression for the task.
     */
    fun done(task: Task<*>) = data.taskData[data.genKeyTask(task.categoryID, task.questID, task.id)]?.isComplete == true

    fun count(name: String) = Main.player.field_71071_by.field_70462_a.filterNotNull()
        .filter { it.func_77973_b() == item(name) }.sumOf { it.field_77994_a }

    /** Waits out the quest screen's guard against clicks right after it opens. */
    fun settle() = Thread.sleep(300)
}

/*
 * Holds one player's quest state: a concurrent map of task progressions keyed by category, quest
 * and task id, the ids of rewards waiting to be claimed, and an editor flag. On the server,
 * getOrLoad reads the player's compressed NBT file once and marks the instance loaded. save writes
 * it back through toNbt, and sync sends the whole object to that player's client.
 * checkProgressions walks every task of every quest so each has an entry before saving and
 * syncing. Finishing a quest grants rewards or queues their ids, and claiming the last queued one
 * of a repeatable quest resets it.
 */
package su.ixneren.quests.data.player

import com.google.common.collect.Sets

import cpw.mods.fml.common.FMLCommonHandler

import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import net.minecraft.entity.player.EntityPlayer
import net.minecraft.entity.player.EntityPlayerMP
import net.minecraft.nbt.CompressedStreamTools
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.nbt.NBTTagIntArray
import net.minecraft.nbt.NBTTagList

import su.ixneren.quests.References
import su.ixneren.quests.client.SyncData
import su.ixneren.quests.data.player.progression.TaskProgression
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.rewards.Reward
import su.ixneren.quests.data.quests.entries.tasks.Task
import su.ixneren.quests.data.quests.entries.tasks.TaskType
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.SPacketShowToast
import su.ixneren.quests.networking.packets.SPacketSyncPlayerData
import su.ixneren.quests.server.MetaQuestProperties
import su.ixneren.quests.server.ServerUtils

import ua.tox1cozz.ultralogger.api.UltraLoggerAPI

class PlayerData {
    var isEditor = false
    /**
     * Keyed by genKeyTask strings; as a ConcurrentHashMap it can be iterated by toNbt while
     * entries are added without a ConcurrentModificationException.
     */
    var taskData = ConcurrentHashMap<String, TaskProgression>()
    var loaded = false

    var canGetReward = HashSet<Int>()

    var belongsToPlayer: UUID? = null

    /**
     * Shares the other instance's map and set rather than copying them, so later changes through
     * either object show in both; belongsToPlayer and loaded are not taken over.
     */
    fun copyFrom(data: PlayerData) {
        isEditor = data.isEditor
        taskData = data.taskData
        canGetReward = data.canGetReward
    }

    /**
     * Replaces all state with the tag's contents; typeTask is a TaskType ordinal, so reordering
     * that enum would map saved entries to a different progression type or throw on an
     * out-of-range index.
     */
    fun read(tag: NBTTagCompound, belongsToPlayer: UUID) {
        this.belongsToPlayer = belongsToPlayer

        var countLoaded = 0

        taskData.clear()
        canGetReward.clear()

        isEditor = tag.func_74767_n("isEditor")
        tag.func_150295_c("taskData", 10).let { tl ->
            repeat(tl.func_74745_c()) { i ->
                val t = tl.func_150305_b(i)
                val key = t.func_74779_i("keyTask")
                val progression = TaskType.values()[t.func_74762_e("typeTask")].createTaskProgression()
                progression.fromTag(t)
                taskData[key] = progression

                if (progression.isComplete) countLoaded++
            }
        }
        canGetReward.addAll(tag.func_74759_k("canGet").toList())
    }

    /**
     * For category 2, quest 5, task 1 the key is "T2>5>1"; saved files store this string as is, so
     * changing the format leaves earlier progress unreachable.
     */
    fun genKeyTask(categoryId: Int, questId: Int, taskId: Int) = "T$categoryId>$questId>$taskId"

    /**
     * Returns the stored progression cast unchecked to T, or creates and stores a fresh one when
     * the key is missing.
     */
    fun <T : TaskProgression> getTaskProgression(category: Category, quest: Quest, player: EntityPlayer, task: Task<T>): T = taskData[genKeyTask(category.id, quest.id, task.id)]?.let { it as T } ?: createTaskProgression(category, quest, task, player)

    fun <T : TaskProgression> createTaskProgression(category: Category, quest: Quest, task: Task<T>, player: EntityPlayer, saveAndSync: Boolean = true): T {
        val progression = task.getType().createTaskProgression().apply {
            taskID = task.id
            questID = quest.id
            categoryID = category.id
        }
        val key = genKeyTask(category.id, quest.id, task.id)

        // Replaces any entry already stored under the same key.
        taskData[key] = progression

        return progression as T

    }

    /**
     * A HashSet copy of the current values, so callers can iterate it while the map changes.
     */
    val taskProgressions: Collection<TaskProgression> get() = Sets.newHashSet(taskData.values)


    fun checkProgressions(player: EntityPlayerMP, saveAndSync: Boolean = true) {
        QuestsData.INSTANCE.categories.values.forEach { category ->
            category.quests.values.forEach { quest ->
                quest.tasks.values.forEach { getTaskProgression(category, quest, player, it) }
            }
        }
        if (saveAndSync) {
            save(player, this)
            sync(player)
        }
    }

    /**
     * Once the quest is complete its rewards are the player's: randomRewards of the rewards that
     * canBeRandom are drawn (all of them when randomRewards is 0), the immediately ones are given
     * at once and the rest wait in canGetReward.
     */
    fun onTaskComplete(player: EntityPlayerMP, data: PlayerData, quest: Quest, cat: Category, task: Task<*>) {
        // Returns early unless quest.isComplete reports the whole quest finished for this player.
        if (!quest.isComplete(player, cat)) return
        val (random, fixed) = quest.rewards.values.partition { it.canBeRandom }
        // With five random rewards and randomRewards 2, two are picked at random; with
        // randomRewards 0 all five are kept, and fixed rewards are always included.
        val drawn = if (quest.randomRewards > 0) random.shuffled().take(quest.randomRewards) else random
        (fixed + drawn).forEach { reward ->
            if (reward.immediately) reward.apply(player) else data.canGetReward.add(reward.id)
        }
        logFinishedQuest(player, cat, quest)
        PacketSystem.sendTo(player, SPacketShowToast(quest.ico, "toast.quest_complete", quest.title))
    }

    /**
     * Matching progressions are marked incomplete first, then removed only if their key still maps
     * to that same object, so an entry replaced in between stays.
     */
    fun clearData(filter: TaskProgression.() -> Boolean) {
        val del = taskData.toList().filter { filter.invoke(it.second) }
        del.forEach { it.second.isComplete = false }
        del.forEach { taskData.remove(it.first, it.second) }
    }

    fun claimReward(player: EntityPlayerMP, reward: Reward, quest: Quest, category: Category) {
        reward.apply(player)
        canGetReward.remove(reward.id)

        // A repeatable quest starts over once none of its rewards is left to claim
        val hasUnclaimed = quest.rewards.values.any { canGetReward.contains(it.id) }
        if (!hasUnclaimed && quest.repeatable) {
            ServerUtils.resetProgress(player, "quest", category.id, quest.id)
        }
    }

    fun sync(player: EntityPlayerMP) {
        sendSync(player, this)
    }

    /**
     * Writes every field except belongsToPlayer and loaded; each progression gets its own compound
     * holding its key and type ordinal before its own fields.
     */
    fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        tag.func_74757_a("isEditor", this.isEditor)

        tag.func_74782_a("canGet", NBTTagIntArray(this.canGetReward.toIntArray()))

        tag.func_74782_a("taskData", NBTTagList().let { list ->
            taskData.forEach { (k, v) ->
                val t = NBTTagCompound()
                t.func_74778_a("keyTask", k)
                t.func_74768_a("typeTask", v.getType().ordinal)
                v.toNbt(t)
                list.func_74742_a(t)
            }
            list
        })

        return tag
    }

    companion object {
        fun getOrLoad(player: EntityPlayer): PlayerData {
            // On the client there is one shared instance in SyncData; on the server each player
            // keeps his own in his properties, read from his file on first use.
            if (FMLCommonHandler.instance().effectiveSide.isClient) return SyncData.data.let {
                if (it == null) SyncData.playerData = PlayerData()
                return@let SyncData.data!!
            }

            val data = (player.getExtendedProperties(References.ID) as MetaQuestProperties).data
            // The first server call reads the file; without one the player starts empty but is
            // still bound to his UUID.
            if (!data.loaded) {
                val file = getPath(player).toFile()
                if (file.exists()) data.read(file.inputStream().use { CompressedStreamTools.func_74796_a(it) }, player.func_110124_au())
                else data.belongsToPlayer = player.func_110124_au()
                data.loaded = true
            }
            return data
        }

        fun save(player: EntityPlayerMP, data: PlayerData = getOrLoad(player)) {
            val path = getPath(player)
            // Creates the data directory on first save; newOutputStream truncates any earlier
            // file.
            Files.createDirectories(path.parent)
            Files.newOutputStream(path).use { CompressedStreamTools.func_74799_a(data.toNbt(NBTTagCompound()), it) }
        }

        /**
         * Player files sit next to the quests data file, named by the player's UUID.
         */
        fun getPath(player: EntityPlayer): Path = QuestsData.getPath().resolveSibling("${player.func_110124_au()}.dat")

        /**
         * Builds a standalone instance from a tag the way read does, but leaves belongsToPlayer
         * null and loaded false.
         */
        fun fromNbt(tag: NBTTagCompound) = PlayerData().apply {
            taskData.clear()
            canGetReward.clear()

            isEditor = tag.func_74767_n("isEditor")
            tag.func_150295_c("taskData", 10).let { tl ->
                repeat(tl.func_74745_c()) { i ->
                    val t = tl.func_150305_b(i)
                    val key = t.func_74779_i("keyTask")
                    val progression = TaskType.values()[t.func_74762_e("typeTask")].createTaskProgression()
                    progression.fromTag(t)
                    taskData[key] = progression
                }
            }
            canGetReward.addAll(tag.func_74759_k("canGet").toList())
        }
    }

    private fun logFinishedQuest(player: EntityPlayerMP, cat: Category, quest: Quest) =
            UltraLoggerAPI.insertFinishQuests(player, cat.title, quest.title)

    private fun sendSync(player: EntityPlayerMP, owner: PlayerData) {
        // A mismatch only prints a stack trace; the packet is still sent.
        if (player.func_110124_au() != owner.belongsToPlayer) {
            RuntimeException("Try sync player data on wrong player").printStackTrace()
        }
        PacketSystem.sendTo(player, SPacketSyncPlayerData(owner, false))
    }
}

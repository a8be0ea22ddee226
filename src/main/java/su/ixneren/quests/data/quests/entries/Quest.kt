/*
 * Holds one quest of a category: its display text, editor position and shape, tasks, rewards,
 * dependency links and flags that control unlocking and display. toNbt and fromNbt write and read
 * the same keys. Tasks and rewards go out as compound entries that carry an enum ordinal, so
 * fromNbt can build the right subclass before that object reads its own fields. isStarted resolves
 * dependency pairs through QuestsData and asks the other quests for their state, while isComplete
 * asks each task. fromNbt also rebuilds listRender on the client, and that list feeds
 * canCustomRender and the cycling icon in getIcoForDisplay.
 */
package su.ixneren.quests.data.quests.entries

import cpw.mods.fml.common.FMLCommonHandler
import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly

import io.netty.util.internal.ConcurrentSet

import java.net.URI
import java.net.URISyntaxException
import java.util.concurrent.ConcurrentHashMap

import kotlin.math.floor

import net.minecraft.entity.player.EntityPlayer
import net.minecraft.item.ItemStack
import net.minecraft.nbt.JsonToNBT
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.nbt.NBTTagList
import net.minecraft.util.EnumChatFormatting

import su.ixneren.quests.MetaQuests
import su.ixneren.quests.client.gui.quests.EditorVars
import su.ixneren.quests.data.ICategoryEntry
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.ICustomRender
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.data.quests.RequireType
import su.ixneren.quests.data.quests.ShapeType
import su.ixneren.quests.data.quests.entries.rewards.Reward
import su.ixneren.quests.data.quests.entries.rewards.RewardType
import su.ixneren.quests.data.quests.entries.tasks.Task
import su.ixneren.quests.data.quests.entries.tasks.TaskItem
import su.ixneren.quests.data.quests.entries.tasks.TaskType
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketQuestChange
import su.ixneren.quests.utils.McUsedStack

/**
 * Constructing with the default id takes the next value of QuestsData's shared counter, even when
 * fromNbt later replaces the id.
 */
class Quest(
        var id: Int = QuestsData.INSTANCE.objectsCounter++,
        var title: String = "",
        var subTitle: String = "",
        var description: String = "",
        var url: URI? = null,

        var ico: String = "",

        var shape: ShapeType = ShapeType.CIRCLE,
        var pos: Pair<Double, Double> = Pair(0.0, 0.0),
        var size: Pair<Double, Double> = Pair(1.0, 1.0),

        var categoryID: Int = -1
) : ICategoryEntry, ICustomRender {
    /**
     * Each pair is (category id, quest id) of a quest this one depends on. The category id is
     * needed because lookups first go through QuestsData.getCategory.
     */
    val dependenciesID = ConcurrentSet<Pair<Int, Int>>()
    /**
     * Tasks and rewards are keyed by their own id, so adding one with an existing id replaces the
     * older entry.
     */
    val tasks = ConcurrentHashMap<Int, Task<*>>()
    val rewards = ConcurrentHashMap<Int, Reward>()

    var repeatable = false
    var optional = false
    var hideDeps = false
    var hideNotStarted = false
    var requireType = RequireType.ALL_COMPLETED
    var randomRewards = 0

    /**
     * Item stacks gathered from item tasks on the client; getIcoForDisplay cycles through them.
     */
    var listRender = arrayListOf<ItemStack>()

    fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        tag.func_74768_a("catID", categoryID)

        tag.func_74768_a("id", id)
        tag.func_74778_a("title", title)
        tag.func_74778_a("subTitle", subTitle)
        tag.func_74778_a("description", description)

        if (url != null) tag.func_74778_a("url", url.toString())

        tag.func_74778_a("ico", ico)
        tag.func_74780_a("p1", pos.first)
        tag.func_74780_a("p2", pos.second)
        tag.func_74780_a("s1", size.first)
        tag.func_74780_a("s2", size.second)

        tag.func_74757_a("repeatable", repeatable)
        tag.func_74757_a("optional", optional)
        tag.func_74757_a("hideDeps", hideDeps)
        tag.func_74757_a("hideNotStarted", hideNotStarted)
        // Enums are stored by ordinal and fromNbt indexes values() with it, so reordering
        // RequireType or ShapeType constants changes how existing saved data is read back.
        tag.func_74768_a("reqType", requireType.ordinal)
        tag.func_74768_a("shape", shape.ordinal)
        tag.func_74768_a("randomRewards", randomRewards)

        val tasksList = NBTTagList()
        val rewardsList = NBTTagList()
        val depsList = NBTTagList()

        tasks.values.forEach { task ->
            val subTag = NBTTagCompound()
            // The type ordinal goes into the same tag as the task's fields, so fromNbt can choose
            // the TaskType factory before the new task reads the rest of that tag.
            subTag.func_74768_a("type", task.getType().ordinal)
            task.toNbt(subTag)
            tasksList.func_74742_a(subTag)
        }

        rewards.values.forEach { reward ->
            val subTag = NBTTagCompound()
            subTag.func_74768_a("type", reward.getType().ordinal)
            reward.toNbt(subTag)
            rewardsList.func_74742_a(subTag)
        }

        dependenciesID.forEach { dep ->
            val subTag = NBTTagCompound()
            subTag.func_74768_a("f", dep.first)
            subTag.func_74768_a("t", dep.second)
            depsList.func_74742_a(subTag)
        }

        tag.func_74782_a("tasks", tasksList)
        tag.func_74782_a("rewards", rewardsList)
        tag.func_74782_a("deps", depsList)
        return tag
    }

    fun fromNbt(tag: NBTTagCompound) {
        categoryID = tag.func_74762_e("catID")

        id = tag.func_74762_e("id")
        title = tag.func_74779_i("title")
        subTitle = tag.func_74779_i("subTitle")
        description = tag.func_74779_i("description")

        // If the key is absent or its text fails to parse, url keeps whatever it held before this
        // call.
        if (tag.func_150297_b("url", 8)) try {
            url = URI(tag.func_74779_i("url"))
        } catch (e: URISyntaxException) {
            MetaQuests.logger.error("Ошибка при чтении ссылки с NBT!", e)
        }

        ico = tag.func_74779_i("ico")
        pos = Pair(tag.func_74769_h("p1"), tag.func_74769_h("p2"))
        size = Pair(tag.func_74769_h("s1"), tag.func_74769_h("s2"))

        repeatable = tag.func_74767_n("repeatable")
        optional = tag.func_74767_n("optional")
        hideDeps = tag.func_74767_n("hideDeps")
        hideNotStarted = tag.func_74767_n("hideNotStarted")
        requireType = RequireType.values()[tag.func_74762_e("reqType")]
        shape = ShapeType.values()[tag.func_74762_e("shape")]
        randomRewards = tag.func_74762_e("randomRewards")

        // The collections are emptied before reading, so loading into an existing quest replaces
        // its contents instead of merging with them.
        tasks.clear()
        rewards.clear()
        dependenciesID.clear()

        val tasksList = tag.func_150295_c("tasks", 10)
        val rewardsList = tag.func_150295_c("rewards", 10)
        val depsList = tag.func_150295_c("deps", 10)

        for (i in 0 until tasksList.func_74745_c()) {
            val subTag = tasksList.func_150305_b(i)
            val task = TaskType.values()[subTag.func_74762_e("type")].createTask()
            task.fromNbt(subTag)
            // Entries are keyed by the id the task read from its tag, so two entries with the same
            // id leave only the later one.
            tasks[task.id] = task
        }

        for (i in 0 until rewardsList.func_74745_c()) {
            val subTag = rewardsList.func_150305_b(i)
            val reward = RewardType.values()[subTag.func_74762_e("type")].createReward()
            reward.fromNbt(subTag)
            rewards[reward.id] = reward
        }

        for (i in 0 until depsList.func_74745_c()) {
            val subTag = depsList.func_150305_b(i)
            dependenciesID.add(Pair(subTag.func_74762_e("f"), subTag.func_74762_e("t")))
        }

        // Re-serialize a stack icon through McUsedStack to normalize its stored NBT
        if (ico.startsWith("STACK::")) {
            ico = "STACK::" + McUsedStack().readFromNBT(JsonToNBT.func_150315_a(ico.replaceFirst("STACK::", "")) as NBTTagCompound).writeToNBT(NBTTagCompound())
        }

        listRender.clear()
        // The render list is client-only; a dedicated server has no fillListRender to call.
        if (FMLCommonHandler.instance().side.isClient) fillListRender(listRender)
    }

    /**
     * Concatenates the stacks of every item task in map iteration order; other task types add
     * nothing.
     */
    @SideOnly(Side.CLIENT)
    private fun fillListRender(listRender: ArrayList<ItemStack>) {
        tasks.values.forEach { task ->
            if (task is TaskItem) {
                listRender.addAll(task.listRender)
            }
        }
    }

    /**
     * True when every task reports complete. A quest with no tasks counts as complete, because all
     * on an empty collection is true.
     */
    fun isComplete(player: EntityPlayer, category: Category): Boolean = tasks.values.all { it.isComplete(player, category, this) }

    /**
     * Optional quests satisfy their dependents without any task being checked.
     */
    fun isCompleteOrOptional(player: EntityPlayer, category: Category): Boolean =
        optional || isComplete(player, category)

    /**
     * Decides unlocking from the dependency pairs according to requireType. With no dependencies
     * the ONE_ modes return false and the ALL_ modes return true, since any over an empty set is
     * false and all is true. In the ALL_ modes, mapNotNull drops pairs whose category or quest
     * cannot be found, so those pairs do not block. In the ONE_ modes such pairs never match. The
     * STARTED modes recurse into the other quest's own dependencies.
     */
    fun isStarted(player: EntityPlayer, category: Category): Boolean {
        return when (requireType) {
            RequireType.ONE_COMPLETED -> dependenciesID.any {
                val otherCat = QuestsData.INSTANCE.getCategory(it.first)
                val otherQuest = otherCat?.getQuest(it.second)
                otherCat != null && otherQuest != null && otherQuest.isCompleteOrOptional(player, otherCat)
            }
            RequireType.ALL_COMPLETED -> {
                val otherQuests = dependenciesID.mapNotNull { QuestsData.INSTANCE.getCategory(it.first)?.getQuest(it.second) }
                // Each resolved quest is checked against the category looked up from its own
                // categoryID, not against the first element of the pair.
                otherQuests.all { it.isCompleteOrOptional(player, it.category!!) }
            }
            RequireType.ONE_STARTED -> dependenciesID.any {
                val otherCat = QuestsData.INSTANCE.getCategory(it.first)
                val otherQuest = otherCat?.getQuest(it.second)
                otherCat != null && otherQuest != null && otherQuest.isStarted(player, otherCat)
            }
            RequireType.ALL_STARTED -> {
                val otherQuests = dependenciesID.mapNotNull { QuestsData.INSTANCE.getCategory(it.first)?.getQuest(it.second) }
                otherQuests.all { it.isStarted(player, it.category!!) }
            }
        }
    }

    fun addTask(task: Task<*>, saveAndSync: Boolean = true) {
        tasks[task.id] = task
    }

    fun removeTask(task: Task<*>, saveAndSync: Boolean = true) {
        // The two-argument remove deletes the entry only while that id still maps to an object
        // equal to this task.
        tasks.remove(task.id, task)
    }

    fun addReward(reward: Reward, saveAndSync: Boolean = true) {
        rewards[reward.id] = reward
    }

    fun removeReward(reward: Reward, saveAndSync: Boolean = true) {
        rewards.remove(reward.id, reward)
    }

    fun addDependency(quest: Quest, saveAndSync: Boolean = true) {
        // A quest whose id equals this one's is not added, so a quest cannot list itself. Only the
        // id is compared, not the category.
        if (quest.id != id) dependenciesID.add(Pair(quest.categoryID, quest.id))
    }

    fun removeDependency(quest: Quest, saveAndSync: Boolean = true) {
        dependenciesID.remove(Pair(quest.categoryID, quest.id))
    }

    fun getHoverPaneText(player: EntityPlayer): String {
        val category = category

        // Without a resolvable category or any tasks there is nothing to average, so the plain
        // title is shown.
        if (category == null || tasks.isEmpty()) return title
        var cumulateProgress = 0f
        tasks.values.forEach { cumulateProgress += it.getProgress(player, category, this) }

        // A zero sum keeps the plain title, so quests with no progress show no percentage.
        if (cumulateProgress == 0f) return title
        // Averages task progress into a whole percentage, rounded down. For example, progresses
        // 0.5, 0.5 and 0 sum to 1.0, and 1.0 / 3 * 100 is 33.3, shown as [33%].
        val progress = floor((cumulateProgress / tasks.size) * 100).toInt()

        return  "$title${EnumChatFormatting.GREEN} [$progress%]"
    }

    /**
     * Runs when the editor drops the quest. It leaves the moving set, takes the new position and
     * sends its full state with categoryID to the server.
     */
    override fun onMove(x: Double, y: Double) {
        EditorVars.currentMoving.remove(this)
        pos = Pair(x, y)
        PacketSystem.sendToServer(CPacketQuestChange(categoryID, this))
    }

    fun getTask(id: Int): Task<*>? = tasks[id]

    fun getReward(id: Int): Reward? = rewards[id]

    /**
     * Looked up on every access, so it follows changes to categoryID and is null when QuestsData
     * returns no category for that id.
     */
    val category: Category?
        get() = QuestsData.INSTANCE.getCategory(categoryID)

    override fun toString(): String {
        return "Quest(id=$id, " +
                "title='$title', " +
                "subTitle='$subTitle', " +
                "description='$description', " +
                "ico='$ico', " +
                "shape=$shape, " +
                "pos=$pos, " +
                "size=$size, " +
                "dependencies=$dependenciesID, " +
                "tasks=$tasks)"
    }

    override fun getIcoForDisplay(ticks: Float): ItemStack {
        // Switches to a new stack every 500 ms of wall-clock time. With three stacks the index
        // runs 0, 1, 2 and repeats every 1.5 seconds. listRender must hold at least one stack,
        // which canCustomRender reports.
        return listRender[(((System.currentTimeMillis() / 500) % listRender.size)).toInt()]
    }

    override fun canCustomRender() = listRender.size > 0
}

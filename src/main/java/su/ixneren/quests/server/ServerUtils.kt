/*
 * Applies editor commands for resetting and force-completing quest progress, checks item-detection
 * tasks against a player's inventory, and pushes category data to clients. The progress commands
 * load the player's PlayerData, change it, make every online player's data re-check its
 * progressions, then sync and save the changed player's data. Inventory checks rely on the
 * slot-scanning helpers here. Category syncing runs on a background thread, so callers return
 * before any packet is sent.
 */
package su.ixneren.quests.server

import cpw.mods.fml.common.FMLCommonHandler
import java.util.concurrent.CompletableFuture
import net.minecraft.entity.player.EntityPlayerMP
import net.minecraft.inventory.IInventory
import net.minecraft.item.ItemStack
import su.ixneren.quests.data.player.PlayerData
import su.ixneren.quests.data.player.progression.TaskProgression
import su.ixneren.quests.data.player.progression.TaskProgressionItem
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.tasks.Task
import su.ixneren.quests.data.quests.entries.tasks.TaskItem
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.SPacketClearCacheData
import su.ixneren.quests.networking.packets.SPacketSyncCategory

object ServerUtils {
    /**
     * Loads or fetches PlayerData for every entry in the server's list and forces a progression
     * check on each, so changes made for one player are re-evaluated for all who are online.
     */
    fun updatePlayerDataAll() {
        val server = FMLCommonHandler.instance().minecraftServerInstance
        val players = server.func_71203_ab().field_72404_b.map { it as EntityPlayerMP }
        players.forEach {
            val data = PlayerData.getOrLoad(it)
            data.checkProgressions(it, true)
        }
    }

    /**
     * The ID parameters default to -1; a branch whose category, quest or task lookup fails changes
     * nothing, yet the recheck, sync and save at the end still run, as they do for an unknown
     * type.
     */
    fun resetProgress(player: EntityPlayerMP, type: String, categoryID: Int = -1, questID: Int = -1, taskID: Int = -1, rewardID: Int = -1) {
        val data = PlayerData.getOrLoad(player)

        when (type) {
            "reward" -> {
                // Toggles rather than resets: a reward ID already present is removed, and an
                // absent one is added.
                if (data.canGetReward.contains(rewardID)) data.canGetReward.remove(rewardID)
                else data.canGetReward.add(rewardID)
            }
            "all" -> {
                data.clearData { true }
                data.canGetReward.clear()
            }
            "cat" -> {
                val category = QuestsData.INSTANCE.getCategory(categoryID)
                if (category != null) {
                    // Entries whose getTask() is null give a null category ID, so they never match
                    // and stay.
                    data.clearData { getTask()?.categoryID == category.id }

                    category.quests.values.forEach { quest ->
                        data.canGetReward.removeAll(quest.rewards.keys)
                    }
                }
            }
            "task" -> {
                val category = QuestsData.INSTANCE.getCategory(categoryID)
                if (category != null) {
                    val quest = category.getQuest(questID)
                    if (quest != null) {
                        val task = quest.getTask(taskID)
                        if (task != null)
                            // Matches the task's category, quest and task IDs, so progress for
                            // the same task ID in other quests or categories stays.
                            data.clearData { this.taskID == task.id && this.questID == quest.id && this.categoryID == category.id }
                    }
                }
            }
            "quest" -> {
                val category = QuestsData.INSTANCE.getCategory(categoryID)
                if (category != null) {
                    val quest = category.getQuest(questID)
                    if (quest != null) {
                        // Matches the quest by the task's quest ID and the entry's own category
                        // ID, and also drops the quest's reward IDs from canGetReward.
                        data.clearData { getTask()?.questID == quest.id && this.categoryID == category.id }
                        data.canGetReward.removeAll(quest.rewards.keys)
                    }
                }
            }
        }
        updatePlayerDataAll()
        data.sync(player)
        PlayerData.save(player, data)
    }

    fun fastProgress(player: EntityPlayerMP, type: String, categoryID: Int = -1, questID: Int = -1, taskID: Int = -1) {
        val data = PlayerData.getOrLoad(player)

        // Players who are not editors get no change at all, and no recheck, sync or save happens
        // for them.
        if (data.isEditor) {
            when (type) {
                "all" -> {
                    QuestsData.INSTANCE.categories.values.forEach { cat ->
                        cat.quests.values.forEach { quest ->
                            quest.tasks.values.forEach { task ->
                                val progression = data.getTaskProgression(cat, quest, player, task)
                                // Marks the progression complete before onTaskComplete runs, so
                                // that hook sees the task as done.
                                progression.isComplete = true
                                data.onTaskComplete(player, data, quest, cat, task)
                            }
                        }
                    }
                }

                "cat" -> {
                    val category = QuestsData.INSTANCE.getCategory(categoryID)

                    if (category != null) {
                        category.quests.values.forEach { quest ->
                            quest.tasks.values.forEach { task ->
                                val progression = data.getTaskProgression(category, quest, player, task)
                                progression.isComplete = true
                                data.onTaskComplete(player, data, quest, category, task)
                            }
                        }
                    }
                }

                "task" -> {
                    val category = QuestsData.INSTANCE.getCategory(categoryID)

                    if (category != null) {
                        val quest = category.getQuest(questID)
                        if (quest != null) {
                            val task = quest.getTask(taskID)

                            if (task != null) {
                                val progression = data.getTaskProgression(category, quest, player, task)
                                progression.isComplete = true
                                data.onTaskComplete(player, data, quest, category, task)
                            }
                        }
                    }

                }

                "quest" -> {
                    val category = QuestsData.INSTANCE.getCategory(categoryID)

                    if (category != null) {
                        val quest = category.getQuest(questID)
                        if (quest != null) {
                            quest.tasks.values.forEach {
                                val progression = data.getTaskProgression(category, quest, player, it)
                                progression.isComplete = true
                                data.onTaskComplete(player, data, quest, category, it)
                            }
                        }
                    }
                }
            }

            updatePlayerDataAll()
            data.sync(player)
            PlayerData.save(player, data)
        }
    }

    fun checkForDetectItemTask(progression: TaskProgressionItem, playerData: PlayerData, task: TaskItem, quest: Quest, cat: Category, player: EntityPlayerMP) {
        // Remaining amount still needed, such as 10 - 4 = 6.
        val need = task.amount - progression.amount

        val inventory = player.field_71071_by

        val found = findStacksIndexed(inventory) {
            task.isGoodStack(it)
        }
        // Adds up the stack sizes of every matching slot; the inventory is only read here, and no
        // items are taken.
        val total =found.sumBy { it.second.field_77994_a }

        val canAdd = minOf(need , total)

        // True only when total reaches need: with need 6, stacks of 3 and 2 give canAdd 5 and
        // nothing happens, while 3 and 4 give canAdd 6 and the task completes with amount set to
        // 10. A need of zero or less always passes, because min then returns need itself.
        if (canAdd >= need) {

            progression.amount = task.amount
            progression.isComplete = true
            playerData.onTaskComplete(player, playerData, quest, cat, task)

            // Here the data is saved before it is synced, which is the reverse of the order the
            // reset and fast-progress commands use.
            PlayerData.save(player, playerData)
            playerData.sync(player)
        }
    }

    fun findStacks(inv: IInventory, predicate: (ItemStack) -> Boolean): ArrayList<ItemStack> {
        val list = ArrayList<ItemStack>()

        for (index in 0 until inv.func_70302_i_()) {
            // Empty slots come back as null and are skipped. Matches are gathered in slot order.
            val inSlot = inv.func_70301_a(index) ?: continue
            if (predicate(inSlot)) {
                list.add(inSlot)
            }
        }

        return list
    }

    fun findStacksIndexed(inv: IInventory, predicate: (ItemStack) -> Boolean): ArrayList<Pair<Int, ItemStack>> {
        val list = ArrayList<Pair<Int, ItemStack>>()

        for (index in 0 until inv.func_70302_i_()) {
            val inSlot = inv.func_70301_a(index) ?: continue
            if (predicate(inSlot)) {
                // Keeps the slot index with each stack so that callers can find the slot again.
                list.add(index to inSlot)
            }
        }

        return list
    }

    fun syncCategories(players: Collection<EntityPlayerMP>, cat: Collection<Category>, resetCache: Boolean = false) {
        // Runs on the common fork-join pool, so packet sending is not on the calling thread.
        CompletableFuture.runAsync {
            // Within the background task, the clear-cache packet reaches each player before any
            // category packet does.
            if (resetCache) {
                players.forEach {
                    PacketSystem.sendTo(it, SPacketClearCacheData.INSTANCE)
                }
            }
            cat.forEach {
                // One packet is built per category and reused for every player.
                val packet = SPacketSyncCategory(it)
                players.forEach { player ->
                    PacketSystem.sendTo(player, packet)
                }
            }
        }
    }
}

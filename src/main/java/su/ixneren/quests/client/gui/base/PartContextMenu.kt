/*
 * Builds and runs the quest editor's right-click menu as a single shared object. Realizations
 * replaces the entry list and anchor point for what was clicked, draw and the input handlers read
 * that list through menuRect and entryAt, and the visible flag gates all of them. A press inside
 * the menu is swallowed, and the release over a row hides the menu and then runs that row's
 * action. Most actions either send an editor packet or change the quest locally and then send the
 * whole quest back through CPacketQuestChange.
 */
package su.ixneren.quests.client.gui.base

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiScreen
import net.minecraft.client.resources.I18n
import net.minecraft.util.ResourceLocation
import org.lwjgl.input.Keyboard
import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.client.gui.lib.IGuiPart
import su.ixneren.quests.client.gui.quests.EditorVars
import su.ixneren.quests.client.gui.quests.GuiQuestsMain
import su.ixneren.quests.client.gui.quests.PartQuestProgress
import su.ixneren.quests.client.gui.quests.abstract_.AbsPartQuestPane
import su.ixneren.quests.client.gui.settings.GuiCategorySettings
import su.ixneren.quests.client.gui.settings.GuiImageSettings
import su.ixneren.quests.client.gui.settings.GuiQuestSettings
import su.ixneren.quests.data.Image
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.MetaType
import su.ixneren.quests.data.quests.entries.NBTType
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.rewards.Reward
import su.ixneren.quests.data.quests.entries.rewards.RewardType
import su.ixneren.quests.data.quests.entries.tasks.Task
import su.ixneren.quests.data.quests.entries.tasks.TaskItem
import su.ixneren.quests.data.quests.entries.tasks.TaskType
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketCategoryMove
import su.ixneren.quests.networking.packets.editor.CPacketCategoryRemove
import su.ixneren.quests.networking.packets.editor.CPacketFastComplete
import su.ixneren.quests.networking.packets.editor.CPacketImageAdd
import su.ixneren.quests.networking.packets.editor.CPacketImageRemove
import su.ixneren.quests.networking.packets.editor.CPacketQuestAdd
import su.ixneren.quests.networking.packets.editor.CPacketQuestChange
import su.ixneren.quests.networking.packets.editor.CPacketQuestRemove
import su.ixneren.quests.networking.packets.editor.CPacketResetData
import su.ixneren.quests.utils.Rect
import su.ixneren.quests.utils.SheduledTasks
import su.ixneren.quests.utils.TimerTask
import cpw.mods.fml.relauncher.Side

/**
 * The editor's right-click menu: the Realizations fill it for what was clicked, a click on an entry
 * hides it and runs the entry, a click elsewhere or Esc only hides it.
 */
object PartContextMenu : IGuiPart, IGui {
    /**
     * Gates drawing and every input handler, so while it is false the menu consumes no clicks or
     * keys.
     */
    var visible = false

    /**
     * One menu row, with text already translated, an optional 10 pixel icon, and the work to run
     * on release.
     */
    class Entry(val text: String, val ico: ResourceLocation?, val action: () -> Unit)

    /**
     * Replaced as a whole by Realizations.open, so rows from the previous menu never linger.
     */
    private val entries = arrayListOf<Entry>()
    /**
     * Anchor point where the menu was opened; menuRect may move the drawn menu left of or above
     * it.
     */
    private var posX = 0
    private var posY = 0

    /**
     * Row height shared by the hit test and by drawing, so changing it keeps the two in step.
     */
    private const val ENTRY_H = 12

    /**
     * Kept on screen: a menu that would leave the screen opens to the left of or above the cursor.
     */
    private fun menuRect(): Rect {
        // With no screen open there is nothing to clamp against, and the menu stays at the anchor.
        val screen = mc().field_71462_r
        // Width is the widest translated text plus 20, which leaves room for the icon at x+2 and
        // the text at x+16. An empty menu is 20 wide and 0 high.
        val w = (entries.maxOfOrNull { strW(it.text) } ?: 0) + 20
        val h = entries.size * ENTRY_H
        var x = posX
        var y = posY
        if (screen != null) {
            if (x + w > screen.field_146294_l) x -= w
            // For example, 3 rows are 36 high, and on a 240 high screen an anchor at y=230 gives
            // 266 > 240, so the menu opens at y=194, above the cursor.
            if (y + h > screen.field_146295_m) y -= h
        }
        return Rect(x, y, w, h)
    }

    private fun entryAt(mx: Int, my: Int): Entry? {
        val rect = menuRect()
        if (!rect.contains(mx, my)) return null
        // The row index is the offset from the menu top divided by the row height, so y=rect.y+25
        // selects row 2. getOrNull guards against an index past the last row.
        return entries.getOrNull(((my - rect.y) / ENTRY_H).toInt())
    }

    override fun draw(mx: Int, my: Int) {
        if (!visible) return
        val rect = menuRect()
        // Semi-transparent dark background behind all rows.
        drawRectF(rect.x, rect.y, rect.x + rect.w, rect.y + rect.h, 0xEE1E1E1E)
        entries.forEachIndexed { i, entry ->
            val y = rect.y + i * ENTRY_H
            // Highlights the row under the cursor using the same hit test that release uses, so
            // the lit row is the one that will run.
            if (entryAt(mx, my) == entry) drawRectF(rect.x, y, rect.x + rect.w, y + ENTRY_H, 0x44FFFFFF)
            entry.ico?.let {
                // Resets the colour to opaque white so the icon texture is not tinted by whatever
                // colour was set before.
                glColor(0xffffffff)
                mc().func_110434_K().func_110577_a(it)
                drawTexture(rect.x + 2, y + 1, 10)
            }
            drawStringF(entry.text, rect.x + 16, y + 2, 0xffffff)
        }
    }

    override fun click(mx: Int, my: Int): Boolean {
        if (!visible) return false
        // A press inside the menu is swallowed without acting, and the entry runs on release. A
        // press outside hides the menu and returns false so the click still reaches the part
        // underneath.
        if (menuRect().contains(mx, my)) return true
        visible = false
        return false
    }

    override fun release(mx: Int, my: Int): Boolean {
        if (!visible || !menuRect().contains(mx, my)) return false
        val entry = entryAt(mx, my)
        // Hidden before the action runs, so a confirm screen or a settings screen opened by the
        // action does not show the old menu over it.
        visible = false
        entry?.action?.invoke()
        return true
    }

    override fun typed(typedChar: Char, key: Int): Boolean {
        // Only Esc closes the menu, and any other key passes through even while the menu is open.
        if (!visible || key != Keyboard.KEY_ESCAPE) return false
        visible = false
        return true
    }

    override fun over(mx: Int, my: Int): Boolean = visible && menuRect().contains(mx, my)

    object Realizations {
        // Only fills entries and the anchor and leaves visible unchanged. Null items are dropped,
        // which lets callers pass optional rows inline.
        private fun open(x: Int, y: Int, vararg items: Entry?) {
            entries.clear()
            entries.addAll(items.filterNotNull())
            posX = x
            posY = y
        }

        // The text is translated when the menu is built, not when it is drawn.
        private fun entry(key: String, ico: ResourceLocation? = null, action: () -> Unit) =
            Entry(I18n.func_135052_a(key), ico, action)

        // Anything that is not a GuiScreen, null included, is ignored, so a missing settings
        // screen simply does nothing.
        private fun display(screen: Any?) = (screen as? GuiScreen)?.let { mc().func_147108_a(it) }

        private fun confirm(key: String, onComplete: () -> Unit) {
            // After the confirmed work runs, a new GuiQuestsMain replaces the confirm screen.
            display(GuiConfirm(I18n.func_135052_a(key), {
                onComplete()
                mc().func_147108_a(GuiQuestsMain())
            }))
        }

        // Local edits take effect on the server only through this call, which sends the whole
        // quest with its category id.
        private fun sendQuest(quest: Quest) = PacketSystem.sendServer(CPacketQuestChange(quest.categoryID, quest))

        // The key gets .on or .off from the value at build time, so menu_consume.on shows while
        // consume is true. A click flips the value with set and then sends the quest.
        private fun flag(key: String, value: Boolean, quest: Quest, set: () -> Unit) =
            entry(key + if (value) ".on" else ".off") { set(); sendQuest(quest) }

        fun createQuestsOrImageOrTask(x: Int, y: Int, quest: Quest? = null) {
            if (quest != null) {
                // With a quest given, the menu offers one row per TaskType. Each new task is
                // stamped with the current time and the quest and category ids before it is added,
                // and then the whole quest is sent.
                open(x, y, *TaskType.values().map { type ->
                    Entry(I18n.func_135052_a(type.title), type.icoPath) {
                        quest.addTask(type.createTask().apply {
                            creationTime = System.currentTimeMillis()
                            questID = quest.id
                            categoryID = quest.categoryID
                        }, false)
                        sendQuest(quest)
                    }
                }.toTypedArray())
                return
            }
            // Without a quest, the menu needs a GuiQuestsMain showing a category; otherwise it
            // returns and the previous entries are left in place.
            val categoryID = (mc().field_71462_r as? GuiQuestsMain)?.questPane?.currentCategory ?: return
            // The pane's mouse position is captured when the menu opens, so the new quest or image
            // lands where the user right-clicked, not where the row was released.
            val pos = Pair(AbsPartQuestPane.mousePosX, AbsPartQuestPane.mousePosY)
            open(x, y,
                entry("menu_create_quest") {
                    PacketSystem.sendServer(CPacketQuestAdd(categoryID, Quest(title = I18n.func_135052_a("menu_new_quest"), pos = pos, categoryID = categoryID)))
                },
                entry("menu_create_image") {
                    PacketSystem.sendServer(CPacketImageAdd(categoryID, Image(categoryID, pos = pos)))
                })
        }

        fun createReward(x: Int, y: Int, quest: Quest) {
            // Mirrors the task branch above, with one row per RewardType and the same stamping
            // before the quest is sent.
            open(x, y, *RewardType.values().map { type ->
                Entry(I18n.func_135052_a(type.title), type.icoPath) {
                    quest.addReward(type.createReward().apply {
                        creationTime = System.currentTimeMillis()
                        questID = quest.id
                        categoryID = quest.categoryID
                    }, false)
                    sendQuest(quest)
                }
            }.toTypedArray())
        }

        fun editQuest(x: Int, y: Int, quest: Quest) {
            // A quest with no category gets no menu, since the settings screen needs one.
            val category = quest.category ?: return
            open(x, y,
                entry("menu_settings") { display(GuiQuestSettings(category, quest)) },
                entry("menu_move") { EditorVars.currentMoving.add(quest) },
                entry("menu_remove") { confirm("menu_remove_confirm") { PacketSystem.sendServer(CPacketQuestRemove(quest.categoryID, quest.id)) } },
                entry("menu_complete") { PacketSystem.sendServer(CPacketFastComplete("quest", quest.categoryID, quest.id)) },
                entry("menu_reset") { PacketSystem.sendServer(CPacketResetData("quest", quest.categoryID, quest.id)) })
        }

        /**
         * Links every selected quest to the clicked one; a quest already linked is unlinked instead.
         */
        fun createDependency(x: Int, y: Int, quest: Quest) {
            open(x, y, entry("menu_dependency") {
                // This toggles per quest. If the clicked quest already depends on selected A but
                // not on B, one click removes A, adds B, and sends the quest once.
                EditorVars.selected.forEach { other ->
                    val link = Pair(other.categoryID, other.id)
                    if (quest.dependenciesID.contains(link)) quest.removeDependency(other, false)
                    else quest.addDependency(other, false)
                }
                // The selection is cleared after use, so a second click on this row does nothing
                // until quests are selected again.
                EditorVars.selected.clear()
                sendQuest(quest)
            })
        }

        fun editImage(x: Int, y: Int, image: Image) {
            // Images carry only a category id, so the category is looked up in the book, and no
            // menu opens if it is missing.
            val category = su.ixneren.quests.data.quests.QuestsData.INSTANCE.getCategory(image.categoryID) ?: return
            open(x, y,
                entry("menu_settings") { display(GuiImageSettings(category, image)) },
                entry("menu_move") { EditorVars.currentMoving.add(image) },
                entry("menu_remove") { confirm("menu_remove_confirm") { PacketSystem.sendServer(CPacketImageRemove(image.categoryID, image.id)) } })
        }

        fun editCategory(x: Int, y: Int, category: Category) {
            fun move(up: Boolean) {
                // Moves every category marked for moving, or only this one when none are marked.
                val moving = EditorVars.currentCategoriesMoving.ifEmpty { setOf(category) }
                PacketSystem.sendServer(CPacketCategoryMove(moving.map { it.id }.toMutableList(), up))
            }
            open(x, y,
                entry("menu_settings") { display(GuiCategorySettings(category)) },
                entry("menu_move_up") { move(true) },
                entry("menu_move_down") { move(false) },
                entry("menu_remove") { confirm("menu_remove_confirm") { PacketSystem.sendServer(CPacketCategoryRemove(category.id)) } },
                entry("menu_complete") { PacketSystem.sendServer(CPacketFastComplete("cat", category.id)) },
                entry("menu_reset") { PacketSystem.sendServer(CPacketResetData("cat", category.id)) })
        }

        // The settings row is dropped for checkmark tasks and when the quest has no category.
        // Removal edits the quest locally and sends it, while complete and reset go to the server
        // addressed by category, quest and task ids.
        private fun taskEntries(quest: Quest, task: Task<*>): Array<Entry?> {
            val category = quest.category
            return arrayOf(
                if (category != null && task.getType() != TaskType.CHECKMARK) entry("menu_settings") { display(task.getSettingGUI(category, quest)) } else null,
                entry("menu_remove") { quest.removeTask(task, false); sendQuest(quest) },
                entry("menu_complete") { PacketSystem.sendServer(CPacketFastComplete("task", quest.categoryID, quest.id, task.id)) },
                entry("menu_reset") { PacketSystem.sendServer(CPacketResetData("task", quest.categoryID, quest.id, task.id)) })
        }

        fun editTaskBase(x: Int, y: Int, quest: Quest, task: Task<*>) {
            open(x, y, *taskEntries(quest, task))
        }

        fun editTaskItem(x: Int, y: Int, quest: Quest, task: TaskItem) {
            // The shared task rows come first, followed by the item-only toggles.
            open(x, y, *taskEntries(quest, task),
                flag("menu_consume", task.consume, quest) { task.consume = !task.consume },
                flag("menu_only_crafting", task.onlyFromCrafting, quest) { task.onlyFromCrafting = !task.onlyFromCrafting },
                flag("menu_ore_dictionary", task.oreDictionary, quest) { task.oreDictionary = !task.oreDictionary },
                flag("menu_ignore_damage", task.ignoreDamage, quest) { task.ignoreDamage = !task.ignoreDamage },
                entry("menu_nbt_mode." + task.nbtMode.name.lowercase()) {
                    // Steps to the next mode by ordinal and wraps the last back to the first. The
                    // row label shows the mode in effect before the click.
                    task.nbtMode = NBTType.values()[(task.nbtMode.ordinal + 1) % NBTType.values().size]
                    sendQuest(quest)
                },
                entry("menu_meta_mode." + task.metaMode.name.lowercase()) {
                    task.metaMode = MetaType.values()[(task.metaMode.ordinal + 1) % MetaType.values().size]
                    sendQuest(quest)
                })
        }

        fun editReward(x: Int, y: Int, quest: Quest, reward: Reward) {
            // Returns without opening a menu when the quest has no category.
            val category = quest.category ?: return
            open(x, y,
                entry("menu_settings") { display(reward.getSettingGUI(category, quest)) },
                entry("menu_remove") { quest.removeReward(reward, false); sendQuest(quest) },
                entry("menu_toggle_reward") { PacketSystem.sendServer(CPacketResetData("reward", quest.categoryID, quest.id, rewardID = reward.id)) },
                flag("menu_immediately", reward.immediately, quest) { reward.immediately = !reward.immediately },
                flag("menu_can_be_random", reward.canBeRandom, quest) { reward.canBeRandom = !reward.canBeRandom })
        }

        /**
         * The new GuiQuestsMain closes the quest panel in its init, so the panel opens a tick later.
         */
        fun scheduleOpenQuestProgressMenu(questId: Int) {
            SheduledTasks.addTask(TimerTask(1, arrayOf(Side.CLIENT)) { PartQuestProgress.openWithQuestId(questId) })
        }
    }
}

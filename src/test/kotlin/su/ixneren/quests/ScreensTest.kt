/*
 * End-to-end tests that drive the quest book screens through Host's text commands (ticks, clicks,
 * keys, typed text) and find their targets in what the last frame drew. shown runs one tick and
 * parses FontRenderer.frameText entries of the form "x,y label" into the position where that label
 * was drawn. The click overloads turn a label, a Rect or a canvas cell into screen coordinates,
 * then send the click and two ticks. panelButton and canvas read layout from PartQuestProgress and
 * PartQuestPane, so they only point at the right place while that panel or pane is on screen.
 */
package su.ixneren.quests

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.FontRenderer
import net.minecraft.client.main.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import su.ixneren.lib.handlers.injection.SkillsHandler
import su.ixneren.quests.Host.count
import su.ixneren.quests.Host.done
import su.ixneren.quests.Host.quest
import su.ixneren.quests.Host.stack
import su.ixneren.quests.client.gui.quests.PartQuestProgress
import su.ixneren.quests.client.gui.quests.visit.GuiQuestsVisitOther
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.data.quests.ShapeType
import su.ixneren.quests.data.quests.entries.rewards.RewardExp
import su.ixneren.quests.data.quests.entries.rewards.RewardExpLevel
import su.ixneren.quests.data.quests.entries.tasks.TaskCheckmark
import su.ixneren.quests.data.quests.entries.tasks.TaskItem
import su.ixneren.quests.data.quests.entries.tasks.TaskKills
import su.ixneren.quests.data.quests.entries.tasks.TaskSkill
import su.ixneren.quests.utils.Rect

/** Drives the screens with the launcher's input, finding where to click in what the last frame drew. */
class ScreensTest {
    /**
     * Getters rather than stored values, so each use reads the client and screen as they are at
     * that moment.
     */
    private val mc get() = Minecraft.func_71410_x()
    private val screen get() = mc.field_71462_r

    /**
     * One tick first, so frameText holds a fresh frame. The text after the first space must equal
     * label exactly, and the part before it, e.g. "120,45", splits on the comma into (120, 45).
     * Returns null when nothing matches; if a label is drawn twice, the first entry wins.
     */
    private fun shown(label: String): Pair<Int, Int>? {
        Host.run("tick")
        return FontRenderer.frameText.firstOrNull { it.substringAfter(' ') == label }
            ?.substringBefore(' ')?.split(',')?.let { Pair(it[0].toInt(), it[1].toInt()) }
    }

    /**
     * Host.settle is called before every click, and the two ticks after it let the screen react
     * before the next lookup. Coordinates are truncated by toInt, so 12.9 clicks pixel 12.
     */
    private fun click(x: Number, y: Number, button: String = "left") {
        Host.settle()
        Host.run("click ${x.toInt()} ${y.toInt()} $button", "tick 2")
    }

    private fun click(label: String, button: String = "left") {
        // Aims 3 pixels right of and below where the label's text starts, so the point falls
        // inside the text. Fails with the whole frame's text listed when the label is absent.
        val (x, y) = shown(label) ?: error("'$label' is not on screen: ${FontRenderer.frameText}")
        click(x + 3, y + 3, button)
    }

    /** A button of the open quest panel, found by its type and order. */
    private fun panelButton(index: Int, type: Class<*> = PartQuestProgress.Btn::class.java): Rect {
        // The stored rects are relative to the panel, so the panel's x and y are added to them.
        val main = PartQuestProgress.getRect()
        // Matches the exact class, not subclasses, and sorts by x, so index 0 is the leftmost
        // button of that type. An index past the count throws.
        val rect = PartQuestProgress.buttons.filter { it.value.javaClass == type }.keys.sortedBy { it.x }[index]
        return Rect(main.x + rect.x, main.y + rect.y, rect.w, rect.h)
    }

    /**
     * Clicks the rect's middle; integer halving rounds down, e.g. a 16-wide rect at x 100 clicks
     * 108.
     */
    private fun click(rect: Rect, button: String = "left") = click(rect.x + rect.w / 2, rect.y + rect.h / 2, button)

    /** Where a canvas position (in cells) is on screen. */
    private fun canvas(x: Double = 0.0, y: Double = 0.0): Rect {
        val pane = su.ixneren.quests.client.gui.quests.PartQuestPane
        val rect = pane.rect
        // The pane's centre shifted by its pan (addX, addY) is cell (0, 0), and each cell spans
        // scale pixels: with scale 20, cell (3, 2) lies 60 right of and 40 below that point.
        return Rect(rect.x + rect.w / 2 + pane.addX + x * pane.scale, rect.y + rect.h / 2 + pane.addY + y * pane.scale, 1)
    }

    /**
     * Clicks cell (0, 0), where the tests' quests with no pos set are expected to sit.
     */
    private fun openQuest() = click(canvas())

    /** The settings screens' accept icon in their top right corner. */
    private fun confirmSettings() = click(shown("[textures/gui/icons/accept.png]")!!.let { Rect(it.first, it.second, 16, 16) })

    @Test
    fun `a player reads a quest, ticks its checkmark, claims from the panel and from the get-all popup`() {
        val first = TaskCheckmark()
        val exp = RewardExp(7)
        val second = TaskCheckmark()
        val levels = RewardExpLevel(2)
        // The two quests sit in different categories, so reaching each one means switching
        // categories first.
        Host.fresh {
            quest(first, exp, title = "First")
            quest(second, levels, category = Category(title = "Second"), title = "Other")
        }
        // Key 41 opens the quest book here and in every test below.
        Host.run("key 41")
        click("Second")
        openQuest()
        assertTrue(shown("Other") != null)
        // The leftmost plain button is the quest's single checkmark task. The RewardBtn then
        // claims RewardExpLevel(2), which the level field check expects as 2.
        click(panelButton(0))
        assertTrue(done(second))
        click(panelButton(0, PartQuestProgress.RewardBtn::class.java))
        assertEquals(2, Main.player.field_71068_ca)

        click(panelButton(0, PartQuestProgress.CloseBtn::class.java))
        // The first quest was added without a category, and its category is listed as "Cat".
        click("Cat")
        openQuest()
        click(panelButton(0))
        assertTrue(done(first))
        // This reward is left unclaimed, so the pane shows its pending-rewards banner once the
        // panel is closed.
        click(panelButton(0, PartQuestProgress.CloseBtn::class.java))
        // The pane's banner for pending rewards opens the get-all popup, whose button claims them all.
        click(su.ixneren.quests.client.gui.quests.PartQuestPane.button!!.btnRect)
        // The widest button of the get-all popup is taken as the one that claims everything.
        val all = su.ixneren.quests.client.gui.quests.PartGetAll.buttons.keys.maxByOrNull { it.w }!!
        click(all)
        // 7 is the amount of RewardExp(7), claimed through the popup rather than the panel.
        assertEquals(7, Main.player.field_71067_cb)

        Host.run("key 1")
        assertNull(screen)
    }

    @Test
    fun `a quest with no tasks shows as finished, and its description image stays in place`() {
        // The description holds one 400x200 image.
        Host.fresh { quest().description = "<img src=\"RES::metaquests:textures/gui/back.png\" width=\"400\" height=\"200\">" }
        Host.run("key 41")
        openQuest()
        assertTrue(shown("КВЕСТ: ЗАВЕРШЁН") != null)
        // Where each textured quad of a frame is drawn.
        val quads = { Host.run("tick"); FontRenderer.frameText.filter { it.contains(" [") }.map { it.substringBefore(' ') } }
        // The positions of every textured quad in one frame are compared with those three ticks
        // later, so any drift of the image changes the list.
        val first = quads()
        Host.run("tick 3")
        assertEquals(first, quads())
    }

    @Test
    fun `a player hands items in on the consume screen`() {
        // Two apples are required and consumed, and the player gets three, so one is left after
        // handing in.
        val task = TaskItem(stack("apple"), 2).apply { consume = true }
        Host.fresh { quest(task) }
        Host.run("give apple 3", "key 41")
        openQuest()
        click(panelButton(0))
        // The task's button opened the consume screen; this label hands the items in.
        click("Сдать")
        assertTrue(done(task))
        assertEquals(1, count("apple"))
    }

    @Test
    fun `the HUD is hidden while the book is open, and a finished quest shows a toast`() {
        val task = TaskCheckmark()
        Host.fresh { quest(task) }
        // The extra tick lets the hidden HUD parts show up in Main.hudHidden.
        Host.run("key 41", "tick")
        assertTrue(Main.hudHidden.contains("CROSSHAIRS"))
        openQuest()
        click(panelButton(0))
        assertTrue(done(task))
        // The toast is checked one tick after completion.
        Host.run("tick")
        assertEquals("Квест выполнен!", mc.field_71458_u.field_146268_i)
        // Closing the book must empty the hidden list again.
        Host.run("key 1", "tick")
        assertTrue(Main.hudHidden.isEmpty())
    }

    @Test
    fun `quests of another player are shown through the quests command`() {
        val task = TaskCheckmark()
        val research = TaskSkill("MINING", 1)
        Host.fresh {
            quest(task)
            // The player "Other" gets mining level 1 below, meeting TaskSkill("MINING", 1), so the
            // visited view shows Q3 with the square shape's completed icon.
            quest(research, category = Category(title = "Research"), title = "Q3").shape = ShapeType.SQUARE
        }
        // The own book was last open on the first category; the visited quest is in another one.
        Host.run("key 41", "tick", "key 1", "join Other")
        SkillsHandler.setSkillLevel("Other", "mining", 1)
        Host.run("tick 2", "/quests Other", "tick 2")
        assertEquals(GuiQuestsVisitOther, screen)
        click("Research")
        assertTrue(shown("[textures/gui/icons/square_complete.png]") != null)
        Host.run("/quests Nobody", "tick")
        // Only checks that some chat line was printed for an unknown name.
        assertTrue(mc.chatLines.last().isNotEmpty())
        // Opened again after the player changed his GUI scale: scale 2 while open, his own after.
        Host.run("key 1")
        // Scale 3 is set while no book is open. The visit screen shows with 2 and puts 3 back when
        // closed.
        mc.field_71474_y.field_74335_Z = 3
        Host.run("/quests Other", "tick 2")
        assertEquals(2, mc.field_71474_y.field_74335_Z)
        Host.run("key 1")
        assertEquals(3, mc.field_71474_y.field_74335_Z)
        // Reset to 0 so later tests do not start with scale 3.
        mc.field_71474_y.field_74335_Z = 0
    }

    @Test
    fun `an editor builds a category, a quest, a task and a reward through the menus and settings screens`() {
        Host.fresh(editor = true)
        Host.run("key 41", "tick 2")
        // The add button sits below the (empty) category list.
        click(50, 85)
        // The category is found by this typed title below; single fails if none or several match.
        Host.run("type Made")
        click("Принять")
        val category = QuestsData.INSTANCE.categories.values.single { it.title == "Made" }

        // A right click on the empty canvas opens the menu for adding a quest.
        click(canvas(), "right")
        click("Новый квест")
        val quest = category.quests.values.single()

        click(canvas(), "right")
        click("Настройки")
        click("Название")
        // Key 14 is LWJGL's backspace; thirteen presses clear the existing title before "Renamed"
        // is typed.
        Host.run("key 14", "key 14", "key 14", "key 14", "key 14", "key 14", "key 14", "key 14", "key 14", "key 14", "key 14", "key 14", "key 14", "type Renamed")
        click("Принять")
        confirmSettings()
        // Looked up again by id, so the check sees what the category holds now.
        assertEquals("Renamed", category.getQuest(quest.id)!!.title)

        openQuest()
        click(panelButton(0))
        click("Убийство")
        // Its id is kept to check that the settings screen edited this task rather than adding
        // another.
        val task = category.getQuest(quest.id)!!.tasks.values.single() as TaskKills
        click(panelButton(0), "right")
        click("Настройки")
        click("Существо")
        click("Zombie")
        click("Принять")
        confirmSettings()
        assertEquals("Zombie", (category.getQuest(quest.id)!!.tasks.values.single() as TaskKills).entityID)
        assertEquals(task.id, category.getQuest(quest.id)!!.tasks.values.single().id)

        openQuest()
        // Buttons left to right: the task, adding a task, adding a reward.
        click(panelButton(2))
        click("Опыт")
        // One reward after the click, of the type picked in the menu.
        assertEquals(1, category.getQuest(quest.id)!!.rewards.size)
    }

    @Test
    fun `an editor picks a task's item in the item chooser and moves a quest`() {
        val task = TaskItem()
        lateinit var quest: su.ixneren.quests.data.quests.entries.Quest
        Host.fresh(editor = true) { quest = quest(task) }
        Host.run("key 41", "tick 2")
        openQuest()
        click(panelButton(0), "right")
        click("Настройки")
        click("Предмет")
        // The chooser's items appear in the frame text as "[item Name]" labels.
        click("[item Diamond]")
        click("Принять")
        confirmSettings()
        val saved = QuestsData.INSTANCE.getCategory(quest.categoryID)!!.getQuest(quest.id)!!
        assertEquals(Host.item("diamond"), (saved.tasks.values.single() as TaskItem).reqStack.item)

        // The settings screen reopened the quest's panel; it is closed before the move.
        assertTrue(PartQuestProgress.visible)
        click(panelButton(0, PartQuestProgress.CloseBtn::class.java))
        click(canvas(), "right")
        click("Переместить")
        // After the move item is chosen, the next click drops the quest at cell (3, 2), which
        // becomes its pos.
        click(canvas(3.0, 2.0))
        assertEquals(Pair(3.0, 2.0), QuestsData.INSTANCE.getCategory(quest.categoryID)!!.getQuest(quest.id)!!.pos)
    }

    @Test
    fun `an editor links, completes, resets and removes through the menus`() {
        val first = TaskCheckmark()
        val second = TaskCheckmark()
        lateinit var after: su.ixneren.quests.data.quests.entries.Quest
        Host.fresh(editor = true) {
            val category = Category(title = "Cat")
            quest(first, category = category, title = "First")
            after = quest(second, category = category, title = "After").apply { pos = Pair(4.0, 0.0) }
        }
        Host.run("key 41", "tick 2")
        // Ctrl-click selects the first quest, a right click on the other links them.
        org.lwjgl.input.Keyboard.setKeyDown(org.lwjgl.input.Keyboard.KEY_LCONTROL, true)
        click(canvas())
        org.lwjgl.input.Keyboard.setKeyDown(org.lwjgl.input.Keyboard.KEY_LCONTROL, false)
        // The second quest sits at cell (4, 0), set when it was created.
        click(canvas(4.0), "right")
        click("Связать зависимость")
        // The link adds exactly one dependency to the second quest.
        assertEquals(1, QuestsData.INSTANCE.getCategory(after.categoryID)!!.getQuest(after.id)!!.dependenciesID.size)

        click(canvas(), "right")
        // Completing and then resetting through the menu toggles the first quest's progress both
        // ways.
        click("Выполнить")
        assertTrue(done(first))
        click(canvas(), "right")
        click("Сбросить")
        assertFalse(done(first))

        click(canvas(4.0), "right")
        click("Удалить")
        // Removal waits for this confirmation; the quest is gone from its category after it.
        click("Принять")
        assertNull(QuestsData.INSTANCE.getCategory(after.categoryID)!!.getQuest(after.id))
    }
}

/*
 * A singleton overlay that shows one quest's progress, its task and reward grids, its description,
 * and its link, reward-claim and close buttons. openWithQuestId stores the quest id and builds the
 * description elements once. Each draw then sizes the panel from getRect, clears the buttons map
 * and refills it with button objects keyed by rectangles relative to the panel origin. release
 * looks up the clicked point in that same map and runs the button's action, so clicks always act
 * on the layout of the last drawn frame. mouseInput moves descriptionOffset, and close resets all
 * state.
 */
package su.ixneren.quests.client.gui.quests

import com.google.common.collect.ImmutableList
import com.google.common.collect.Lists
import com.google.common.collect.Sets
import java.awt.Color
import java.net.URI
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import net.minecraft.client.Minecraft
import net.minecraft.client.entity.EntityClientPlayerMP
import net.minecraft.client.resources.I18n
import net.minecraft.util.ResourceLocation
import net.minecraft.util.StatCollector
import org.lwjgl.input.Mouse
import org.lwjgl.opengl.GL11
import su.ixneren.lib.api.fonts.CustomFont
import su.ixneren.lib.api.fonts.FontTypes
import su.ixneren.lib.api.fonts.PlaceType
import su.ixneren.quests.FontAPI
import su.ixneren.quests.client.SyncData
import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.client.gui.lib.IGuiPart
import su.ixneren.quests.client.gui.quests.abstract_.GuiQuestsAbs
import su.ixneren.quests.client.util.DrawableElement
import su.ixneren.quests.client.util.ImageElement
import su.ixneren.quests.client.util.TextElement
import su.ixneren.quests.data.player.PlayerData
import su.ixneren.quests.data.player.progression.TaskProgression
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.data.quests.entries.rewards.Reward
import su.ixneren.quests.data.quests.entries.tasks.Task
import su.ixneren.quests.data.quests.entries.tasks.TaskItem
import su.ixneren.quests.utils.Rect
import su.ixneren.quests.utils.client.CMCUtils
import su.ixneren.quests.utils.client.CMCUtils.drawStackedIco
import su.ixneren.quests.utils.client.CMCUtils.findParagraphs
import su.ixneren.quests.utils.client.CMCUtils.toH
import su.ixneren.quests.utils.client.CMCUtils.toW
import su.ixneren.quests.utils.client.ZGraphic

object PartQuestProgress : IGui, IGuiPart {

    /**
     * Always passed through toH before use, so the scroll step grows with the screen height.
     */
    private const val SCROLL_SPEED = 20

    /**
     * Panel fills behind the task, reward and description areas; draw picks this one only when the
     * progress value is exactly 100f.
     */
    private val COMPLETE_COLOR = Color(0, 170, 0, 0x33).rgb
    private val PROCESS_COLOR = Color(255, 255, 255, 0x1c).rgb
    private val DESCRIPTION_FONT_COLOR = Color(170, 170, 170).rgb

    var visible = false
        private set
    /**
     * -1 marks that no quest is open; getQuest resolves the id through PartQuestPane.category on
     * every call.
     */
    private var currentQuestID = -1
    /**
     * Keys are in panel-local coordinates, because draw translates to the panel origin and release
     * subtracts mainRect.x and y before testing. The map is cleared and refilled on every draw.
     */
    val buttons = HashMap<Rect, Btn>()
    /**
     * Scroll distance into the description; 0 shows the top, and mouseInput keeps it between 0 and
     * the content height minus toH(480).
     */
    private var descriptionOffset = 0
    /**
     * Null when the quest has no usable description. Its summed element height feeds both the
     * panel height in getRect and the scroll limit in mouseInput.
     */
    private var description: List<DrawableElement>? = null

    /**
     * The only caller of rebuildDescription, so the description elements reflect the quest text as
     * it was when the panel opened. Returns this so calls can be chained.
     */
    fun openWithQuestId(questId: Int): PartQuestProgress {
        visible = true
        currentQuestID = questId
        rebuildDescription()
        return this
    }

    private fun rebuildDescription() {
        // A blank description becomes null, which skips the whole description block in draw and
        // its height in getRect.
        getQuest()?.description?.let { raw ->
            if (raw.isBlank()) {
                description = null
                return@let
            }
            val rect = PartQuestPane.rect
            val textSize = rect.toH(38).toInt()
            description = ImmutableList.builder<DrawableElement>().apply {
                // '&' is turned into '§' so ampersand colour codes become formatting codes before
                // FontAPI.formatText splits the text into lines.
                val lines = FontAPI.formatText(raw.replace('&', '§'))
                val maxWidth = rect.toH(740).toInt()
                val spaceElement = TextElement(" ", textSize, DESCRIPTION_FONT_COLOR)
                for (line in lines) {
                    // A line matching ImageElement.HTML_REGEX becomes an image; if tryParse
                    // returns null the line is dropped and takes no space.
                    if (ImageElement.HTML_REGEX.matches(line)) {
                        ImageElement.tryParse(line)?.let { add(it) }
                    } else if (line.isBlank()) {
                        // Blank lines become one shared space element so paragraph gaps keep their
                        // height.
                        add(spaceElement)
                    } else {
                        // Each remaining line is word-wrapped by splitLines into one TextElement
                        // per wrapped row.
                        for (text in splitLines(textSize, line, maxWidth)) {
                            add(TextElement(text, textSize, DESCRIPTION_FONT_COLOR))
                        }
                    }
                }
            }.build()
        }
    }

    /**
     * Also zeroes the scroll offset, so reopening any quest starts at the top of its description.
     */
    fun close() {
        visible = false
        currentQuestID = -1
        descriptionOffset = 0
        description = null
    }

    override fun onClose() {
        close()
    }

    private fun closeClick() = close()

    /**
     * This helper and the ones below build an action object and invoke it straight away with the
     * call operator.
     */
    private fun rewardClick(quest: Quest) = TryGetRewardsAction(quest)()

    private fun taskOrderComparator() = TaskCreationTimeComparator()

    private fun rewardOrderComparator() = RewardCreationTimeComparator()

    private fun taskButtonClick(task: Task<*>, progression: TaskProgression, player: EntityClientPlayerMP, quest: Quest, category: Category, mx: Int, my: Int) =
        TaskButtonAction(task, progression, player, quest, category, mx, my)()

    private fun addTaskClick(mx: Int, my: Int, quest: Quest) = CreateQuestsOrImageOrTaskAction(mx, my, quest)()

    private fun rewardButtonClick(reward: Reward, mx: Int, my: Int, category: Category, quest: Quest, data: PlayerData?) =
        RewardButtonAction(reward, mx, my, category, quest, data)()

    private fun addRewardClick(mx: Int, my: Int, quest: Quest) = CreateRewardAction(mx, my, quest)()

    private fun openLink(link: URI) = OpenLinkButtonAction(link)()

    /**
     * Layout runs top to bottom: the progress header and title set bottom, the two button grids
     * start below it, the panels end at panelsBottom, and the description and then the link and
     * reward buttons stack beneath that.
     */
    override fun draw(mx: Int, my: Int) {
        if (!visible) return
        val rect = getRect()
        val rx = rect.x
        val ry = rect.y
        val rw = rect.w
        val rh = rect.h
        // Cleared first so no rectangle from an earlier frame or quest stays clickable.
        buttons.clear()
        ZGraphic.disableDepth()
        ZGraphic.pushMatrix()
        // From here on all drawing and every button rectangle use coordinates relative to the
        // panel's top-left corner.
        ZGraphic.translate(rx.toFloat(), ry.toFloat(), 155f)
        CMCUtils.screenRect.also {
            // Drawn at -rx, -ry with the full screen size so the dimming gradient covers the whole
            // screen despite the translation.
            drawGradientRect(-rx, -ry, it.w, it.h, -1072689136, -804253680)
        }
        getQuest()?.also { quest ->
            val btnsRectH = getBtnsRectH(quest)
            glColor(Color.white.rgb)
            Minecraft.func_71410_x().func_110434_K().func_110577_a(ResourceLocation("metaquests", "textures/gui/back.png"))
            drawTexture(0, 0, rw, rh)
            val dF = DecimalFormat("#.##")
            // Mean task progress times 100, and 100 when there are no tasks. For example, tasks
            // returning 0.5 and 1.0 give 1.5 / 2 * 100 = 75.
            val progress = if (quest.tasks.values.isEmpty()) 100f else {
                quest.tasks.values.map { it.getProgress(mc().field_71439_g, quest.category!!, quest) }.sum() / quest.tasks.size * 100
            }
            // Picks the first EnumProgress whose threshold is at least the progress value; the !!
            // throws if progress is above every threshold.
            val enumProgress = EnumProgress.values().firstOrNull { progress <= it.progress }!!
            // Exactly 100 shows the completed label. Otherwise the header gets the colour code of
            // the chosen EnumProgress and at most two decimals, so 66.6666 shows as 66.67.
            val s = "§8КВЕСТ: " + if (progress == 100f) "§aЗАВЕРШЁН" else "§" + enumProgress.chatFormatting.func_96298_a() + dF.format(progress.toDouble()) + "%"
            FontAPI.draw(rect.toH(72).toInt(), s, rect.toW(450), rect.toH(95), Color.WHITE, PlaceType.CENTERED, false, FontTypes.minecraftFive)
            // The title is wrapped and joined with newlines so that FontAPI.getHeight in the next
            // lines, and in getRect, measures every wrapped row.
            val title = splitLines(rect.toH(58).toInt(), quest.title, rect.toW(730).toInt()).joinToString("\n")
            FontAPI.draw(rect.toH(58).toInt(), title, rect.toW(450), rect.toH(145), Color.WHITE, PlaceType.CENTERED)
            val bottom = rect.toH(160) + FontAPI.getHeight(rect.toH(58).toInt(), title)
            // Both grids start at the same y; getBtnsRectH reserves height for the taller of the
            // two.
            drawTasks(mx, my, quest, bottom + rect.toH(60))
            drawRewards(mx, my, quest, bottom + rect.toH(60))
            // panelsBottom is the lower edge of the task and reward panels, and everything below is
            // stacked from it.
            var panelsBottom = btnsRectH + bottom + rect.toH(70)
            drawRectF(rect.toW(60), bottom, rect.toW(447), panelsBottom, if (progress == 100f) COMPLETE_COLOR else PROCESS_COLOR)
            drawRectF(rect.toW(452), bottom, rect.toW(839), panelsBottom, if (progress == 100f) COMPLETE_COLOR else PROCESS_COLOR)
            val fontSize = rect.toH(50).toInt()
            FontAPI.draw(
                fontSize, I18n.func_135052_a("quest_tasks.text"), rect.toW(254), bottom + rect.toH(33), Color.WHITE, PlaceType.ALIGN_CENTER
            )
            FontAPI.draw(
                fontSize,
                I18n.func_135052_a("quest_rewards.text"),
                rect.toW(646),
                bottom + rect.toH(33),
                Color.WHITE,
                PlaceType.ALIGN_CENTER
            )
            description?.also { elements ->
                var yOffset = 0f
                val maxHeight = rect.toH(480)
                // The visible description height is capped at toH(480); any overflow is reached by
                // scrolling.
                val totalHeight = min(elements.sumOf { it.height.toDouble() }.toFloat(), maxHeight)
                val scissorRect = Rect(rect.toW(60), panelsBottom + rect.toH(5), rect.toW(840), totalHeight)
                val xPos = rect.toW(75)
                val yPos = panelsBottom + rect.toH(25)
                val scrollOffset = descriptionOffset
                drawRectF(
                    scissorRect.x,
                    scissorRect.y,
                    scissorRect.w,
                    scissorRect.h + yPos + rect.toH(15),
                    if (progress == 100f) COMPLETE_COLOR else PROCESS_COLOR
                )
                ZGraphic.pushMatrix()
                ZGraphic.enableScissor()
                // The clip area is given as rx + xPos and ry + yPos, the panel offset added to the
                // local position, with the width reduced by toW(100).
                scissorTest(rx + xPos, ry + yPos, scissorRect.w - rect.toW(100), scissorRect.h)
                elements.forEach {
                    // Images are centred on the panel's middle at toW(450), while text starts at
                    // the left margin xPos.
                    val elementX = if (it is ImageElement) {
                        rect.toW(450) - it.width / 2
                    } else xPos
                    // Each element is drawn at its running y minus the scroll offset; yOffset ends
                    // as the full content height.
                    it.draw(elementX, yPos + yOffset - scrollOffset, mx, my)
                    yOffset += it.height
                }
                ZGraphic.disableScissor()
                ZGraphic.popMatrix()
                // The hint shows while content overflows and the view is not at the end. With
                // content 600 high and maxHeight 480, it disappears once the offset reaches 120.
                if (yOffset > maxHeight && scrollOffset != (yOffset - maxHeight).toInt()) {
                    val s = StatCollector.func_74838_a("quest_description.scroll")
                    val textSize = rect.toH(38).toInt()
                    val width = FontAPI.getWidth(textSize, s)
                    val height = FontAPI.getHeight(textSize, s)
                    drawRectF(rect.toW(445) - width / 2, panelsBottom + maxHeight - rect.toH(25), rect.toW(455) + width / 2, panelsBottom + maxHeight + height - rect.toH(15), -872415232)
                    FontAPI.draw(textSize, s, rect.toW(450) - width / 2, panelsBottom + maxHeight - rect.toH(15))
                }
                // Moves panelsBottom down by the visible description height plus the gap, so the
                // buttons sit beneath it.
                panelsBottom += rect.toH(25) + min(yOffset, scissorRect.h.toFloat())
            }
            // Shifts the reward button right when a link button was placed first.
            var xOffset = 0f
            quest.url?.also { link ->
                buttons[Rect(xOffset + rect.toW(90), panelsBottom + rect.toH(42), xOffset + rect.toW(300), rect.toH(80))] = OpenLinkButton(link)
                xOffset += rect.toH(165)
            }
            PartQuestPane.category?.also { category ->
                val active = quest.isComplete(mc().field_71439_g, category)
                var reward = true
                if (active) {
                    SyncData.data?.also { data ->
                        reward = quest.rewards.values.any { data.canGetReward.contains(it.id) }
                    }
                }
                // The click lambda captures quest, so the action applies to the quest drawn in
                // this frame.
                buttons[Rect(xOffset.toDouble() + rect.toW(246), panelsBottom.toDouble() + rect.toH(42), rect.toW(406), rect.toH(80))] = RewardBtn(active, reward) {
                    rewardClick(quest)
                }
            }
        }
        // Offset by -rx and -ry, so the close button is placed relative to the whole screen rather
        // than the panel, and it is added even when no quest resolves.
        buttons[Rect(-rx + rect.toW(1750), -ry + rect.toH(80), rect.toW(80), rect.toH(70))] = CloseBtn(::closeClick)
        // Every button registered above, including the task and reward grids, is drawn here inside
        // the panel translation.
        buttons.forEach { it.value.draw(rect, it.key, mx, my) }
        ZGraphic.popMatrix()
        ZGraphic.enableDepth()
    }

    /**
     * Word-wraps str into rows no wider than maxW and treats "/n" as a forced break. Widths count
     * each token plus one space after it, except after the last token. Example with maxW 100, word
     * width 40 and space width 5: after two words the width is 90, and the third word's 40 exceeds
     * 100, so three words wrap as two plus one.
     */
    fun splitLines(size: Int, str: String, maxW: Number, fontRenderer: CustomFont = FontAPI.PIXEL_SMOOTH): List<String> {
        // Padding "/n" with spaces makes every marker its own token after the split.
        val s = str.replace("/n", " /n ")
        val args = s.split(" ")

        var builder = StringBuilder()
        val list: MutableList<String> = ArrayList()
        var comulW = 0f

        val spaceW = FontAPI.getWidth(size, " ", fontRenderer)

        var prevFormatCode = ""

        var i = 0
        while (i < args.size) {
            val token = args[i]

            // Formatting codes found in a token replace the remembered prefix, so a colour set
            // mid-text carries over to the rows that follow.
            val paragraphs = findParagraphs(token)
            if (paragraphs.isNotEmpty()) prevFormatCode = paragraphs.fold(String(), String::plus)

            // The token after a "/n" marker starts a new row.
            val needSpit =
                if (i != 0) {
                    args[i - 1].endsWith("/n")
                } else false

            val w = FontAPI.getWidth(size, token, fontRenderer)
            if (needSpit
                || (comulW + w) > maxW.toFloat()
                || token != "/n" && token.startsWith("/n")
            ) {
                comulW = 0f
                // "/n" markers are stripped from the finished row text, and the next row begins
                // with the remembered formatting codes.
                list.add(builder.toString().replace("/n", ""))
                builder = StringBuilder(prevFormatCode)
            }

            builder.append(token)
            if (i != args.size - 1) {
                builder.append(" ")
                comulW += spaceW
            }

            comulW += w
            ++i
        }
        // The last row is always added, so the result is never empty; an empty str yields one
        // empty string.
        list.add(builder.toString().replace("/n", ""))
        return list
    }

    /**
     * Adds no buttons when no category is selected. Tasks go through a HashSet, which drops
     * duplicates, and are then ordered by the creation-time comparator.
     */
    fun drawTasks(mx: Int, my: Int, quest: Quest, bottom: Float) {
        val cat = PartQuestPane.category ?: return
        val player = mc().field_71439_g
        val rect = getRect()
        val toAdd = ArrayList<Btn>()
        Sets.newHashSet(quest.tasks.values).let {
            if (it.isEmpty()) return@let null
            else it
        }?.sortedWith(taskOrderComparator())?.forEach { task ->
            val progression = task.getProgression(mc().field_71439_g, cat, quest)
            // A TaskItem is passed as itself so Btn draws it through the task path; any other task
            // supplies an icon string.
            toAdd.add(Btn(
                task.getHoveredText(player, cat, quest),
                task as? TaskItem ?: task.getIcoForDisplay(player, cat, quest),
                task.getIcoOverlay(player, cat, quest)
            ) {
                taskButtonClick(task, progression, player, quest, cat, mx, my)
            }.apply {
                if (progression.isComplete) additionalIco = ResourceLocation("metaquests", "textures/gui/icons/check.png")
            })
        }
        // Кнопка добавления, редактора конкретно заданий.
        SyncData.data?.also { data ->
            if (data.isEditor) {
                // For editors, an add button is appended last, so it always fills the final grid
                // cell.
                toAdd += Btn(arrayListOf(I18n.func_135052_a("tasks_add_hovered.text")), CMCUtils.getBaseIco("add"), ""){
                    addTaskClick(mx, my, quest)
                }
            }
        }
        // Columns are at most 7, and fewer when toW(387) holds fewer 34-wide cells.
        val maxColumn = min(7, rect.toW(387).toInt() / 34)
        // Centres the first row on toW(252). With 3 buttons the row is 3 * 34 - 5 = 97 wide, so x
        // = toW(252) - 48.5.
        val x = rect.toW(252) - (min(maxColumn, toAdd.size) * 34f - 5f) / 2
        var y = bottom
        var rows = 0
        toAdd.forEachIndexed { i, btn ->
            if (i % maxColumn == 0) {
                ++rows
                if (i != 0) y += 34f
            }
            buttons[Rect(x + 34 * (i % maxColumn), y, 32)] = btn

        }
    }

    /**
     * Laid out in the same way as drawTasks, but centred on toW(646) under the rewards heading.
     */
    fun drawRewards(mx: Int, my: Int, quest: Quest, bottom: Float) {
        val cat = PartQuestPane.category ?: return
        val player = mc().field_71439_g
        val data = SyncData.data
        val rect = getRect()
        val toAdd = ArrayList<Btn>()
        Lists.newArrayList(quest.rewards.values).let {
            // Если игрок не редактор и квест не завершён, то показываем все не спрятанные награды.
            if (!(SyncData.data?.isEditor ?: false) && !quest.isComplete(player, cat)) {
                it.filterNot { reward -> reward.hidden }
            } else it
        }.sortedWith(rewardOrderComparator()).forEach { reward ->
            toAdd += Btn(
                reward.getHoveredText(player, cat, quest),
                reward.ico,
                reward.getIcoOverlay(player, cat, quest)
            ) {
                rewardButtonClick(reward, mx, my, cat, quest, data)
            }.also { btn ->
                if (data?.canGetReward?.contains(reward.id) == true) {
                    // A claimable reward gets the info overlay. Otherwise the check overlay
                    // appears only when the open quest is both started and complete.
                    btn.additionalIco = ResourceLocation("metaquests", "textures/gui/icons/info.png")
                } else {
                    getQuest()?.apply {
                        if (category?.let { isStarted(player, it) && isComplete(player, it) } == true)
                            btn.additionalIco = ResourceLocation("metaquests", "textures/gui/icons/check.png")
                    }
                }
            }
        }
        // Кнопка добавления наград для редактора.
        data?.also { data ->
            if (data.isEditor) {
                toAdd += Btn(arrayListOf(I18n.func_135052_a("rewards_add_hovered.text")), CMCUtils.getBaseIco("add"), ""){
                    addRewardClick(mx, my, quest)
                }
            }
        }
        val maxColumn = min(7, rect.toW(387).toInt() / 34)
        val x = rect.toW(646) - (min(maxColumn, toAdd.size) * 34f - 5f) / 2
        var y = bottom
        var rows = 0
        toAdd.forEachIndexed { i, btn ->
            if (i % maxColumn == 0) {
                ++rows
                if (i != 0) y += 34f
            }
            buttons[Rect(x + 34 * (i % maxColumn), y, 32)] = btn

        }
    }


    /**
     * Wheel up lowers the offset toward 0; wheel down raises it only when the content is taller
     * than toH(480). For example, content 700 high with a 480 window allows at most 220. The super
     * call always runs afterwards.
     */
    override fun mouseInput(): Boolean {
        if (visible) {
            val dWheel = Mouse.getEventDWheel()
            CMCUtils.screenRect.also { rect ->
                if (dWheel != 0) {
                    if (dWheel > 0) {
                        if (descriptionOffset > 0) {
                            descriptionOffset = max(descriptionOffset - rect.toH(SCROLL_SPEED).toInt(), 0)
                        }
                    } else description?.apply {
                        val size = sumOf { it.height.toDouble() }.toFloat()
                        val windowSize = rect.toH(480)
                        if (size > windowSize) {
                            descriptionOffset = min(descriptionOffset + rect.toH(SCROLL_SPEED).toInt(), (size - windowSize).toInt())
                        }
                    }
                }
            }
        }
        return super<IGuiPart>.mouseInput()
    }

    /**
     * While visible, presses are consumed without acting; button actions fire on release instead.
     */
    override fun click(mx: Int, my: Int): Boolean {
        if (!visible) return super<IGuiPart>.click(mx, my)
        return true
    }

    /**
     * A release inside the panel runs the first map key containing the local point, and HashMap
     * order decides which one wins when rectangles overlap. A release outside closes the panel,
     * and both cases consume the event.
     */
    override fun release(mx: Int, my: Int): Boolean {
        if (visible) {
            if (over(mx, my)) {
                val mainRect = getRect()
                buttons.keys.firstOrNull {
                    it.contains(
                        mx - mainRect.x, my - mainRect.y
                    )
                }?.also { key ->
                    buttons[key]!!.onClick()
                }
                return true
            } else close()
            return true
        } else return super<IGuiPart>.release(mx, my)
    }

    override fun over(mx: Int, my: Int): Boolean {
        return getRect().contains(mx, my)
    }

    /**
     * Rows are max(tasks, rewards) divided by the column count, plus one, times 34. For example, 9
     * tasks with 7 columns give 9 / 7 + 1 = 2 rows, so the result is 68.
     */
    fun getBtnsRectH(quest: Quest): Float {
        return (max(quest.tasks.size, quest.rewards.size) /
                min(7, CMCUtils.screenRect.toW(387).toInt() / 34) +
                1) * 34f
    }

    /**
     * Width is toW(900) and base height toH(425). The height then grows by the wrapped title, the
     * button rows, and the description capped at toH(480) plus a toH(44) gap, and the panel is
     * centred on the screen. draw calls this again on each frame.
     */
    fun getRect(): Rect {
        val main = PartQuestPane.rect
        val w = main.toW(900)
        var h = main.toH(425)
        val screenRect = CMCUtils.screenRect
        getQuest()?.also { quest ->
            val titleLines = splitLines(main.toH(58).toInt(), quest.title, main.toW(730).toInt()).joinToString("\n")
            h += FontAPI.getHeight(main.toH(58).toInt(), titleLines)
            h += getBtnsRectH(quest)
            description?.also { elements ->
                h += elements.sumOf { it.height.toDouble() }.toFloat().coerceAtMost(screenRect.toH(480))
                h += screenRect.toH(44)
            }
        }
        val x = (screenRect.w - w) / 2
        val y = (screenRect.h - h) / 2
        return Rect(x, y, w, h)
    }

    /**
     * Asks the sync data for the current player's progression of task in the open quest;
     * getQuest()!! throws when no quest resolves.
     */
    fun <T : TaskProgression> getProgression(category: Category, task: Task<T>): T {
        return SyncData.data?.getTaskProgression(category, getQuest()!!, Minecraft.func_71410_x().field_71439_g, task) as T
    }

    fun getQuest(): Quest? {
        return PartQuestPane.category?.getQuest(currentQuestID)
    }

    /**
     * A grid button with a tooltip, an icon string or item task, an optional overlay icon and a
     * click action.
     */
    open class Btn {
        val hoveredLines: List<String>
        val additionalText: String
        val onClick: () -> Unit

        var ico: String = ""
        var task: TaskItem? = null
        var additionalIco: ResourceLocation? = null


        constructor(
            hoveredLines: List<String>, additionalText: String, onClick: () -> Unit
        ) {
            this.hoveredLines = hoveredLines
            this.additionalText = additionalText
            this.onClick = onClick
            this.ico = ""
        }

        constructor(
            hoveredLines: List<String>, _ico: String, additionalText: String, onClick: () -> Unit
        ) : this(hoveredLines, additionalText, onClick) {
            this.ico = _ico
        }

        /**
         * A TaskItem is stored as the task; any other value is cast to String, which throws for
         * other types.
         */
        constructor(
            hoveredLines: List<String>, icoOrTask: Any, additionalText: String, onClick: () -> Unit
        ) : this(hoveredLines, additionalText, onClick) {
            if (icoOrTask is TaskItem) {
                this.task = icoOrTask
            } else {
                this.ico = icoOrTask as String
            }
        }

        /**
         * On hover it draws a highlight frame, queues hoveredLines for GuiQuestsAbs to draw as a
         * tooltip, and uses full alpha; otherwise the icon is dimmed with 0xaa alpha.
         */
        open fun draw(mainRect: Rect, btnRect: Rect, mx: Int, my: Int) {
            ZGraphic.enableBlend()
            val color: Long
            if (btnRect.contains(mx - mainRect.x, my - mainRect.y)) {
                drawRectF(
                    btnRect.x - 1, btnRect.y - 1, btnRect.x + btnRect.w + 1, btnRect.y + btnRect.h + 1, 0x44333333
                )
                GuiQuestsAbs.linesToDraw.addAll(hoveredLines)
                color = 0xffffffffL
            } else color = 0xaaffffffL
            glColor(color)
            ZGraphic.enableDepth()
            // A non-empty icon string takes priority over a task item.
            if (ico.isNotEmpty()) {
                drawStackedIco(PartQuestProgress, ico, btnRect.x, btnRect.y, btnRect.w, additionalText)
            } else if (task != null) {
                drawStackedIco(
                    PartQuestProgress, task as TaskItem, btnRect.x, btnRect.y, btnRect.w, additionalText, mc().field_71428_T.field_74281_c
                )
            }
            ZGraphic.enableBlend()
            ZGraphic.disableDepth()
            // The overlay is drawn in the right half of the button and pushed 100 further in z so
            // it sits above the icon.
            additionalIco?.also {
                // Иконка поверх кнопки, в правой половине
                ZGraphic.pushMatrix()
                ZGraphic.translate(0f, 0f, 100f)
                GL11.glDisable(GL11.GL_ALPHA_TEST)
                glColor(0xffffffffL)
                mc().func_110434_K().func_110577_a(it)
                drawTexture(btnRect.x + btnRect.w / 2, btnRect.y, btnRect.w / 2)
                ZGraphic.popMatrix()
            }
        }
    }

    class CloseBtn(onClick: () -> Unit) : Btn(emptyList(), "", "", onClick) {

        override fun draw(mainRect: Rect, btnRect: Rect, mx: Int, my: Int) {
            // Greys out on hover.
            if (btnRect.contains(mx - mainRect.x, my - mainRect.y)) glColor(Color.gray.rgb) else glColor(Color.white.rgb)
            Minecraft.func_71410_x().func_110434_K().func_110577_a(ResourceLocation("metaquests", "textures/gui/close.png"))
            drawTexture(btnRect.x, btnRect.y, btnRect.w, btnRect.h)
        }
    }

    class OpenLinkButton(link: URI) : Btn(emptyList(), "", "", {
        openLink(link)
    }) {

        // Swaps between two textures depending on whether the pointer is over the button.
        override fun draw(mainRect: Rect, btnRect: Rect, mx: Int, my: Int) {
            mc().func_110434_K().func_110577_a(
                if (btnRect.contains(mx - mainRect.x, my - mainRect.y)) {
                    TEXTURE_HOVER
                } else TEXTURE
            )
            drawTexture(btnRect.x, btnRect.y, btnRect.w, btnRect.h)
        }

        companion object {

            private val TEXTURE = ResourceLocation("metaquests", "textures/gui/open_url.png")
            private val TEXTURE_HOVER =
                ResourceLocation("metaquests", "textures/gui/open_url_hover.png")
        }
    }

    /**
     * active picks the texture set, and reward chooses between a texture and a fixed text label.
     */
    class RewardBtn(val active: Boolean = false, val reward: Boolean, onClick: () -> Unit) : Btn(emptyList(), "", "", onClick) {

        override fun draw(mainRect: Rect, btnRect: Rect, mx: Int, my: Int) {
            glColor(Color.white.rgb)
            // Hover swaps textures only when active; the inactive texture is the same in both
            // states.
            if (reward) {
                Minecraft.func_71410_x().func_110434_K().func_110577_a(
                    if (btnRect.contains(mx - mainRect.x, my - mainRect.y))
                        if (active) ResourceLocation("metaquests", "textures/gui/ah.png") else ResourceLocation("metaquests", "textures/gui/d.png")
                    else if (active) ResourceLocation("metaquests", "textures/gui/a.png") else ResourceLocation("metaquests", "textures/gui/d.png")
                )
                drawTexture(btnRect.x, btnRect.y, btnRect.w, btnRect.h)
            } else {
                // Drawn when reward is false: an upper-cased label centred on the button in the
                // minecraftFive font.
                FontAPI.draw(
                    btnRect.toH(46).toInt(),
                    "\u00a7aнаграда получена".uppercase(Locale.getDefault()),
                    btnRect.x.toFloat() + btnRect.w.toFloat() / 2,
                    btnRect.y.toFloat() + btnRect.h.toFloat() / 2,
                    Color.WHITE,
                    PlaceType.ALIGN_CENTER,
                    false,
                    FontTypes.minecraftFive
                )
            }
        }
    }
}

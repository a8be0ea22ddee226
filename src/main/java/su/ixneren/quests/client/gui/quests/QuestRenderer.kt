/*
 * Draws one category's quest map: each call copies the category's quests, lets non-editors filter
 * them through canRender, draws every dependency line first and then each quest's shape and icon
 * on top. Screen positions are the quest's pos and size multiplied by scale, measured from the
 * centre of the given rect and shifted by addX/addY. As side effects, drawQuest records each
 * quest's screen rect in PartQuestPane.questsRects and appends hover text to
 * GuiQuestsAbs.linesToDraw. drawShape chooses textures by completion state, and pulseColor blends
 * two ARGB colours over time.
 */
package su.ixneren.quests.client.gui.quests

import java.awt.Color
import java.util.Locale
import kotlin.math.min
import kotlin.math.sin

import net.minecraft.client.Minecraft
import net.minecraft.util.EnumChatFormatting
import net.minecraft.util.ResourceLocation

import su.ixneren.quests.client.SyncData
import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.client.gui.lib.pushAndDraw
import su.ixneren.quests.client.gui.quests.abstract_.GuiQuestsAbs
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.data.quests.ShapeType
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.utils.Rect
import su.ixneren.quests.utils.client.CMCUtils
import su.ixneren.quests.utils.client.ZGraphic

object QuestRenderer : IGui {
    /**
     * Grows by 1 divided by Minecraft.field_71470_ab on each drawAll call; the zero check guards
     * that division.
     */
    private var renderTimeCummul: Float = 0f;
    /**
     * drawShape compares against this quest only when it receives a null usedColor, giving it the
     * aquamarine pair of pulse colours.
     */
    var questFancyDeps: Quest? = null

    val mc = Minecraft.func_71410_x();

    /**
     * Returns a fresh copy so drawAll can remove entries without changing category.quests;
     * iteration follows hash order, not the map's order.
     */
    fun getConcurrentQuestCollection(category: Category): HashSet<Quest> {
        return HashSet<Quest>(category.quests.values)
    }
    fun drawAll(category: Category, rect: Rect, scale: Int, addX: Double, addY: Double, mx: Int, my: Int) {
        ZGraphic.disableDepth()

        if (Minecraft.field_71470_ab != 0) {
            renderTimeCummul += 1f / Minecraft.field_71470_ab;
        }
        val set = getConcurrentQuestCollection(category);
        SyncData.data?.let {
            if (!it.isEditor) {
                // Quests to drop are collected first and removed after the loop, since removing
                // from set while forEach iterates it would throw ConcurrentModificationException.
                val removed = LinkedHashSet<Quest>();
                set.forEach {
                    if (canRender(set, it, category, 3) < 0) {
                        removed += it
                    }
                }
                set.removeAll(removed);
            }
        }

        // All dependency lines are drawn in a separate pass before any quest, so every node is
        // painted over the lines that touch it.
        for (quest in set) {
            if (!quest.hideDeps) {
                drawDependencies(quest, category, rect, scale, addX, addY)
            }
        }
        set.forEach { quest ->
            drawQuest(category, quest, rect, scale, addX, addY, mx, my)
        }
        ZGraphic.enableDepth()
    }

    // Always returns [i]; no quest is hidden by this check at the moment.
    fun canRender(quests: HashSet<Quest>, quest: Quest, category: Category, i: Int): Int {
        if (quest.dependenciesID.isNotEmpty()) {
            val player = Minecraft.func_71410_x().field_71439_g;
            if (!quest.isStarted(player, category)) {
                return i;
            }
        }
        return i;
    }

    fun drawQuest(cat: Category, quest: Quest, rect: Rect, scale: Int, addX: Double, addY: Double, mx: Int, my: Int) {
        val pos = quest.pos
        val size = quest.size
        // Example: rect.x 0, rect.w 200, pos.first 2, scale 10, addX 5 gives cx = 0 + 100 + 20 + 5
        // = 125, the quest's centre.
        val cx = rect.x + rect.w / 2 + (pos.first * scale) + addX
        val cy = rect.y + rect.h / 2 + (pos.second * scale) + addY
        val w = size.first * scale
        val h = size.second * scale

        // The icon takes 65% of the smaller side, so a 20 by 30 quest gets a 13-pixel icon.
        val icoSize = min(w, h) * 0.65f;

        val questRect = Rect((cx - w / 2f), (cy - h / 2f), w, h)
        // The mapping is rewritten on every draw, so it reflects the rects from the latest frame.
        PartQuestPane.questsRects[questRect] = quest;
        ZGraphic.enableBlend()

        pushAndDraw(0, 0, 1) {
            var customColor = 0xFF808080;

            // Hover highlight needs the cursor inside both the quest and the visible view, with
            // neither overlay open.
            if (questRect.contains(mx, my) && rect.contains(mx, my) && !PartQuestProgress.visible && !PartContextMenu.visible) {
                customColor = 0x88FFFFFF;
            }

            
            // customColor is never null here, so drawShape's selected, moving and questFancyDeps
            // colours are not reached from this call.
            drawShape(quest, rect, scale, addX, addY, customColor);

            var ico = quest.ico;

            // draw the ico
            ZGraphic.enableDepth()
            // A completed quest whose icon path starts with the accept prefix is drawn with
            // accept.png itself; the ResourceLocation is turned into text through string
            // interpolation.
            if (quest.isComplete(mc.field_71439_g, cat) && ico.startsWith("RES::metaquests:textures/gui/icons/accept")) {
                CMCUtils.drawStackedIco(this, "RES::${ResourceLocation("metaquests", "textures/gui/icons/accept.png")}", cx - icoSize / 2, cy - icoSize / 2, icoSize);
            } else {
                if (quest.canCustomRender())
                    CMCUtils.drawStackedIco(this, quest, cx - icoSize / 2, cy - icoSize / 2, icoSize, "", mc.field_71428_T.field_74281_c);
                else CMCUtils.drawStackedIco(this, ico, cx - icoSize / 2, cy - icoSize / 2, icoSize);
            }

            ZGraphic.enableBlend()
            ZGraphic.disableDepth()

            // Hover lines are added only under the same cursor conditions as the highlight, with
            // PartGetAll also required to be hidden.
            if (!PartQuestProgress.visible && !PartContextMenu.visible && !PartGetAll.visible && questRect.contains(mx, my) && rect.contains(mx, my)) {
                GuiQuestsAbs.linesToDraw.apply {
                    add(quest.getHoverPaneText(mc.field_71439_g))
                    if (!quest.hideDeps && quest.dependenciesID.isNotEmpty()) {
                        add(EnumChatFormatting.DARK_GRAY.toString() + "Квесты, требуемые для выполнения: ${quest.requireType.color}(${quest.requireType.localizedName()})");
                        // Dependencies whose category or quest cannot be found are skipped without
                        // a line.
                        quest.dependenciesID.forEach { (catId, qId) ->
                            QuestsData.INSTANCE.getCategory(catId)?.let { requiredCategory ->
                                requiredCategory.getQuest(qId)?.let { requiredQuest ->
                                    add(EnumChatFormatting.DARK_GRAY.toString() + "- " + EnumChatFormatting.RESET + requiredQuest.getHoverPaneText(mc.field_71439_g))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one line per dependency in this category, from the required quest's centre to this
     * quest's centre, with thickness scale / 5.
     */
    fun drawDependencies(quest: Quest, category: Category, rect: Rect, scale: Int, addX: Double, addY: Double) {
        val space = rect;
        val player = mc.field_71439_g;
        val pos = quest.pos;
        val cx = space.x + space.w / 2 + (pos.first * scale) + addX
        val cy = space.y + space.h / 2 + (pos.second * scale) + addY

        // These colours depend only on the dependent quest's state, so all of its lines share one
        // colour: grey if not started, green if complete or optional, light grey otherwise.
        var edgeColor = Color(21, 21, 21)
        var middleColor = Color(85, 85, 85)


        ZGraphic.enableBlend();

        for ((questCatId, questId) in quest.dependenciesID) {
            // Dependencies in other categories get no line here, though drawQuest still lists them
            // in the hover text.
            if (questCatId != category.id) continue;
            val requiredQuest = category.getQuest(questId);
            if (requiredQuest != null) {
                val requiredPos = requiredQuest.pos;

                val ocx = space.x + space.w / 2 + (requiredPos.first * scale) + addX
                val ocy = space.y + space.h / 2 + (requiredPos.second * scale) + addY

                if (quest.isStarted(player, category)) {
                    if (quest.isCompleteOrOptional(player, category)) {
                        edgeColor = Color(21, 63, 21)
                        middleColor = Color(85, 255, 85)
                    } else {
                        edgeColor = Color(85, 85, 85)
                        middleColor = Color(199, 199, 199)
                    }
                }

                drawRectAngled(ocx, ocy, cx, cy, scale / 5f, edgeColor, middleColor)
            }
        }
    }

    fun drawShape(quest: Quest, rect: Rect, scale: Int, addX: Double, addY: Double, usedColor: Long?) {
        val shape = quest.shape;
        val pos = quest.pos;
        val size = quest.size;
        val w = (size.first * scale).toDouble();
        val h = (size.second * scale).toDouble();
        var x = rect.x + rect.w / 2 + (pos.first * scale) + addX - w / 2
        var y = rect.y + rect.h / 2 + (pos.second * scale) + addY - h / 2

        // Priority is usedColor, then questFancyDeps, then quests being moved, then selected
        // quests, then the default grey.
        val color0 = usedColor ?: if (questFancyDeps == quest) 0xFF66CDAA
        else if (EditorVars.currentMoving.contains(quest)) 0xFFAA5555L
        else if (EditorVars.selected.contains(quest)) 0xFFC400ABL
        else 0xAA808080L;
        val color1 = usedColor ?: if (questFancyDeps == quest) 0x4466CDAAL
        else if (EditorVars.currentMoving.contains(quest)) 0x44AA5555L
        else if (EditorVars.selected.contains(quest)) 0x55C400ABL
        else 0xAA808080L;

        // Square and collection shapes use state textures and return early, so they never use the
        // pulse colours.
        if (shape == ShapeType.SQUARE || shape == ShapeType.COLLECTION) {
            val shapeName = shape.name.lowercase(Locale.getDefault())
            glColor(Color.white.rgb)
            val complete = quest.isComplete(mc.field_71439_g, quest.category!!)
            if (complete) {
                mc.func_110434_K().func_110577_a(ResourceLocation("metaquests", "textures/gui/icons/${shapeName}_complete.png"))
            } else if (quest.isStarted(mc.field_71439_g, quest.category!!)) {
                mc.func_110434_K().func_110577_a(ResourceLocation("metaquests", "textures/gui/icons/${shapeName}.png"))
            } else {
                mc.func_110434_K().func_110577_a(ResourceLocation("metaquests", "textures/gui/icons/${shapeName}_notavailable.png"))
            }

            if (shape == ShapeType.COLLECTION) {
                // Collections are drawn 8 pixels larger on each side: a 20-pixel quest becomes 36
                // pixels wide.
                drawTexture(x - 8, y - 8, w + 16, h + 16)
            } else {
                drawTexture(x, y, w, h)
            }

            if (complete) {
                // A badge is shown when any non-hidden reward's id is in canGetReward;
                // SyncData.data must be non-null here or the !! throws.
                if (quest.rewards.any { (_, reward) ->
                        !reward.hidden && SyncData.data!!.canGetReward.contains(reward.id)
                    }) {
                    mc.func_110434_K().func_110577_a(
                        ResourceLocation(
                            "metaquests",
                            "textures/gui/icons/reward_complete.png"
                        )
                    )
                    // The badge starts 80% of the way down and is half the quest's height: h 20
                    // puts it at y + 16 with height 10.
                    drawTexture(x, y + h / 1.25f, w, h / 2);
                }
            }

            return;
        }

        // sin(t / 200) repeats about every 1257 ms, one full cycle between color0 and color1.
        val color = pulseColor(color0, color1, 200.0)


        // Shape and outline are tinted with usedColor or opaque grey; only the background layer
        // uses the pulsing colour.
        glColor(usedColor ?: 0xFF808080);
        bindShape(shape, "shape");
        drawTexture(x, y, w, h);
        bindShape(shape, "outline");
        drawTexture(x, y, w, h);
        glColor(color);
        bindShape(shape, "background");
        drawTexture(x, y, w, h);
    }

    fun bindShape(shapeType: ShapeType, type: String) {
        // Example: shape type CIRCLE with type outline binds
        // textures/gui/shapes/circle/outline.png.
        mc.func_110434_K().func_110577_a(ResourceLocation("metaquests", "textures/gui/shapes/${shapeType.name.lowercase(Locale.getDefault())}/$type.png"));
    }

    /**
     * coef moves between 0 and 1; at 1 the result is color0, at 0 color1. Long arguments keep only
     * their low 32 bits through toInt.
     */
    fun pulseColor(color0: Number, color1: Number, speedModifier: Double = 1000.0): Int {
        val coef = sin(System.currentTimeMillis() / speedModifier) / 2.0 + 0.5f;
        val f = color0.toInt();
        val s = color1.toInt();

        val fB = (f and 0xff)
        val fG = (f shr 8) and 0xff
        val fR = (f shr 16) and 0xff
        val fA = (f shr 24) and 0xff

        val sB = (s and 0xff)
        val sG = (s shr 8) and 0xff
        val sR = (s shr 16) and 0xff
        val sA = (s shr 24) and 0xff

        // Example: alphas 0xFF and 0x44 at coef 0.5 give (255 + 68) / 2, truncated to 161.
        val r = min((coef * fR + (1 - coef) * sR).toInt(), 0xff)
        val g = min((coef * fG + (1 - coef) * sG).toInt(), 0xff)
        val b = min((coef * fB + (1 - coef) * sB).toInt(), 0xff)
        val a = min((coef * fA + (1 - coef) * sA).toInt(), 0xff)

        // The channels do not overlap, so adding them equals OR-ing; an alpha of 128 or more makes
        // the Int negative, the usual signed ARGB form.
        return b + (g shl 8) + (r shl 16) + (a shl 24);
    }
}

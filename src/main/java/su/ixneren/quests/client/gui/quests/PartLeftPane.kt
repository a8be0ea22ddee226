/*
 * Draws and handles the quest screen's left pane: a scrollable column of category buttons, with an
 * extra add button in editor mode. Each draw and each release rebuilds the button list from
 * QuestsData, stacking buttons downward from the pane top with the shared lastCatY cursor. Draw
 * records the last button's y in lastBtnY, which the scroll reads as its content size. Releases go
 * to the scroll first, then to the rebuilt buttons. Buttons store unscrolled y values and subtract
 * the scroll offset when their rect is read.
 */
package su.ixneren.quests.client.gui.quests

import net.minecraft.client.Minecraft
import net.minecraft.util.ResourceLocation
import org.lwjgl.input.Mouse
import su.ixneren.lib.api.fonts.PlaceType
import su.ixneren.quests.FontAPI
import su.ixneren.quests.client.SyncData
import su.ixneren.quests.client.gui.base.GuiInput
import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.client.gui.lib.IGuiPart
import su.ixneren.quests.client.gui.lib.Scroll
import su.ixneren.quests.client.gui.quests.abstract_.GuiQuestsAbs
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketCategoryAdd
import su.ixneren.quests.utils.Rect
import su.ixneren.quests.utils.client.CMCUtils
import su.ixneren.quests.utils.client.CMCUtils.toH
import su.ixneren.quests.utils.client.CMCUtils.toW
import su.ixneren.quests.utils.client.ZGraphic

object PartLeftPane : IGuiPart, IGui {
    val scroll: Scroll = object : Scroll() {
        override fun fullScrollingSize(): Float {
            // This is the top of the last button from the previous draw, so it is 0 before the
            // first draw or when there are no buttons.
            return this@PartLeftPane.lastBtnY.toFloat()
        }

        override fun mouseInput(): Boolean {
            // Wheel and drag input is ignored while the quest progress overlay is shown.
            if (PartQuestProgress.visible)
                return false
            return super.mouseInput()
        }

        override fun drawScroll(mx: Int, my: Int, scrollY: Float, scrollH: Float) {
            val clickedRect = getClickedRect()
            // The track and thumb are drawn only when the thumb is shorter than the track, meaning
            // the content does not fit.
            if (scrollH < clickedRect.h) {
                drawRectRounded(
                    clickedRect.x,
                    clickedRect.y,
                    clickedRect.w,
                    clickedRect.h,
                    0xFFAAAAAA,
                    1
                )
                drawRectRounded(
                    clickedRect.x,
                    clickedRect.y + scrollY,
                    clickedRect.w,
                    scrollH,
                    0xFF555555,
                    1
                )
            }
        }

        override fun getWheelScrollingRect(): Rect {
            return PartLeftPane.rect
        }

        // The draggable track is a strip just right of the pane, with a width of 4 scaled units
        // and the pane's full height.
        override fun getClickedRect(): Rect {
            val rect: Rect = PartLeftPane.rect
            return Rect(
                rect.x + rect.w,
                rect.y,
                rect.toW(4),
                rect.h
            )
        }
    }

    override fun draw(mx: Int, my: Int) {
        ZGraphic.enableBlend()
        val btns = getBtns(mx, my)

        val screenRect = CMCUtils.screenRect
        ZGraphic.enableScissor()
        // Clips the buttons to a fixed screen-relative region so scrolled buttons are not drawn
        // outside the pane area.
        scissorTest(
            screenRect.toW(60), screenRect.toH(140),
            screenRect.toW(370), screenRect.toH(877)
        )
        for (btn in btns) {
            btn.draw(mx, my)
        }
        ZGraphic.disableScissor()
        // Updated after drawing so the next scroll calculation uses this frame's layout.
        lastBtnY = if (btns.isEmpty()) 0.0 else btns.last().y

        scroll.draw(mx, my)
    }

    override fun mouseInput(): Boolean {
        return scroll.mouseInput()
    }

    override fun click(mx: Int, my: Int): Boolean {
        return scroll.click(mx, my)
    }

    override fun release(mx: Int, my: Int): Boolean {
        // The scroll takes priority. Otherwise find stops at the first button whose rect contains
        // the cursor, and that button's action has already run by then.
        if (scroll.release(mx, my)) return true

        return if (over(mx, my)) {
            val eventbtn = Mouse.getEventButton()
            getBtns(mx, my).find {
                it.release(mx, my, eventbtn)
            } != null
        } else super.release(mx, my)
    }

    override fun over(mx: Int, my: Int): Boolean {
        return rect.contains(mx, my)
    }

    private fun getCategoryButtons(mx: Int, my: Int): ArrayList<Btn> {
        val curScreen = mc().field_71462_r as? GuiQuestsAbs
        // Resets the cursor to the pane top. Buttons get content y values here, and the scroll is
        // applied later in btnRect.
        lastCatY = rect.y
        val isEditor =
            SyncData.data?.isEditor ?: false && curScreen is GuiQuestsMain
        // Iterates a copy of the category values rather than the live map.
        val copyOfCategories = ArrayList(QuestsData.INSTANCE.categories.values)

        val list = ArrayList<Btn>()
        copyOfCategories.forEach { cat ->
            val player = mc().field_71439_g
            // Outside the editor only categories with at least one started quest are listed
            if (!isEditor) {
                if (cat.alwaysInvisible) return@forEach
                val anyStarted = ArrayList(cat.quests.values).any { quest ->
                    quest.isStarted(player!!, cat)
                }
                if (!anyStarted) return@forEach
            }
            val y = lastCatY
            // For example, 3 of 4 complete gives 0.75, shown as 75. An empty category yields 0/0 =
            // NaN, which toInt turns into 0. Outside the editor, empty categories are already
            // skipped because none of their quests is started.
            val progress = cat.quests.values.filter {
                it.isComplete(player!!, cat)
            }.size.toDouble() / cat.quests.size
            val catBtn = CatBtn(y, (progress * 100).toInt(), cat)
            list.add(catBtn)
            // Advances the cursor by this button's height so the next one stacks directly below.
            lastCatY += catBtn.btnRect.h
        }
        return list
    }

    private fun getBtns(mx: Int, my: Int): ArrayList<Btn> {
        val buttons: ArrayList<Btn> = getCategoryButtons(mx, my)

        val curScreen = mc().field_71462_r as? GuiQuestsAbs
        val isEditor =
            SyncData.data?.isEditor ?: false && curScreen is GuiQuestsMain

        // Placed at lastCatY, so getCategoryButtons must run first to leave the cursor below the
        // last category.
        if (isEditor) {
            val ico = "RES::metaquests:textures/gui/icons/add.png"
            val element: Btn = Btn(
                lastCatY, ico
            ) { mx: Int, my: Int, mouse: Int ->
                val input = GuiInput({ text: String ->
                    if (text.isNotBlank()) {
                        val newCat = Category(title = text)
                        PacketSystem.sendServer(CPacketCategoryAdd(newCat))
                        // After sending the new category, returns to the quests screen that opened
                        // the input.
                        mc().func_147108_a(curScreen)
                    }
                })
                mc().func_147108_a(input)
            }
            buttons.add(element)
        }
        return buttons
    }

    /**
     * Holds an unscrolled content y, an icon path and an action that receives the cursor position
     * and mouse button.
     */
    private open class Btn(var y: Double, val icoPath: String, val runnable: (Int, Int, Int) -> Unit) {
        open fun draw(mx: Int, my: Int) {
            val rect = btnRect

            ZGraphic.pushMatrix()
            ZGraphic.translate(rect.x.toFloat(), rect.y.toFloat(), 200f)
            ZGraphic.enableBlend()

            CMCUtils.drawStackedIco(
                PartLeftPane, icoPath, rect.toW(15), rect.toH(10), rect.toW(42)
            )

            ZGraphic.disableBlend()
            ZGraphic.popMatrix()
        }

        /**
         * Returns true only when the click lands inside, which lets the pane stop searching.
         */
        fun release(mx: Int, my: Int, mouseKey: Int): Boolean {
            return if (btnRect.contains(mx, my)) {
                runnable(mx, my, mouseKey)
                true
            } else false
        }

        /**
         * Recomputed on every read, so it follows the current scroll offset and screen size.
         */
        val btnRect: Rect
            get() {
                val rect = PartLeftPane.rect
                return Rect(
                    rect.x,
                    y - PartLeftPane.scroll.scroll,
                    rect.toW(360),
                    rect.toH(67)
                )
            }
    }

    private class CatBtn(y: Double, val progress: Int, val cat: Category) : Btn(y, cat.ico, { mx: Int, my: Int, mouse: Int ->
        val curScreen = PartLeftPane.mc().field_71462_r as? GuiQuestsAbs
        val isEditor =
            SyncData.data?.isEditor ?: false && curScreen is GuiQuestsMain
        // 0 - open the category, 1 - editor context menu, 2 - toggle editor moving selection
        when (mouse) {
            0 -> {
                // Resets the quest pane's offsets before switching categories.
                PartQuestPane.addX = 0.0
                PartQuestPane.addY = 0.0
                curScreen?.questPane?.currentCategory = cat.id
            }

            1 -> {
                if (isEditor) {
                    PartContextMenu.Realizations.editCategory(mx, my, cat)
                    PartContextMenu.visible = true
                }
            }

            2 -> {
                if (isEditor) {
                    if (EditorVars.currentCategoriesMoving.contains(cat)) {
                        EditorVars.currentCategoriesMoving.remove(cat)
                    } else {
                        EditorVars.currentCategoriesMoving.add(cat)
                    }
                }
            }
        }
    }) {
        val enumProgress: EnumProgress

        init {
            // Picks the first level whose threshold is at least the progress. The !! throws if no
            // level covers the value.
            enumProgress = EnumProgress.values().firstOrNull { level: EnumProgress ->
                progress <= level.progress
            }!!
        }

        override fun draw(mx: Int, my: Int) {
            super.draw(mx, my)

            val rect: Rect = btnRect

            ZGraphic.pushMatrix()
            ZGraphic.translate(rect.x.toFloat(), rect.y.toFloat(), 0f)
            val mc = Minecraft.func_71410_x()
            // Uses the highlighted background when this category is the one the quest pane shows.
            mc.func_110434_K().func_110577_a(if (cat == PartQuestPane.category) ResourceLocation(
                "metaquests",
                "textures/gui/b.png"
            ) else ResourceLocation("metaquests", "textures/gui/bd.png"))
            drawTexture(0, 0, rect.w, rect.h)

            var text = "§f$progress%"
            val fontSize = rect.toH(36).toInt()
            FontAPI.draw(
                fontSize,
                text,
                rect.toW(335),
                rect.toH(29), enumProgress.textColor, PlaceType.LEFT, true
            )
            // A title of 18 or more characters is cut to its first 16 followed by "...". For
            // example, 20 characters become 16 plus the ellipsis.
            text = if (cat.title.length < 18) {
                cat.title
            } else {
                cat.title.substring(0, 16) + "..."
            }
            FontAPI.draw(
                fontSize,
                text,
                rect.toW(72),
                rect.toH(28), enumProgress.textColor, PlaceType.DEFAULT, true
            )

            // A 2-pixel purple border marks categories selected for moving in the editor.
            if (EditorVars.currentCategoriesMoving.contains(cat)) {
                val color = 0xFF800080
                drawRectF(0, 0, rect.w, 2, color)
                drawRectF(0, rect.h - 2, rect.w, rect.h, color)
                drawRectF(0, 0, 2, rect.h, color)
                drawRectF(rect.w - 2, 0, rect.w, rect.h, color)
            }
            ZGraphic.popMatrix()
        }
    }

    /**
     * Derived from the screen on each read, so the pane scales with window size.
     */
    val rect: Rect
        get() {
            val screenRect = CMCUtils.screenRect
            return Rect(
                screenRect.toW(70),
                screenRect.toH(140),
                screenRect.toW(360),
                screenRect.toH(877)
            )
        }
    /**
     * A running layout cursor shared by getCategoryButtons and getBtns. It is only meaningful
     * right after getCategoryButtons resets and advances it.
     */
    var lastCatY: Double = 0.0
    var lastBtnY: Double = 0.0
}

/*
 * Shows a centred, scrollable grid of item icons that is filtered by search text and lets the user
 * pick one stack. getStacks builds the list and caches it until typing changes the search field or
 * the part is added again. drawStacks lays out 16-pixel icons on an 18-pixel pitch each frame and
 * records every visible slot in itemRects, which release then uses to set lastChosen. The scroll's
 * full size comes from stackY, so it only becomes accurate after the first draw. search is
 * lateinit and must be assigned before draw, click or typed run.
 */
package su.ixneren.quests.client.gui.base.chooseItem

import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly

import net.minecraft.client.gui.GuiTextField
import net.minecraft.client.renderer.RenderHelper
import net.minecraft.client.renderer.entity.RenderItem
import net.minecraft.creativetab.CreativeTabs
import net.minecraft.item.Item
import net.minecraft.item.ItemStack

import org.lwjgl.input.Mouse
import org.lwjgl.opengl.GL11
import org.lwjgl.opengl.GL12

import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.client.gui.lib.IGuiPart
import su.ixneren.quests.client.gui.lib.Scroll
import su.ixneren.quests.utils.Rect
import su.ixneren.quests.utils.client.CMCUtils
import su.ixneren.quests.utils.client.ZGraphic

@Suppress("INACCESSIBLE_TYPE")
object PartScrollItems : IGuiPart, IGui {

    val render = RenderItem()
    val scroll = object : Scroll() {
        override fun fullScrollingSize(): Float {
            // Content height is the top of the last row plus one 18-pixel row, measured from the
            // box top. For example, with the box at y=100 and three rows, stackY ends at 140 and
            // the size is 58.
            return (stackY + 18 - rect.y).toFloat()
        }

        override fun drawScroll(mx: Int, my: Int, scrollY: Float, scrollH: Float) {
            val r = getClickedRect()
            drawRectRounded(r.x, r.y, r.w, r.h, 0xff555555, 3)
            drawRectRounded(r.x, r.y + scrollY, r.w, scrollH, 0xffaaaaaa, 3)
        }

        override fun getWheelScrollingRect(): Rect {
            return rect
        }

        override fun getClickedRect(): Rect {
            // The scroll bar is a 5-pixel strip on the box's right edge, spanning its full height.
            return rect.subRect(rect.w - 5, 0, 5, rect.h)
        }
    }

    lateinit var search: GuiTextField
    /**
     * Cleared and refilled on every draw, so hit tests use slot positions from the last frame
     * drawn.
     */
    val itemRects = hashMapOf<Rect, ItemStack>()
    var lastChosen: ItemStack? = null
    var stackY: Double = 0.0
    var cache: MutableCollection<ItemStack>? = null

    override fun onAdded() {
        super.onAdded()
        // Dropping the cache forces the list to be rebuilt the next time it is read.
        cache = null
    }

    override fun draw(mx: Int, my: Int) {
        super.draw(mx, my)
        rect.let {
            drawRectRounded(it.x, it.y, it.w, it.h, 0xffaaaaaa, 4)
            drawStacks(mx, my)
            scroll.draw(mx, my)
            search.func_146194_f()
        }
    }

    fun drawStacks(mx: Int, my: Int) {
        // Saved so a change in content height can be detected after layout.
        val prevSY = stackY
        itemRects.clear()
        rect.let {
            ZGraphic.enableScissor()
            scissorTest(it.x, it.y + 2, it.w, it.h - 4)
            GL11.glEnable(GL12.GL_RESCALE_NORMAL)
            RenderHelper.func_74520_c()


            val scrollBarRect = scroll.getClickedRect()
            var sx = it.x + 4
            stackY = it.y + 4
            for (stack in getStacks()) {
                // A slot is drawn only if it overlaps the box, with a 16-pixel margin below.
                // Hidden rows still advance sx and stackY, so the total height stays correct.
                if (stackY - scroll.scroll < it.y + it.h + 16) {
                    if (stackY - scroll.scroll + 16 > it.y) {
                        val slotRect = Rect(sx, stackY - scroll.scroll, 16, 16)
                        itemRects[slotRect] = stack
                        // The vertical box check stops hover highlights on slots that lie partly
                        // outside the box.
                        if (my.toDouble() in it.y..it.y + it.h && slotRect.contains(mx, my) || lastChosen == stack) {
                            drawCircle(slotRect.x + 8, slotRect.y + 8, 9, 0xeeffffff)

                            if (lastChosen != stack) {
                                // Only hovered stacks that are not already chosen add their name
                                // to the screen's tooltip lines.
                                screen?.linesToDraw?.add(stack.func_82833_r())
                            }
                        }
                        render.func_82406_b(mc().field_71466_p, mc().func_110434_K(), stack, slotRect.x.toInt(), slotRect.y.toInt())
                    }
                }
                sx += 18
                // Wraps once the next column would enter the 8-pixel gap plus the scroll bar. With
                // box x=0, w=200 and a 5-pixel bar, the limit is 169, so columns sit at 4 through
                // 166, ten per row.
                if (sx > it.x + it.w - 18 - 8 - scrollBarRect.w) {
                    stackY += 18
                    sx = it.x + 4
                }
            }
            if (prevSY != stackY) {
                // A zero step is passed to the scroll after the content height changes.
                scroll.addScroll(0f)
            }
            RenderHelper.func_74518_a()
            GL11.glDisable(GL12.GL_RESCALE_NORMAL)
            ZGraphic.disableScissor()
        }
    }

    override fun click(mx: Int, my: Int): Boolean {
        search.func_146192_a(mx, my, Mouse.getEventButton())
        return scroll.click(mx, my)
    }

    override fun release(mx: Int, my: Int): Boolean {
        // Selection happens on release, and only inside the box's vertical bounds.
        rect.let { r ->
            if (my.toDouble() in r.y..r.y + r.h) {
                val clicked = itemRects.keys.find { it.contains(mx, my) }
                if (clicked != null) {
                    lastChosen = itemRects[clicked]
                }
            }
        }
        return scroll.release(mx, my)
    }

    override fun mouseInput(): Boolean {
        return scroll.mouseInput()
    }

    override fun typed(c: Char, key: Int): Boolean {
        if (search.func_146201_a(c, key)) {
            cache = null
        }
        return super.typed(c, key)
    }

    override fun over(mx: Int, my: Int): Boolean {
        return rect.contains(mx, my)
    }

    /**
     * Centred at 70% of screen width and 50% of height. A 400×300 screen gives x=60, y=75, w=280,
     * h=150.
     */
    val rect: Rect
        get() {
            val r = CMCUtils.screenRect
            val w = r.w * 0.7
            val h = r.h * 0.5
            return Rect(
                (r.w - w) / 2f,
                (r.h - h) / 2f,
                w, h
            )
        }

    fun getStacks(): MutableCollection<ItemStack> {
        cache?.let {
            return it
        }
        val source = PartSwitchInvType.genStacks()
        if (search.func_146179_b().isNotBlank()) {
            // Filters the generated collection in place, case-insensitively, keeping stacks whose
            // display name or registry name contains the text.
            source.removeIf {
                val name = it.func_82833_r()
                return@removeIf !name.contains(search.func_146179_b(), true) && !Item.field_150901_e.func_148750_c(
                    it.func_77973_b()
                ).contains(search.func_146179_b(), true)
            }
        }
        cache = source
        return source
    }

    @SideOnly(Side.CLIENT)
    fun displayAllReleventItems(tabCheck: CreativeTabs, target: MutableList<*>) {
        for (o in Item.field_150901_e) {
            val item = o as? Item ?: continue
            for (tab in item.creativeTabs)
                if (tab == tabCheck)
                    try {
                        item.func_150895_a(item, tabCheck, target)
                    } catch (e: Exception) {
                    }
        }
    }

    val screen: GuiChooseItem?
        get() {
            // Null unless the current screen is a GuiChooseItem, in which case tooltip lines are
            // skipped.
            return mc().field_71462_r as? GuiChooseItem
        }

}

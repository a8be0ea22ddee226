/*
 * Shows a modal list of strings from which the user picks one, with a search field that filters
 * the list and a scrollbar for long lists. Setup creates the accept and exit buttons and the
 * search field, then fills entries, which maps each row's on-screen box to its string. Typing into
 * the search field rebuilds entries, and releasing the mouse over a row makes that row current.
 * Drawing and hit tests both shift rows by the scroll offset, so the two must stay in step. The
 * accept button passes current to onComplete, and the exit button calls onExit.
 */
package su.ixneren.quests.client.gui.base

import java.util.Locale
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiButton
import net.minecraft.client.gui.GuiScreen
import net.minecraft.client.gui.GuiTextField
import net.minecraft.client.resources.I18n
import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.client.gui.lib.Scroll
import su.ixneren.quests.utils.Rect
import su.ixneren.quests.utils.client.ZGraphic
import kotlin.math.roundToInt

open class GuiScrollingList(
    val raw: Collection<String>,
    var current: String = raw.first(),
    val onComplete: (String) -> Unit,
    val onExit: () -> Unit = {
        Minecraft.func_71410_x()
            .apply { func_147108_a((field_71462_r as? GuiScrollingList)?.prev) }
    }
) : GuiScreen(), IGui {
    lateinit var search: GuiTextField
    // Captured when the screen is constructed, before it is displayed.
    var prev: GuiScreen? = Minecraft.func_71410_x().field_71462_r

    lateinit var success: GuiButton
    lateinit var exit: GuiButton

    // Keys hold unscrolled positions, and rows never overlap, so a point matches at most one key.
    val entries = HashMap<Rect, String>(raw.size)

    // Covers the middle 60% of the screen, e.g. Rect(80, 60, 240, 180) for a 400x300 screen.
    val rect: Rect
        get() {
            return Rect(field_146294_l * 0.2, field_146295_m * 0.2, field_146294_l * 0.6, field_146295_m * 0.6)
        }

    val scroll = object : Scroll() {
        override fun fullScrollingSize(): Float {
            // Total content height, e.g. 20 rows give 280.
            return (RECT_H * (entries.size)).toFloat()
        }

        override fun drawScroll(mx: Int, my: Int, scrollY: Float, scrollH: Float) {
            drawRectRounded(
                getClickedRect().x, getClickedRect().y,
                getClickedRect().w, getClickedRect().h,
                0x44000000, 2
            )
            drawRectRounded(
                getClickedRect().x, getClickedRect().y + scrollY,
                getClickedRect().w, scrollH, 0xffffffff, 2
            )
        }

        override fun getWheelScrollingRect(): Rect {
            return rect
        }

        override fun getClickedRect(): Rect {
            // A 5-wide strip at the right edge, which is why rows are built w - 5 wide.
            return rect.run { subRect(w - 5, 0, 5, h) }
        }
    }

    override fun func_73868_f(): Boolean {
        return false
    }

    override fun func_73866_w_() {
        super.func_73866_w_()

        success = GuiButton(0, field_146294_l / 2 - 75, (field_146295_m * 0.8).roundToInt(), 70, 20, I18n.func_135052_a("quests_button_accept"))
        exit = GuiButton(1, field_146294_l / 2 + 5, (field_146295_m * 0.8).roundToInt(), 70, 20, I18n.func_135052_a("quests_button_exit"))

        field_146292_n.add(success)
        field_146292_n.add(exit)

        with(rect) {
            search = GuiTextField(
                field_146297_k.field_71466_p,
                x.toInt(), (y - 25).toInt(),
                w.toInt(), 20
            )
        }

        rebuildEntries()
    }

    override fun func_73863_a(mouseX: Int, mouseY: Int, partialTicks: Float) {
        func_146276_q_()
        super.func_73863_a(mouseX, mouseY, partialTicks)

        scroll.draw(mouseX, mouseY)

        ZGraphic.enableScissor()
        // Clips rows scrolled outside rect.
        with(rect) { scissorTest(x, y, w, h) }
        entries.forEach { (rect, value) ->
            drawEntry(rect, value, mouseX, mouseY)
        }
        ZGraphic.disableScissor()

        // Drawn after the scissor is turned off, because the field sits 25 above rect and would
        // otherwise be clipped.
        search.func_146194_f()
    }

    open fun drawEntry(rect: Rect, value: String, mouseX: Int, mouseY: Int) {
        val toAddScroll = -scroll.scroll
        // Adding the scroll back to the mouse y maps it into the unscrolled space where rect
        // lives.
        val hovered = rect.contains(mouseX, mouseY - toAddScroll)

        drawRectF(
            rect.x, rect.y + toAddScroll,
            rect.x + rect.w, rect.y + rect.h + toAddScroll,
            if (hovered) 0xAAFFFFFF else 0xAA222222
        )

        if (current == value) drawRectF(
            rect.x, rect.y + toAddScroll,
            rect.x + rect.w, rect.y + rect.h + toAddScroll,
            0x44FFFF00
        )

        drawStringF(
            value,
            (rect.x + ((rect.h - 9) / 2.0f)),
            (rect.y + ((rect.h - 9) / 2.0f)) + toAddScroll,
            0xffffff
        )
    }

    override fun func_73869_a(typedChar: Char, keyCode: Int) {
        super.func_73869_a(typedChar, keyCode)
        // Rebuilds only when the field accepted the key.
        if (search.func_146201_a(typedChar, keyCode)) rebuildEntries()
    }

    override fun func_146274_d() {
        super.func_146274_d()
        scroll.mouseInput()
    }

    override fun func_73864_a(mouseX: Int, mouseY: Int, mouseButton: Int) {
        super.func_73864_a(mouseX, mouseY, mouseButton)
        scroll.click(mouseX, mouseY)
        search.func_146192_a(mouseX, mouseY, mouseButton)
    }

    override fun func_146286_b(mouseX: Int, mouseY: Int, state: Int) {
        super.func_146286_b(mouseX, mouseY, state)
        scroll.release(mouseX, mouseY)

        // Releases outside rect change nothing, and the scrollbar strip never matches a row.
        if (rect.contains(mouseX, mouseY)) {
            (entries.entries.firstOrNull {
                val toAddScroll = -scroll.scroll
                it.key.contains(mouseX, mouseY - toAddScroll)
            } ?: return).run {
                current = value
            }
            return
        }
    }

    override fun func_146284_a(button: GuiButton) {
        if (button == success) onComplete(current)
        else if (button == exit) onExit()
    }

    fun rebuildEntries() {
        entries.clear()
        with(rect) {
            // An empty or blank filter keeps every string, and matching ignores case.
            val filter = search.func_146179_b().lowercase(Locale.getDefault())
            raw.filter { filter.isBlank() || it.lowercase(Locale.getDefault()).contains(filter) }
                .forEachIndexed { index, s ->
                    entries[Rect(
                        x,
                        y + RECT_H * index,
                        w - 5,
                        RECT_H
                    )] = s
                }
        }
        scroll.addScroll(0f)
    }

    companion object {
        const val RECT_H = 14
    }
}

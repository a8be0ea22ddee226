/*
 * Draws each row of a scrolling string list. Rows are shifted by the current scroll offset.
 * Hovered rows and the row equal to current get different tints. The localised label is drawn on
 * top.
 */
package su.ixneren.quests.client.gui.base

import net.minecraft.client.Minecraft
import net.minecraft.client.resources.I18n
import su.ixneren.quests.utils.Rect

/**
 * raw must not be empty when current is omitted, because first() throws on an empty collection.
 * The default onExit switches to the prev screen of the GuiScrollingList being shown, or to null
 * if some other screen is showing.
 */
class GuiScrollingListFluid(raw: Collection<String>, current: String = raw.first(), onComplete: (String) -> Unit,
                             onExit: () -> Unit = {
                                 Minecraft.func_71410_x().run {
                                     func_147108_a(
                                         (field_71462_r as? GuiScrollingList)?.prev
                                     )
                                 }
                             }): GuiScrollingList(raw, current, onComplete, onExit) {

    override fun drawEntry(rect: Rect, value: String, mouseX: Int, mouseY: Int) {
        // rect is in list coordinates. Adding the negated scroll moves it on screen. The hover
        // test subtracts the same amount from mouseY so that both sides stay in list coordinates.
        val toAddScroll = -(scroll.scroll)
        drawRectF(
            rect.x,
            rect.y + toAddScroll,
            rect.x + rect.w,
            rect.y + rect.h + toAddScroll,
            if (rect.contains(mouseX, mouseY - toAddScroll)) 0xAAFFFFFF else 0xAA222222
        )

        if (current == value) {
            drawRectF(
                rect.x,
                rect.y + toAddScroll,
                rect.x + rect.w,
                rect.y + rect.h + toAddScroll,
                0x44FFFF00
            )
        }

        val str = I18n.func_135052_a(value)
        drawStringF(
            str,
            rect.x + ((rect.h - 9) / 2f),
            rect.y + ((rect.h - 9) / 2f) + toAddScroll,
            0xffffff
        )
    }

}

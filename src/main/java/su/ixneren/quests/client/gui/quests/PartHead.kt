/*
 * Draws the header strip of the quest screen and handles clicks on it. draw shows the selected
 * category's title and completion percentage on the left and a close label on the right. click
 * passes null to the screen setter when that label is hit. Both compute the label's area from
 * getRect and the same measured text width, so the two must stay in step.
 */
package su.ixneren.quests.client.gui.quests

import java.awt.Color
import java.util.Locale
import net.minecraft.client.Minecraft
import su.ixneren.lib.api.fonts.FontTypes
import su.ixneren.lib.api.fonts.PlaceType
import su.ixneren.quests.FontAPI
import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.client.gui.lib.IGuiPart
import su.ixneren.quests.utils.Rect
import su.ixneren.quests.utils.client.CMCUtils
import su.ixneren.quests.utils.client.CMCUtils.toH
import su.ixneren.quests.utils.client.CMCUtils.toW

object PartHead : IGuiPart, IGui {

    override fun draw(mx: Int, my: Int) {
        val rect = getRect()
        // The font size is derived from the strip's rect through toH(80).
        val size = rect.toH(80).toInt()
        val category = PartQuestPane.category

        category?.let { uCategory ->
            FontAPI.draw(
                size,
                "КВЕСТЫ > §a" + uCategory.title.uppercase(Locale.getDefault()) + " §e(" + (uCategory.quests.values.filter { it.isComplete(mc().field_71439_g, uCategory) }
                    .size.toDouble() / uCategory.quests.size * 100).toInt() + "%)",
                rect.x.toFloat(), rect.y.toFloat(), Color.WHITE, PlaceType.DEFAULT, true, FontTypes.minecraftFive
            )
        }

        val endRectW = FontAPI.getWidth(size, "Закрыть §c(esc)", FontTypes.minecraftFive)
        // The label is right-aligned inside the strip using its measured width.
        val endRect = Rect(rect.x + rect.w - endRectW, rect.y, endRectW, rect.h)
        // The brighter label is used only while the pointer is over it and PartQuestProgress is
        // not visible.
        val endText = (if (endRect.contains(mx, my) && !PartQuestProgress.visible) "Закрыть §c(esc)" else "§7Закрыть §c(esc)")

        FontAPI.draw(size, endText.uppercase(Locale.getDefault()), endRect.x.toFloat(), rect.y.toFloat(), Color.WHITE, PlaceType.DEFAULT, true, FontTypes.minecraftFive)
    }

    override fun click(mx: Int, my: Int): Boolean {
        val rect = getRect()
        val endRectW = FontAPI.getWidth(rect.toH(80).toInt(), "Закрыть §c(esc)", FontTypes.minecraftFive)
        val endRect = Rect(rect.x + rect.w - endRectW, rect.y, endRectW, rect.h)

        if (endRect.contains(mx, my)) {
            // Calls func_147108_a(null) on the Minecraft instance when the label is hit; the click
            // still falls through to super.click.
            Minecraft.func_71410_x().func_147108_a(null)
        }

        return super.click(mx, my)
    }

    /**
     * Position and size come from CMCUtils.screenRect through toW and toH, so the strip follows
     * the screen rect.
     */
    fun getRect(): Rect {
        val screenRect = CMCUtils.screenRect

        return Rect(
            screenRect.toW(70).toDouble(),
            screenRect.toH(70).toDouble(),
            screenRect.toW(1800).toDouble(),
            screenRect.toH(28).toDouble()
        )
    }
}

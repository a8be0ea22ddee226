/*
 * Draws a fixed string through FontAPI with the stored size, color, placement, shadow and font,
 * and measures itself with the same font.
 */
package su.ixneren.quests.client.util

import java.awt.Color
import su.ixneren.lib.api.fonts.CustomFont
import su.ixneren.lib.api.fonts.PlaceType
import su.ixneren.quests.FontAPI

class TextElement(
    private val text: String,
    private val size: Int,
    color: Int = Color.WHITE.rgb,
    hasAlpha: Boolean = false,
    private val placeType: PlaceType = PlaceType.DEFAULT,
    private val shadow: Boolean = false,
    private val font: CustomFont = FontAPI.PIXEL_SMOOTH
) : DrawableElement() {

    /**
     * With hasAlpha false, java.awt.Color ignores the int's top byte and makes the color opaque.
     */
    private val color = Color(color, hasAlpha)

    /**
     * FontAPI recomputes width and height on every read.
     */
    override val width: Float get() = FontAPI.getWidth(size, text, font)
    override val height: Float get() = FontAPI.getHeight(size, text, font)

    override fun draw(posX: Float, posY: Float, mouseX: Int, mouseY: Int) {
        FontAPI.draw(
            size,
            text,
            posX,
            posY,
            color,
            placeType,
            shadow,
            font
        )
    }
}

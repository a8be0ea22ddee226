/*
 * Turns an HTML-like img tag into an image element and draws it as a textured quad. tryParse reads
 * the path and pixel size from the tag and converts the size through CMCUtils.screenRect. draw
 * binds the image for that path and renders one alpha-blended quad of that size at the given
 * position.
 */
package su.ixneren.quests.client.util

import net.minecraft.client.renderer.OpenGlHelper
import net.minecraft.client.renderer.Tessellator
import org.lwjgl.opengl.GL11.GL_BLEND
import org.lwjgl.opengl.GL11.GL_ONE_MINUS_SRC_ALPHA
import org.lwjgl.opengl.GL11.GL_SRC_ALPHA
import org.lwjgl.opengl.GL11.glDisable
import org.lwjgl.opengl.GL11.glEnable
import org.lwjgl.opengl.GL11.glPopMatrix
import org.lwjgl.opengl.GL11.glPushMatrix
import su.ixneren.quests.client.img.AsyncImageLoader
import su.ixneren.quests.utils.client.CMCUtils

class ImageElement(
    private val path: String,
    override val width: Float,
    override val height: Float
) : DrawableElement() {

    companion object {
        private const val KEY_PATH = "src"
        private const val KEY_WIDTH = "width"
        private const val KEY_HEIGHT = "height"

        /**
         * Matches only at the very start of the text, with src, width and height in exactly this
         * order and quoting, and sizes as plain digits; so src a.png, width 64, height 32 parses,
         * while reordered attributes do not.
         */
        val HTML_REGEX = Regex("^<img src=\"(?<$KEY_PATH>[^\"]*)\" width=\"(?<$KEY_WIDTH>[0-9]+)\" height=\"(?<$KEY_HEIGHT>[0-9]+)\">")

        fun tryParse(text: String): ImageElement? {
            val result = HTML_REGEX.find(text)
            if (result == null) return null
            val path = result.groups[KEY_PATH]?.value ?: return null
            // A run of digits too long for an Int makes toIntOrNull return null, so the whole
            // parse fails.
            val width = result.groups[KEY_WIDTH]?.value?.toIntOrNull() ?: return null
            val height = result.groups[KEY_HEIGHT]?.value?.toIntOrNull() ?: return null
            val rect = CMCUtils.screenRect
            return with(CMCUtils) { ImageElement(path, rect.toW(width), rect.toH(height)) }
        }
    }


    override fun draw(posX: Float, posY: Float, mouseX: Int, mouseY: Int) {
        AsyncImageLoader.getOrLoadImage(path).bind()

        glPushMatrix()
        glEnable(GL_BLEND)
        OpenGlHelper.func_148821_a(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA, 1, 0)
        val tessellator = Tessellator.field_78398_a

        tessellator.func_78382_b()
        tessellator.func_78372_c(posX, posY, 0f)
        // Corners go top-left, bottom-left, bottom-right, top-right, with texture coordinates from
        // 0 to 1, so the whole image stretches over width by height.
        tessellator.func_78374_a(0.0, 0.0, 0.0, 0.0, 0.0)
        tessellator.func_78374_a(0.0, height.toDouble(), 0.0, 0.0, 1.0)
        tessellator.func_78374_a(width.toDouble(), height.toDouble(), 0.0, 1.0, 1.0)
        tessellator.func_78374_a(width.toDouble(), 0.0, 0.0, 1.0, 0.0)
        tessellator.func_78381_a()
        // The translation is added to the shared tessellator, so it is taken off again.
        tessellator.func_78372_c(-posX, -posY, 0f)
        glDisable(GL_BLEND)
        glPopMatrix()
    }
}

/*
 * Draws a category's images onto the quest pane. drawAll turns depth testing off for the pass and
 * iterates over a copy of the category's images. For each image, drawImage places it relative to
 * the pane centre, records its screen rect in PartQuestPane.imagesRects and draws its
 * asynchronously loaded texture.
 */
package su.ixneren.quests.client.gui.quests

import com.google.common.collect.Sets
import java.util.HashSet
import net.minecraft.client.Minecraft
import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.client.img.AsyncImageLoader
import su.ixneren.quests.data.Image
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.utils.Rect
import su.ixneren.quests.utils.client.ZGraphic

object ImagesRenderer : IGui {
    /**
     * Each drawAll call adds one divided by Minecraft.field_71470_ab to this total; nothing in
     * this object reads it.
     */
    private var renderTimeCummul: Float = 0f

    val mc: Minecraft = Minecraft.func_71410_x()

    /**
     * Copies the values of category.images into a new HashSet, so the drawing loop iterates a
     * separate set rather than the live map.
     */
    fun getConcurrentImagesCollection(category: Category): HashSet<Image> {
        return Sets.newHashSet(category.images.values)
    }

    fun drawAll(category: Category, rect: Rect, scale: Int, addX: Double, addY: Double, mx: Int, my: Int) {

        ZGraphic.disableDepth()
        // The sum is skipped when the divisor is zero, to avoid dividing by zero.
        if (Minecraft.field_71470_ab != 0) renderTimeCummul += 1f / Minecraft.field_71470_ab

        for (image in getConcurrentImagesCollection(category)) {
            drawImage(category, image, rect, scale, addX, addY, mx, my)
        }

        ZGraphic.enableDepth()
    }

    fun drawImage(
        cat: Category,
        image: Image, rect: Rect,
        scale: Int,
        addX: Double, addY: Double,
        mx: Int, my: Int,
    ) {
        val pos = image.pos
        val size = image.size

        // The centre is the pane centre plus the scaled position plus the pan offset. For example,
        // rect.x 0, rect.w 200, pos.first 10, scale 2 and addX 5 give cx 125, and a size of 30
        // gives w 60 and a left edge of 95.
        val cx = rect.x + rect.w / 2 + pos.first * scale + addX
        val cy = rect.y + rect.h / 2 + pos.second * scale + addY
        val w = size.first * scale
        val h = size.second * scale
        val imageRect = Rect(cx - w / 2.0f, cy - h / 2.0f, w, h)

        // The map is keyed by the on-screen rect so that a point can later be mapped back to its
        // image, and the entry is written again on every draw.
        PartQuestPane.imagesRects[imageRect] = image

        ZGraphic.enableBlend()
        ZGraphic.pushMatrix()
        ZGraphic.translate(0f, 0f, 1f)

        // Images currently being moved in the editor are drawn darkened
        glColor(if (EditorVars.currentMoving.contains(image)) 0xFF333333 else 0xFFFFFFFF)
        AsyncImageLoader.getOrLoadImage(image.imageURL).bind()
        drawTexture(cx - w / 2, cy - h / 2, w, h)

        ZGraphic.enableBlend()
        ZGraphic.popMatrix()
    }



}

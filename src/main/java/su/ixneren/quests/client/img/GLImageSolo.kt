/*
 * Holds a decoded image as ARGB pixels and turns it into a GL texture the first time it is bound.
 * The shared WHITE instance is what AsyncImageLoader hands out while a real image is still
 * loading.
 */
package su.ixneren.quests.client.img

import java.awt.Color
import java.awt.image.BufferedImage
import net.minecraft.client.renderer.texture.TextureUtil
import su.ixneren.quests.utils.client.ZGraphic

class GLImageSolo(source: BufferedImage) : IGlImage {

    /**
     * Stays -1 until bind runs, so getRefImg returns -1 before then.
     */
    var id = -1

    var w = 0
    var h = 0

    private var data: IntArray? = null

    init {
        this.w = source.width
        this.h = source.height
        // Reads every pixel row by row with stride w, e.g. a 100x100 source fills 10000 ints.
        this.data = source.getRGB(0, 0, w, h, IntArray(w * h), 0, w)
    }

    // Uploads the pixel data to a GL texture on first use, then releases it
    override fun bind() {
        if (id == -1) {
            id = TextureUtil.func_110996_a()
            TextureUtil.func_110991_a(id, w, h)
            TextureUtil.func_110988_a(id, data, w, h)
            data = null
        }
        ZGraphic.bindTexture(id)
    }

    override fun draw(x: Number, y: Number, u: Number, v: Number, uW: Number, vH: Number, w: Number, h: Number, tW: Number, tH: Number) {
        bind()
        drawTexture(x, y, u, v, uW, vH, w, h, tW, tH)
    }

    override fun getRefImg() = id


    companion object {
        val WHITE = run {
            val image = BufferedImage(100, 100, BufferedImage.TYPE_4BYTE_ABGR)
            val graphics = image.createGraphics()
            graphics.paint = Color.WHITE
            // The rectangle is larger than the 100x100 image and is clipped to it, so every pixel
            // becomes white.
            graphics.fillRect(0,0, 1000, 1000)
            val instance = GLImageSolo(image)
            graphics.dispose()
            image.flush()
            instance
        }
    }
}

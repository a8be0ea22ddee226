/*
 * Supplies immediate-mode GUI drawing helpers as default methods that any implementer inherits:
 * flat, gradient, rounded and rotated rectangles, circle sectors and arcs, textured quads, scaled
 * strings, scissor boxes and two text wrappers. Shapes are built from tessellator vertex batches
 * after texturing is switched off and blending is set, and each method that disables texturing
 * turns it back on before returning. The composite shapes are layered on the primitives.
 * drawRectRounded and drawRectRoundedGradient join drawSector corners with drawRectF and
 * drawRectFGradient fills, drawOutline joins drawCircleAsLine arcs with thin drawRectF bars, and
 * drawRectAngled rotates three drawRectF stripes. No state is kept between calls apart from GL
 * state.
 */
package su.ixneren.quests.client.gui.lib

import java.awt.Color
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.ScaledResolution
import net.minecraft.client.renderer.OpenGlHelper
import net.minecraft.client.renderer.Tessellator
import net.minecraft.util.EnumChatFormatting
import org.lwjgl.opengl.GL11.*
import org.lwjgl.util.vector.Vector2f
import su.ixneren.quests.utils.Rect
import su.ixneren.quests.utils.client.CMCUtils
import su.ixneren.quests.utils.client.ZGraphic

/**
 * Holds no fields and every member has a body, so an implementer gets all of them without
 * overriding anything.
 */
interface IGui {
    fun drawGradientRect(
        left: Double, top: Double,
        right: Double, bottom: Double,
        startColor: Int, endColor: Int
    ) {
        // Both colours are packed ARGB ints, the start colour at the top and the end colour at the
        // bottom, each channel scaled to 0..1. Example: 0x80FF0000 gives alpha 128/255 ≈ 0.5, red 1.0.
        val startAlpha = (startColor shr 24 and 255).toFloat() / 255.0f
        val startRed = (startColor shr 16 and 255).toFloat() / 255.0f
        val startGreen = (startColor shr 8 and 255).toFloat() / 255.0f
        val startBlue = (startColor and 255).toFloat() / 255.0f
        val endAlpha = (endColor shr 24 and 255).toFloat() / 255.0f
        val endRed = (endColor shr 16 and 255).toFloat() / 255.0f
        val endGreen = (endColor shr 8 and 255).toFloat() / 255.0f
        val endBlue = (endColor and 255).toFloat() / 255.0f
        // Texturing and alpha test are off during the fill and come back on below, so the quad is
        // not sampled from a texture and low-alpha pixels are not dropped.
        glDisable(GL_TEXTURE_2D)
        glEnable(GL_BLEND)
        glDisable(GL_ALPHA_TEST)
        // Alpha uses ONE/ZERO, so the source alpha is written as is.
        OpenGlHelper.func_148821_a(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA, 1, 0)
        // Smooth shading interpolates the two colours across the quad.
        glShadeModel(GL_SMOOTH)
        val tessellator = Tessellator.field_78398_a
        tessellator.func_78382_b()
        // The start colour applies to the two vertices at top and the end colour to the two at
        // bottom, so the gradient always runs vertically.
        tessellator.func_78369_a(startRed, startGreen, startBlue, startAlpha)
        tessellator.func_78377_a(right, top, 0.0)
        tessellator.func_78377_a(left, top, 0.0)
        tessellator.func_78369_a(endRed, endGreen, endBlue, endAlpha)
        tessellator.func_78377_a(left, bottom, 0.0)
        tessellator.func_78377_a(right, bottom, 0.0)
        tessellator.func_78381_a()
        // Leaves flat shading, no blend, alpha test on and texturing on, whatever the state was
        // before the call.
        glShadeModel(GL_FLAT)
        glDisable(GL_BLEND)
        glEnable(GL_ALPHA_TEST)
        glEnable(GL_TEXTURE_2D)
    }


    /**
     * u, v, uW and vH are in texture pixels and tW, tH give the texture size, so each is divided
     * down to the 0..1 range. Example: u = 16, uW = 16, tW = 256 gives horizontal coordinates
     * 0.0625 to 0.125. No texture is bound here, so the caller binds one first.
     */
    fun drawTexture(
        x: Number, y: Number,
        u: Number, v: Number,
        uW: Number, vH: Number,
        w: Number, h: Number,
        tW: Number, tH: Number
    ) {
        val uScale = 1.0f / tW.toFloat()
        val vScale = 1.0f / tH.toFloat()
        val tessellator = Tessellator.field_78398_a
        tessellator.func_78382_b()
        // Vertices run bottom-left, bottom-right, top-right, top-left in screen space, where y
        // grows downward, so v + vH sits at the bottom edge.
        tessellator.func_78374_a(x.toDouble(), y.toDouble() + h.toDouble(), 0.0, u.toDouble() * uScale, (v.toDouble() + vH.toDouble()) * vScale)
        tessellator.func_78374_a(x.toDouble() + w.toDouble(), y.toDouble() + h.toDouble(), 0.0, (u.toDouble() + uW.toDouble()) * uScale, (v.toDouble() + vH.toDouble()) * vScale)
        tessellator.func_78374_a(x.toDouble() + w.toDouble(), y.toDouble(), 0.0, (u.toDouble() + uW.toDouble()) * uScale, v.toDouble() * vScale)
        tessellator.func_78374_a(x.toDouble(), y.toDouble(), 0.0, u.toDouble() * uScale, v.toDouble() * vScale)
        tessellator.func_78381_a()
    }

    /**
     * The size is passed as both the region and the texture size, so the UVs span 0..1 and the
     * whole texture is stretched onto the w×h quad.
     */
    fun drawTexture(x: Number, y: Number, w: Number, h: Number) {
        drawTexture(x, y,
            0, 0,
            w, h,
            w, h,
            w, h
        )
    }

    /**
     * Square case of the overload above.
     */
    fun drawTexture(x: Number, y: Number, s: Number) {
        drawTexture(x, y, s, s)
    }

    /**
     * Width of the text in the game font's unscaled units; drawStringF scales by size, so a caller
     * wanting the drawn width multiplies by that size.
     */
    fun strW(str: String): Int {
        return Minecraft.func_71410_x().field_71466_p.func_78256_a(str)
    }
    fun drawAvatar(
        x: Number, y: Number, size: Number
    ) {
        ZGraphic.pushAttrib()

        // A 1×1 region on a texture size of 1 gives UVs of 0..1, so the whole bound texture fills
        // a square whose side is size truncated to an Int.
        drawTexture(
            x, y,
            0, 0,
            1f, 1f,
            size.toInt(), size.toInt(),
            1f, 1f
        )

        ZGraphic.popAttrib()
    }

    /**
     * Words are split on single spaces, so two spaces in a row yield an empty word that still adds
     * a space width.
     */
    fun splitLines(
        str: String, maxW: Number
    ): List<String> {
        val args = str.split(" ")
        var builder = StringBuilder()
        val list = ArrayList<String>()

        // Running width of the current line, including the trailing space added after each word.
        var comulW = 0
        val fontRenderer = Minecraft.func_71410_x().field_71466_p

        // Formatting prefix copied to the start of every new line, so a style set on an earlier
        // line carries over the break.
        var prevFormatCode = ""

        val spaceW = fontRenderer.func_78263_a(' ')

        for ((i, word) in args.withIndex()) {
            // When a word has any entries from findParagraphs, they replace the carried prefix
            // instead of adding to it, so only the latest word's codes are repeated.
            val paragraphs = CMCUtils.findParagraphs(word)
            if (paragraphs.isNotEmpty()) {
                prevFormatCode = ""
                paragraphs.forEach { prevFormatCode += it }
            }

            val needSpit =
                if (i != 0) args[i - 1].endsWith("/n") else false

            val w = fontRenderer.func_78256_a(word)

            // A word ending in "/n" pushes its follower onto a new line, and a word starting with
            // "/n" moves itself there. The overflow test counts the previous word's trailing
            // space. Example: maxW 50, space width 4, two words 30 wide: after the first, comulW
            // is 34, and 34 + 30 = 64 > 50 breaks before the second.
            if (needSpit || (
                        comulW + w > maxW.toFloat()
                                    || word.startsWith("/n")
                        )
            ) {
                comulW = 0
                // "/n" markers are stripped only when a line is closed, so one in the middle of a
                // word vanishes without causing a break.
                list.add(builder.toString().replace("/n", ""))

                builder = StringBuilder(prevFormatCode)
            }

            builder.append(word)

            if (i != args.size - 1) {
                builder.append(" ")
                comulW += spaceW
            }

            comulW += w
        }

        list.add(builder.toString().replace("/n", ""))
        // Only a break on the very first word can close an empty builder, and that empty string is
        // dropped here; an empty input returns an empty list.
        list.removeIf { it.isEmpty() }

        return list
    }

    /**
     * Groups the digits of value.toString() in threes from the right. c counts digits since the
     * last group and starts at -1, so the fourth digit from the right is the first to get a space.
     * Example: 1234567 gives "1 234 567".
     */
    fun splitNumberWithSpaces(value: Number): String {
        val digits = value.toString()
        var c = -1
        var generated = ""

        for (i in digits.indices) {
            c++
            val pos = digits.length - i - 1

            if (c == 3) {
                c = 0
                generated = "${digits[pos]} $generated"

                continue
            }

            generated = "${digits[pos]}$generated"
        }

        return generated
    }

    /**
     * Converts a GUI box in scaled pixels with a top-left origin to glScissor's framebuffer pixels
     * with a bottom-left origin. Example: scale factor 2, scaled height 240, y = 10, h = 50 gives
     * yS = (240 - 10 - 50) * 2 = 360. It only sets the box; GL_SCISSOR_TEST is not enabled here.
     */
    fun scissorTest(
        x: Number, y: Number, w: Number, h: Number
    ) {
        val mc = Minecraft.func_71410_x()

        val resolution = ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d)
        val scaleFactor = resolution.func_78325_e()

        // Each input is truncated to an Int before scaling, so fractional GUI coordinates lose
        // their fraction.
        val xS = x.toInt() * scaleFactor
        val yS = (resolution.func_78328_b() - y.toInt() - h.toInt()) * scaleFactor
        val wS = (w.toInt() * scaleFactor)
        val hS = h.toInt() * scaleFactor

        // A zero or negative size returns without changing the current scissor box.
        if (wS <= 0 || hS <= 0) return
        glScissor(
            xS, yS,
            wS, hS
        )
    }

    fun scissorTest(rect: Rect) {
        scissorTest(
            rect.x, rect.y,
            rect.w, rect.h
        )
    }

    fun glColor(color: Number) {
        ZGraphic.color(color)
    }

    /**
     * The translate comes before the scale, so size scales the text about (x, y), and drawing at
     * 0, 0 then lands at x, y.
     */
    fun drawStringF(
        text: String, x: Number, y: Number,
        color: Number,
        size: Number,
    ) {
        ZGraphic.pushMatrix()

        ZGraphic.translate(
            x.toFloat(),
            y.toFloat(), 0f
        )

        if (size != 1) {
            ZGraphic.scale(
                size.toDouble(),
                size.toDouble(),
                1.0
            )
        }

        Minecraft.func_71410_x().field_71466_p.func_78276_b(
            text, 0, 0, color.toInt()
        )

        ZGraphic.popMatrix()
    }

    fun drawStringF(text: String, x: Number, y: Number, color: Number) {
        drawStringF(text, x, y, color, 1)
    }

    /**
     * Draws a band width thick along the segment from (fCX, fCY) to (sCX, sCY), split across its
     * width into three equal stripes: edge, middle, edge. A zero-length segment draws nothing.
     */
    fun drawRectAngled(
        fCX: Double,
        fCY: Double,
        sCX: Double,
        sCY: Double,
        width: Float,
        edgeColor: Color,
        middleColor: Color,
    ) {

        val vec = Vector2f((sCX - fCX).toFloat(), (sCY - fCY).toFloat())
        val w = vec.length()
        if (w > 0) {
            val h = width

            // x, y is the corner that centres an unrotated w×h box on the segment's midpoint, so
            // rotating about the box centre keeps it on the segment. Example: from (0, 0) to (10,
            // 0) with width 6 gives w = 10, x = 0, y = -3, angle 0, and stripes at y -3..-1, -1..1
            // and 1..3.
            val x = (sCX + fCX - w) / 2
            val y = (sCY + fCY - h) / 2

            // normalise() changes vec in place; its length was already read into w above. atan2 of
            // the unit vector gives the segment's direction, which the z rotation applies to the
            // box's long side.
            val norm = vec.normalise() as Vector2f
            val angle = Math.toDegrees(atan2(norm.y.toDouble(), norm.x.toDouble()).toFloat().toDouble())

            ZGraphic.pushMatrix()

            ZGraphic.translate(x.toFloat(), y.toFloat(), 0f)
            // rotate around the rectangle's centre
            ZGraphic.translate(w / 2, h / 2, 0f)
            ZGraphic.rotate(angle, 0, 0, 1)
            ZGraphic.translate(-(w / 2), -(h / 2), 0f)
            run {
                drawRectF(
                    0,
                    0,
                    w,
                    width / 3f,
                    edgeColor.rgb
                )
                drawRectF(
                    0,
                    width / 3f,
                    w,
                    width / 3f * 2f,
                    middleColor.rgb
                )
                drawRectF(
                    0,
                    width / 3f * 2f,
                    w,
                    width / 3f * 3f,
                    edgeColor.rgb
                )
            }

            ZGraphic.popMatrix()
        }
    }


    /**
     * Both overloads order the corners first, so l and t hold the larger x and y and corners may
     * be passed in any order. Colour is blended by its alpha over what lies beneath, while the
     * alpha channel is written from the source as is.
     */
    fun drawRectF(
        left: Float, top: Float,
        right: Float, bottom: Float,
        color: Number
    ) {
        var l = left
        var r = right
        var t = top
        var b = bottom

        if (l < r) {
            val i = l
            l = right
            r = i
        }
        if (t < b) {
            val j = t
            t = bottom
            b = j
        }

        val tessellator = Tessellator.field_78398_a
        ZGraphic.disableTexture2D()
        ZGraphic.enableBlend()
        ZGraphic.tryBlendFuncSeparate(
            ZGraphic.SourceFactor.SRC_ALPHA,
            ZGraphic.DestFactor.ONE_MINUS_SRC_ALPHA,
            ZGraphic.SourceFactor.ONE,
            ZGraphic.DestFactor.ZERO
        )

        // No per-vertex colour is given, so the quad relies on the colour set here.
        glColor(color)

        tessellator.func_78382_b()
        tessellator.func_78377_a(l.toDouble(), b.toDouble(), 0.0)
        tessellator.func_78377_a(r.toDouble(), b.toDouble(), 0.0)
        tessellator.func_78377_a(r.toDouble(), t.toDouble(), 0.0)
        tessellator.func_78377_a(l.toDouble(), t.toDouble(), 0.0)
        tessellator.func_78381_a()

        ZGraphic.enableTexture2D()
    }

    fun drawRectF(
        left: Number, top: Number,
        right: Number, bottom: Number,
        color: Number
    ) {
        var l = left
        var r = right
        var t = top
        var b = bottom

        if (l.toDouble() < r.toDouble()) {
            val i = l
            l = right
            r = i
        }
        if (t.toDouble() < b.toDouble()) {
            val j = t
            t = bottom
            b = j
        }

        val tessellator = Tessellator.field_78398_a
        ZGraphic.disableTexture2D()
        ZGraphic.enableBlend()
        ZGraphic.tryBlendFuncSeparate(
            ZGraphic.SourceFactor.SRC_ALPHA,
            ZGraphic.DestFactor.ONE_MINUS_SRC_ALPHA,
            ZGraphic.SourceFactor.ONE,
            ZGraphic.DestFactor.ZERO
        )

        glColor(color)

        tessellator.func_78382_b()
        tessellator.func_78377_a(l.toDouble(), b.toDouble(), 0.0)
        tessellator.func_78377_a(r.toDouble(), b.toDouble(), 0.0)
        tessellator.func_78377_a(r.toDouble(), t.toDouble(), 0.0)
        tessellator.func_78377_a(l.toDouble(), t.toDouble(), 0.0)
        tessellator.func_78381_a()

        ZGraphic.enableTexture2D()
    }

    /**
     * After the corner ordering l is the larger x, so color1 lands on the right-hand vertices and
     * color2 on the left, giving a horizontal gradient. Example: left 0, right 100 puts color2 at
     * x 0 and color1 at x 100.
     */
    fun drawRectFGradient(
        left: Number, top: Number,
        right: Number, bottom: Number,
        color1: Number, color2: Number
    ) {
        var l = left
        var r = right
        var t = top
        var b = bottom

        if (l.toDouble() < r.toDouble()) {
            val i = l
            l = right
            r = i
        }
        if (t.toDouble() < b.toDouble()) {
            val j = t
            t = bottom
            b = j
        }

        val tessellator = Tessellator.field_78398_a

        ZGraphic.disableTexture2D()
        ZGraphic.enableBlend()
        ZGraphic.tryBlendFuncSeparate(
            ZGraphic.SourceFactor.SRC_ALPHA,
            ZGraphic.DestFactor.ONE_MINUS_SRC_ALPHA,
            ZGraphic.SourceFactor.ONE,
            ZGraphic.DestFactor.ZERO
        )
        glShadeModel(GL_SMOOTH)
        tessellator.func_78382_b()

        // java.awt.Color(Int) ignores the top byte, so these supply only red, green and blue;
        // alpha is taken out separately below.
        val firstColor = Color(color1.toInt())
        val secondColor = Color(color2.toInt())

        val fR = firstColor.red.toFloat() / 255
        val fG = firstColor.green.toFloat() / 255
        val fB = firstColor.blue.toFloat() / 255

        val sR = secondColor.red.toFloat() / 255
        val sG = secondColor.green.toFloat() / 255
        val sB = secondColor.blue.toFloat() / 255

        // shr on a Long keeps the sign bits of a negative Int colour, so the top byte is masked
        // to give an alpha of 0..255.
        val fA = ((color1.toLong() shr 24 and 0xFF).toFloat() / 255)
        val sA = ((color2.toLong() shr 24 and 0xFF).toFloat() / 255)

        tessellator.func_78369_a(fR, fG, fB, fA)
        tessellator.func_78377_a(l.toDouble(), b.toDouble(), 0.0)

        tessellator.func_78369_a(sR, sG, sB, sA)
        tessellator.func_78377_a(r.toDouble(), b.toDouble(), 0.0)
        tessellator.func_78377_a(r.toDouble(), t.toDouble(), 0.0)

        tessellator.func_78369_a(fR, fG, fB, fA)
        tessellator.func_78377_a(l.toDouble(), t.toDouble(), 0.0)

        tessellator.func_78381_a()

        ZGraphic.enableTexture2D()
    }

    /**
     * Traces the border just outside the box: four quarter arcs drawn with line width lw * 2,
     * their centres nudged lw / 4 outward, and four bars lying outside the edges. Example with the
     * default lw 1.5: the top bar spans y - 1 to y, the bottom y + h - 0.1875 to y + h + 0.75, the
     * left x - 0.75 to x and the right x + w to x + w + 1.
     */
    fun drawOutline(
        x: Number, y: Number,
        w: Number, h: Number,
        color: Number,
        radius: Number,
        lineW: Number = 1.5f,
    ) {
        val xF = x.toFloat()
        val yF = y.toFloat()
        val wF = w.toFloat()
        val hF = h.toFloat()
        val rF = radius.toFloat()
        val lw = lineW.toFloat()

        // Angles follow drawSector's convention (0 up, 90 left, 180 down, 270 right), so 0..90 is
        // the top-left corner.
        drawCircleAsLine(
            xF + rF - lw / 4f,
            yF + rF - lw / 4f,
            rF, lw * 2,
            color, 0, 90
        )
        drawCircleAsLine(
            xF + rF - lw / 4f,
            yF + hF - rF + lw / 4f,
            rF, lw * 2,
            color, 90, 180
        )
        drawCircleAsLine(
            xF + wF - rF + lw / 4f,
            yF + hF - rF + lw / 4f,
            rF, lw * 2,
            color, 180, 270
        )
        drawCircleAsLine(
            xF + wF - rF + lw / 4f,
            yF + rF - lw / 4f,
            rF, lw * 2,
            color, 270, 360
        )

        drawRectF(
            xF + rF - lw / 4,
            yF - lw * 2 / 3,
            xF + wF - rF + lw / 3,
            yF,
            color
        )

        drawRectF(
            xF + rF - lw / 4,
            yF + hF - lw / 8,
            xF + wF - rF + lw / 4,
            yF + hF + lw / 2,
            color
        )
        drawRectF(
            xF - lw / 2,
            yF + rF - lw / 4,
            xF,
            yF + hF - rF + lw / 4,
            color
        )

        drawRectF(
            xF + wF,
            yF + rF - lw / 4,
            xF + wF + lw * 2 / 3,
            yF + hF - rF + lw / 4,
            color
        )
    }

    /**
     * Builds the box from four corner sectors, a full-height centre column between the corners and
     * two side strips between the sectors. Example: x 0, w 100, h 20, radius 4 puts sector centres
     * at (4, 4), (4, 16), (96, 16) and (96, 4), the column from x 4 to 96 and the side strips from
     * y 4 to 16.
     */
    fun drawRectRounded(
        x: Number, y: Number,
        w: Number, h: Number,
        color: Number,
        radius: Number
    ) {
        val xF = x.toFloat()
        val yF = y.toFloat()
        val wF = w.toFloat()
        val hF = h.toFloat()

        val cI = color.toInt()
        val rF = radius.toFloat()

        // When the radius is at least half the height, the ends are drawn as half circles of half
        // the height, which gives a pill shape.
        if (rF * 2 >= hF) {
            val pR = hF / 2
            // 0..180 sweeps top, left, bottom, giving the left half circle; 180..360 gives the
            // right half.
            drawSector(xF + pR, yF + pR, pR, cI, 0, 180)
            drawRectF(xF + pR, yF, xF + wF - pR, yF + hF, color)
            drawSector(xF + wF - pR, yF + pR, pR, cI, 180, 360)

            return
        }

        drawSector(xF + rF, yF + rF, rF, cI, 0, 90)
        drawSector(xF + rF, yF + hF - rF, rF, cI, 90, 180)
        drawSector(xF + wF - rF, yF + hF - rF, rF, cI, 180, 270)
        drawSector(xF + wF - rF, yF + rF, rF, cI, 270, 360)

        drawRectF(xF + rF, yF, xF + wF - rF, yF + hF, color)
        drawRectF(xF, yF + rF, xF + rF, yF + hF - rF, color)
        drawRectF(xF + wF - rF, yF + rF, xF + wF, yF + hF - rF, color)
    }

    /**
     * Same layout as drawRectRounded, but the centre is drawn by drawRectFGradient, so the left
     * corners and strip take color2 and the right ones color1, matching the gradient's ends. The
     * rounded-end branch here is taken only when the radius reaches the full height, and its half
     * circles use the radius itself.
     */
    fun drawRectRoundedGradient(
        x: Number, y: Number,
        w: Number, h: Number,
        color1: Number, color2: Number,
        radius: Number,
    ) {
        val xF = x.toFloat()
        val yF = y.toFloat()
        val wF = w.toFloat()
        val hF = h.toFloat()

        val cI1 = color1.toInt()
        val cI2 = color2.toInt()
        val rF = radius.toFloat()

        if (rF >= hF) {

            drawSector(xF + rF, yF + rF, rF, cI2, 0, 180)
            drawRectFGradient(xF + rF, yF, xF + wF - rF, yF + hF, color1, color2)
            drawSector(xF + wF - rF, yF + rF, rF, cI1, 180, 360)

            return
        }

        drawSector(xF + rF, yF + rF, rF, cI2, 0, 90)
        drawSector(xF + rF, yF + hF - rF, rF, cI2, 90, 180)
        drawSector(xF + wF - rF, yF + hF - rF, rF, cI1, 180, 270)
        drawSector(xF + wF - rF, yF + rF, rF, cI1, 270, 360)

        drawRectFGradient(xF + rF, yF, xF + wF - rF, yF + hF, color1, color2)
        drawRectF(xF, yF + rF, xF + rF, yF + hF - rF, color2)
        drawRectF(xF + wF - rF, yF + rF, xF + wF, yF + hF - rF, color1)
    }

    /**
     * Fills a slice as a triangle strip alternating the centre and a rim point, so each pair of
     * neighbouring rim points forms one triangle with the centre. A point at angle a lies at (cX -
     * sin a · r, cY - cos a · r), so 0 is up, 90 left, 180 down and 270 right, with screen y
     * growing downward.
     */
    fun drawSector(
        cX: Number, cY: Number,
        radius: Number, color: Number,
        startA: Number, endA: Number,
        step: Float = 6f
    ) {
        glColor(color.toLong())
        ZGraphic.enableBlend()
        ZGraphic.disableTexture2D()

        val tessellator = Tessellator.field_78398_a

        tessellator.func_78371_b(GL_TRIANGLE_STRIP)

        var angle = startA.toDouble()
        // Angles advance by step while not past endA, so a span that is not a multiple of step
        // stops at the last sample before endA. Example: 0..90 with step 6 gives 16 rim points, 0
        // and 90 included.
        while (angle <= endA.toDouble()) {
            val radians = Math.toRadians(angle)

            tessellator.func_78377_a(cX.toDouble(), cY.toDouble(), 0.0)
            tessellator.func_78377_a(
                cX.toDouble() - sin(radians) * radius.toDouble(),
                cY.toDouble() - cos(radians) * radius.toDouble(),
                0.0
            )

            angle += step.toDouble()
        }

        tessellator.func_78381_a()
        ZGraphic.enableTexture2D()
    }

    /**
     * A 0..360 sweep with step 6 gives 61 rim points, the last repeating the first so the circle
     * closes.
     */
    fun drawCircle(cX: Number, cY: Number, radius: Number, color: Number, step: Float = 6f) {
        drawSector(cX, cY, radius, color, 0, 360, step)
    }

    /**
     * Strokes only the rim over the same angle convention as drawSector, as a line strip of width
     * lineW, and puts the line width back to 1 afterward.
     */
    fun drawCircleAsLine(
        cX: Number, cY: Number,
        radius: Number, lineW: Number, color: Number,
        startA: Number, endA: Number
    ) {
        ZGraphic.enableBlend()
        glHint(GL_LINE_SMOOTH_HINT, GL_NICEST)
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA)
        ZGraphic.disableTexture2D()
        val tessellator = Tessellator.field_78398_a

        var angle = startA.toDouble()
        ZGraphic.lineWidth(lineW)
        // The arc is sampled every 0.1 degrees, so a 90-degree arc has about 900 points.
        tessellator.func_78371_b(GL_LINE_STRIP)
        glColor(color)
        while (angle <= endA.toDouble()) {
            val radians = Math.toRadians(angle)
            tessellator.func_78377_a(
                cX.toDouble() - sin(radians) * radius.toDouble(),
                cY.toDouble() - cos(radians) * radius.toDouble(),
                0.0
            )
            angle += 0.1f.toDouble()
        }
        tessellator.func_78381_a()
        ZGraphic.lineWidth(1f)
        ZGraphic.enableTexture2D()
        glDisable(GL_LINE_SMOOTH)
    }

    /**
     * Wraps character by character, so words may be cut, while keeping formatting across breaks.
     * Each new line starts with the current colour code followed by the active fancy codes. "/n"
     * forces a break, "§r" clears both, and other § codes are recorded and written only when they
     * change the state.
     */
    fun splitLinesBySymbols(
        str: String, maxW: Number
    ): List<String> {
        val list = ArrayList<String>()
        val args = str.split(" ")
        var lineBuilder = StringBuilder(str.length)
        val fontRenderer = Minecraft.func_71410_x().field_71466_p

        val spaceW = fontRenderer.func_78263_a(' ')

        val formatFancyCodes = StringBuilder()

        var formatColorCode = ""

        var comulW = 0
        // Closing a line resets the width and reopens the next line with the carried codes, which
        // add nothing to comulW.
        fun nextLine() {
            comulW = 0
            list.add(lineBuilder.toString())
            lineBuilder = StringBuilder()

            lineBuilder.append(formatColorCode).append(formatFancyCodes)
        }

        for ((i, word) in args.withIndex()) {
            val chars = word.toCharArray()

            var prev = ' '
            for (ch in chars) {
                if (ch == 'n' && prev == '/') {
                    // The '/' was already appended as an ordinary character, so it is cut off the
                    // line before the break.
                    val substring = lineBuilder.substring(0, lineBuilder.length - 1)
                    lineBuilder.clear()
                    lineBuilder.append(substring)

                    nextLine()

                    prev = ch

                    continue
                }

                // A '§' is never written on its own; the character after it decides the code. prev
                // restarts as a space for each word, so a '§' that ends a word does not pair with
                // the next word's first character and is dropped.
                if (prev == '§') {
                    val code = "§$ch"

                    if (code == "§r") {
                        formatFancyCodes.clear()
                        formatColorCode = ""
                        lineBuilder.append(code)

                        prev = ch

                        continue
                    }

                    // A fancy code that is already active is not written again.
                    if (CMCUtils.fancyCodes.contains(ch)) {
                        if (!formatFancyCodes.contains(ch)) {
                            formatFancyCodes.append(code)
                            lineBuilder.append(code)
                        }

                        prev = ch

                        continue
                    }

                    if (formatColorCode != code) {
                        formatColorCode = code
                        lineBuilder.append(code)
                    }

                    prev = ch

                    continue
                }

                if (ch != '§') {
                    // Each character is measured with the active fancy codes in front of it, and
                    // the break comes before the character that would pass maxW.
                    val charW = fontRenderer.func_78256_a(formatFancyCodes.toString() + ch)

                    if (comulW + charW > maxW.toFloat()) {
                        nextLine()
                    }

                    lineBuilder.append(ch)
                    comulW += charW
                }

                prev = ch
            }

            if (i != args.size - 1) {
                // A space goes between words only when the line has visible text, so a line just
                // opened by a wrap or "/n" does not begin with a space.
                val s = EnumChatFormatting.func_110646_a(lineBuilder.toString())

                if (s.isNotEmpty()) {
                    lineBuilder.append(" ")
                    comulW += spaceW
                }
            }
        }

        list.add(lineBuilder.toString())
        // Lines holding only carried codes are not empty and are kept; only truly empty strings,
        // as from an empty input, are removed.
        list.removeIf { it.isEmpty() }

        return list
    }
}

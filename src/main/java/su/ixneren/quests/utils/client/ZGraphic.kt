/*
 * Wraps fixed-function GL11 state and matrix calls so callers can pass any Number, which is
 * converted to the float or double the GL call takes. pushMatrix/popMatrix and
 * pushAttrib/popAttrib act on GL stacks and must be called in matched pairs around the code they
 * protect. Blend factors can be given as enums whose entries carry the GL integer value, and color
 * also accepts a packed ARGB number.
 */
package su.ixneren.quests.utils.client

import net.minecraft.client.renderer.OpenGlHelper

import org.lwjgl.opengl.GL11
import org.lwjgl.opengl.GL12

object ZGraphic {

    fun pushMatrix() {
        GL11.glPushMatrix()
    }

    fun popMatrix() {
        GL11.glPopMatrix()
    }

    /**
     * Saves every attribute group, so one popAttrib restores all of them at once.
     */
    fun pushAttrib() {
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS)
    }

    fun popAttrib() {
        GL11.glPopAttrib()
    }

    fun enableTexture2D() {
        GL11.glEnable(GL11.GL_TEXTURE_2D)
    }

    fun disableTexture2D() {
        GL11.glDisable(GL11.GL_TEXTURE_2D)
    }

    fun enableBlend() {
        GL11.glEnable(GL11.GL_BLEND)
    }

    fun disableBlend() {
        GL11.glDisable(GL11.GL_BLEND)
    }

    fun enableDepth() {
        GL11.glEnable(GL11.GL_DEPTH_TEST)
    }

    fun disableDepth() {
        GL11.glDisable(GL11.GL_DEPTH_TEST)
    }

    fun enableScissor() {
        GL11.glEnable(GL11.GL_SCISSOR_TEST)
    }

    fun disableScissor() {
        GL11.glDisable(GL11.GL_SCISSOR_TEST)
    }

    fun enableRescaleNormal() {
        GL11.glEnable(GL12.GL_RESCALE_NORMAL)
    }

    fun disableRescaleNormal() {
        GL11.glDisable(GL12.GL_RESCALE_NORMAL)
    }

    /**
     * Unpacks the value after toInt, so a Long such as 0xFFFFFFFF becomes -1 and still gives 1.0
     * for each channel. 0x80FF0000 gives alpha 128/255 ≈ 0.502, red 1, and green and blue 0.
     */
    fun color(color: Number) {
        val colorA = ((color.toInt() shr 24) and 255) / 255f //ALPHA
        val colorR = ((color.toInt() shr 16) and 255) / 255f //RED
        val colorG = ((color.toInt() shr 8) and 255) / 255f //GREEN
        val colorB = (color.toInt() and 255) / 255f //BLUE
        color(colorR, colorG, colorB, colorA)
    }

    /**
     * Channels are expected in the 0 to 1 range; alpha comes last here, unlike its first place in
     * the packed form.
     */
    fun color(r: Number, g: Number, b: Number, a: Number) {
        GL11.glColor4f(r.toFloat(), g.toFloat(), b.toFloat(), a.toFloat())
    }

    fun translate(x: Number, y: Number, z: Number) {
        GL11.glTranslated(x.toDouble(), y.toDouble(), z.toDouble())
    }

    fun rotate(angle: Number, x: Number, y: Number, z: Number) {
        GL11.glRotated(angle.toDouble(), x.toDouble(), y.toDouble(), z.toDouble())
    }

    fun scale(x: Number, y: Number, z: Number) {
        GL11.glScaled(x.toDouble(), y.toDouble(), z.toDouble())
    }

    /**
     * Each entry carries the integer that GL uses for that blend factor.
     */
    enum class SourceFactor(val factor: Int) {
        CONSTANT_ALPHA(32771),
        CONSTANT_COLOR(32769),
        DST_ALPHA(772),
        DST_COLOR(774),
        ONE(1),
        ONE_MINUS_CONSTANT_ALPHA(32772),
        ONE_MINUS_CONSTANT_COLOR(32770),
        ONE_MINUS_DST_ALPHA(773),
        ONE_MINUS_DST_COLOR(775),
        ONE_MINUS_SRC_ALPHA(771),
        ONE_MINUS_SRC_COLOR(769),
        SRC_ALPHA(770),
        SRC_ALPHA_SATURATE(776),
        SRC_COLOR(768),
        ZERO(0)
    }

    /**
     * Has the same entries and values as SourceFactor, except that SRC_ALPHA_SATURATE is absent.
     */
    enum class DestFactor(val factor: Int) {
        CONSTANT_ALPHA(32771),
        CONSTANT_COLOR(32769),
        DST_ALPHA(772),
        DST_COLOR(774),
        ONE(1),
        ONE_MINUS_CONSTANT_ALPHA(32772),
        ONE_MINUS_CONSTANT_COLOR(32770),
        ONE_MINUS_DST_ALPHA(773),
        ONE_MINUS_DST_COLOR(775),
        ONE_MINUS_SRC_ALPHA(771),
        ONE_MINUS_SRC_COLOR(769),
        SRC_ALPHA(770),
        SRC_COLOR(768),
        ZERO(0)
    }

    /**
     * Unwraps each enum to its integer and delegates to the Int overload, keeping the colour and
     * alpha factors separate.
     */
    fun tryBlendFuncSeparate(
        src: SourceFactor,
        dst: DestFactor,
        srcAlpha: SourceFactor,
        dstAlpha: DestFactor
    ) {
        tryBlendFuncSeparate(src.factor, dst.factor, srcAlpha.factor, dstAlpha.factor)
    }

    /**
     * Takes raw integers without any check, so any value reaches the OpenGlHelper call.
     */
    fun tryBlendFuncSeparate(srcFactor: Int, dstFactor: Int, srcFactorAlpha: Int, dstFactorAlpha: Int) {
        OpenGlHelper.func_148821_a(srcFactor, dstFactor, srcFactorAlpha, dstFactorAlpha)
    }

    fun lineWidth(lineW: Number) {
        GL11.glLineWidth(lineW.toFloat())
    }

    /**
     * Binds only to the 2D texture target.
     */
    fun bindTexture(id: Int) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, id)
    }
}

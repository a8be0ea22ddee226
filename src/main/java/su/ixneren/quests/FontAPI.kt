/*
 * Measures, draws and splits multi-line, color-coded text with a custom font, which defaults to
 * PIXEL_SMOOTH. getWidth and getHeight split on real newlines and halve the renderer's
 * measurements. draw also turns the "/n" pseudo line break into real newlines and renders at a
 * quarter scale. formatText splits only on "/n" and carries color codes from earlier lines onto
 * later ones.
 */
package su.ixneren.quests

import com.google.common.base.Splitter
import java.awt.Color
import net.minecraft.util.EnumChatFormatting
import net.minecraft.util.ResourceLocation
import org.lwjgl.opengl.GL11
import su.ixneren.lib.api.fonts.CustomFont
import su.ixneren.lib.api.fonts.CustomFontRenderer
import su.ixneren.lib.api.fonts.PlaceType

object FontAPI {
    val PIXEL_SMOOTH = CustomFont("pixel-smooth-soft.ttf", ResourceLocation("metaquests", "fonts/pixel-smooth-soft.ttf"), 30)
    val CHAT_COLORS = EnumChatFormatting.values().map { it.func_96298_a() }.toSet()
    /**
     * Matches a section sign followed by one character from a bracket class built from
     * CHAT_COLORS; the comma separator also ends up inside that class.
     */
    val CHAR_COLORS_REGEX = Regex("§${CHAT_COLORS.joinToString(",", "[", "]")}")
    val NEW_LINE_SPLITTER = Splitter.on('\n')
    val PSEUDO_NEW_LINE_SPLITTER = Splitter.on("/n")

    /**
     * Возвращает ширину текста с учетом перенесенных строк
     */
    fun getWidth(size: Int, str: String, font: CustomFont = PIXEL_SMOOTH): Float {
        if (str.isEmpty()) return 0F
        var max = 0F
        for (line in NEW_LINE_SPLITTER.split(str)) {
            val w = CustomFontRenderer.getStringWidth(font, line, size)
            if (w > max) max = w
        }
        return max / 2
    }

    /**
     * Возвращает высоту текста с учетом перенесенных строк
     */
    fun getHeight(size: Int, str: String, font: CustomFont = PIXEL_SMOOTH): Float {
        if (str.isEmpty()) return 0F
        var total = 0F
        for (line in NEW_LINE_SPLITTER.split(str)) {
            total += if (clearCharColors(line).isBlank()) CustomFontRenderer.getStringHeight(font, "1", 0, size)
                    else CustomFontRenderer.getStringHeight(font, line, 0, size)
        }
        return total / 2
    }

    /**
     * Убирает цвета из текста
     */
    fun clearCharColors(str: String): String {
        return str.replace(CHAR_COLORS_REGEX, "")
    }

    /**
     * Отрисовка текста с учетом перенесенных строк
     */
    fun draw(size: Int, str: String, x: Float, y: Float, color: Color = Color.WHITE, align: PlaceType = PlaceType.DEFAULT, shadow: Boolean = false, font: CustomFont = PIXEL_SMOOTH) {
        var ys = y - 3
        GL11.glColor3f(1.0f, 1.0f, 1.0f);
        GL11.glPushMatrix();
        GL11.glScalef(0.25F, 0.25F, 0.25F);
        for (s in NEW_LINE_SPLITTER.split(str.replace("/n", "\n"))) {
            if (shadow) {
                CustomFontRenderer.drawString(font, s, x * 4 + size / 4F, ys * 4 + size / 4F, size * 2F, color.rgb, align, true, false)
            }
            CustomFontRenderer.drawString(font, s, x * 4, ys * 4, size * 2F, color.rgb, align, false, false)
            ys += CustomFontRenderer.getStringHeight(font, s)/4
        }
        GL11.glColor3f(1.0f, 1.0f, 1.0f)
        GL11.glPopMatrix()
    }

    /**
     * Добавляет Char цвета, которые были указаны до переноса строки
     *
     * @param text: Текст со псевдо переносом на новую строку /n
     */
    fun formatText(text: String): List<String> {
        val lines = PSEUDO_NEW_LINE_SPLITTER.split(text)
        val result = ArrayList<String>()
        var currentFormatting = ""
        for (line in lines) {
            if (line.isNotEmpty()) {
                val formattingMatch = CHAR_COLORS_REGEX.findAll(line)
                if (formattingMatch.any()) {
                    currentFormatting = formattingMatch.joinToString("") { it.value }
                }
                result.add(currentFormatting + line)
            }
            else result.add(currentFormatting)
        }
        return result
    }

}

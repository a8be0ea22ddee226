/*
 * Collects client-side helpers for GUI drawing: a cached scaled resolution, icon drawing and small
 * text and colour helpers. updateResolution must set the resolution before screenRect,
 * scaledFactor, toW or toH are read. The icon drawing either renders an item stack parsed from NBT
 * text or binds an asynchronously loaded image. Both drawStackedIco overloads share one
 * RenderItem, wrap item rendering in ZGraphic matrix calls, then restore GL state for later draws.
 */
package su.ixneren.quests.utils.client

import java.awt.Color
import java.text.DecimalFormat

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.ScaledResolution
import net.minecraft.client.renderer.OpenGlHelper
import net.minecraft.client.renderer.RenderHelper
import net.minecraft.client.renderer.entity.RenderItem
import net.minecraft.init.Blocks
import net.minecraft.item.ItemStack
import net.minecraft.nbt.JsonToNBT
import net.minecraft.nbt.NBTTagCompound

import org.lwjgl.opengl.GL11
import org.lwjgl.opengl.GL12

import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.client.img.AsyncImageLoader
import su.ixneren.quests.data.quests.ICustomRender
import su.ixneren.quests.utils.McUsedStack
import su.ixneren.quests.utils.Rect

object CMCUtils {
    private val mc = Minecraft.func_71410_x()
    /**
     * Reading it before updateResolution has run throws UninitializedPropertyAccessException;
     * within this object only updateResolution assigns it, so it must be called again for the
     * values to change.
     */
    lateinit var resolution: ScaledResolution
    val fancyCodes = hashSetOf('k', 'l', 'm', 'n', 'o')
    fun updateResolution() {
        val mc = Minecraft.func_71410_x()
        resolution = ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d)
    }

    val screenRect : Rect
        get() = Rect(minX = 0, minY = 0, maxX = resolution.func_78326_a(), maxY = resolution.func_78328_b())

    /**
     * Maps a width measured against a 1920-wide layout to the current scaled width; for example,
     * 960 at a scaled width of 480 gives 240. toH does the same for heights against 1080.
     */
    infix fun Rect.toW(width: Number): Float {
        return (width.toFloat() / 1920f) * resolution.func_78326_a()
    }

    infix fun Rect.toH(height: Number): Float {
        return (height.toFloat() / 1080f) * resolution.func_78328_b()
    }

    val noScaledScreenRect : Rect
        get() {
            val mc = Minecraft.func_71410_x()
            return Rect(minX = 0, minY = 0, maxX = mc.field_71443_c, maxY = mc.field_71440_d)
        }

    val scaledFactor : Int
        get() = resolution.func_78325_e()


    /**
     * One RenderItem instance is reused by both drawStackedIco overloads.
     */
    val renderItem = RenderItem()

    /**
     * Keeps the low 24 bits of based as RGB and builds alpha by scaling 0xFF000000 by a, then
     * masking to the top byte; for example, a = 0.5 gives 0x7F000000. The result is a Long so that
     * a full alpha does not turn negative.
     */
    fun hexAlpha(based: Number, a: Float) : Long {
        val hexA = (0xFF000000L * a).toLong() and 0xFF000000L
        return (based.toInt() and 0xFFFFFF) + hexA
    }

    /**
     * Returns each '§' paired with the character after it, in order and including repeats; for
     * example, "§aHi§l" gives ["§a", "§l"]. A '§' in the last position has no following character
     * and is skipped.
     */
    fun findParagraphs(str: String) : List<String> {
        val list = mutableListOf<String>()
        str.toCharArray().let {
            it.forEachIndexed() { index, ch ->
                if (index + 1 != it.size) {
                    if (ch == '§') {
                        list.add("$ch${it[index + 1]}")
                    }
                }
            }
        }
        return list
    }

    fun drawStackedIco(gui: IGui, ico: String, x: Number, y: Number, icoSize: Number, overlayText: String = "") {

        // An ico of the form STACK:: followed by NBT JSON text is rendered as an item; any other
        // string is used as a key for the image loader.
        if (ico.startsWith("STACK::")) {
            val stack =
                try {
                    McUsedStack().readFromNBT(
                        JsonToNBT.func_150315_a(
                            ico.replaceFirst(
                                "STACK::",
                                ""
                            )
                        ) as NBTTagCompound
                    ).toStack()
                } catch (e: Exception) {
                    // Any parse or cast failure falls back to a fixed block stack, so a bad string
                    // still draws something instead of throwing.
                    ItemStack(Blocks.field_150357_h)
                }

            RenderHelper.func_74520_c()
            GL11.glEnable(GL12.GL_RESCALE_NORMAL)
            ZGraphic.pushMatrix()
            ZGraphic.translate(x.toFloat(), y.toFloat(), 0f)
            // Scaling by icoSize/16 fits a 16-unit item into icoSize; for example, an icoSize of
            // 32 gives a scale of 2 on every axis.
            ZGraphic.scale(0.0625*icoSize.toFloat(), 0.0625*icoSize.toFloat(), 0.0625*icoSize.toFloat())
            renderItem.func_82406_b(mc.field_71466_p, mc.func_110434_K(), stack, 0, 0)
            // The overlay is drawn only when the text has non-whitespace characters.
            if (!overlayText.isBlank()) {
                renderItem.func_94148_a(mc.field_71466_p, mc.func_110434_K(),stack, 0, 0, overlayText)
            }
            ZGraphic.popMatrix()
            GL11.glDisable(GL12.GL_RESCALE_NORMAL)
            // Blend and colour are reset so later draws are not affected.
            OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, 1, 0)
            ZGraphic.color(Color.white.rgb)
            RenderHelper.func_74518_a()
        } else {
            // A full white tint leaves the bound image in its own colours.
            ZGraphic.color(0xFFFFFFFF)
            AsyncImageLoader.getOrLoadImage(ico).bind()
            gui.drawTexture(x, y, icoSize)
        }
    }


    /**
     * Renders the same way as the STACK:: branch above, but takes the stack from the ICustomRender
     * for the given tick, with no parse step or fallback.
     */
    fun drawStackedIco(gui: IGui, ico: ICustomRender, x: Number, y: Number, icoSize: Number, overlayText: String = "", tick: Float) {

        val stack = ico.getIcoForDisplay(tick)
        RenderHelper.func_74520_c()
        GL11.glEnable(GL12.GL_RESCALE_NORMAL)
        ZGraphic.pushMatrix()
        ZGraphic.translate(x.toFloat(), y.toFloat(), 0f)
        ZGraphic.scale(0.0625*icoSize.toFloat(), 0.0625*icoSize.toFloat(), 0.0625*icoSize.toFloat())
        renderItem.func_82406_b(mc.field_71466_p, mc.func_110434_K(), stack, 0, 0)
        if (!overlayText.isBlank()) {
            renderItem.func_94148_a(mc.field_71466_p, mc.func_110434_K(),stack, 0, 0, overlayText)
        }
        ZGraphic.popMatrix()
        GL11.glDisable(GL12.GL_RESCALE_NORMAL)
        OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, 1, 0)
        ZGraphic.color(Color.white.rgb)
        RenderHelper.func_74518_a()
    }

    /**
     * Builds a RES:: prefixed resource string; for example, "star" gives
     * "RES::metaquests:textures/gui/icons/star.png".
     */
    fun getBaseIco(name: String) : String {
        val path = "textures/gui/icons/$name.png"
        return "RES::metaquests:$path"
    }



    /**
     * Values of a million or more are divided by a million and get the suffix М; values of a
     * thousand or more are divided by a thousand and get к. Smaller or negative values come back
     * unchanged. For example, 1530 gives 1.53, which formats to "1.5к".
     */
    fun intComressor(value: Long) : String {
        var temp = value.toString()
        var v= ""
        when {
            value >= 1000000 -> {
                temp = (value/1000000f).toString()
                v = "М"
            }
            value >= 1000 -> {
                temp = (value/1000f).toString()
                v = "к"
            }
            else -> return value.toString()
        }
        // DecimalFormat follows the default locale, which may use a comma as the separator, hence
        // the replacement below. It rounds half-even to one decimal, so 999999 becomes "1000к".
        val df = DecimalFormat("#.#")
        temp = df.format(temp.toFloat())
        if (temp.contains(",")) {
            temp = temp.replace(",", ".")
        }
        return "$temp$v"
    }
}

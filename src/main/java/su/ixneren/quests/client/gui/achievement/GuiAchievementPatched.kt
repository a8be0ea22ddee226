/*
 * Takes over the achievement toast drawing in one singleton that reads the state fields inherited
 * from GuiAchievement. func_146254_a turns the time since field_146263_l into progress and ends
 * the toast once that runs out. It then resets the projection through updateAchievementWindowScale
 * and draws the background. Last it draws either the title, subtitle and ico of an
 * AchievementPatched or the inherited text and item.
 */
package su.ixneren.quests.client.gui.achievement

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.ScaledResolution
import net.minecraft.client.gui.achievement.GuiAchievement
import net.minecraft.client.renderer.RenderHelper
import org.lwjgl.opengl.GL11
import org.lwjgl.opengl.GL12
import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.utils.client.CMCUtils
import su.ixneren.quests.utils.client.ZGraphic

object GuiAchievementPatched : GuiAchievement(Minecraft.func_71410_x()), IGui {
    val mc: Minecraft = field_146259_f

    // Draws the achievement toast; patched achievements show their own title, subtitle and icon
    override fun func_146254_a() {
        // Nothing is drawn unless field_146266_k is set, field_146263_l is nonzero and
        // field_71439_g is set.
        if (field_146266_k != null && field_146263_l != 0L && Minecraft.func_71410_x().field_71439_g != null) {
            // progress is the elapsed fraction of a 3000 ms display; 1500 ms gives 0.5.
            var progress = (Minecraft.func_71386_F() - field_146263_l).toDouble() / 3000.0
            if (!field_146262_n) {
                // Progress outside 0..1, such as more than 3000 ms elapsed, zeroes field_146263_l,
                // so the guard above skips every later call until a new start time is stored.
                if (progress < 0.0 || progress > 1.0) {
                    field_146263_l = 0L
                    return
                }
            } else if (progress > 0.5) {
                // Held at 0.5, the slide curve gives 1.0, then 4.0, then -3.0, clamped to 0, so
                // the toast stays fully shown at y 0.
                progress = 0.5
            }
            updateAchievementWindowScale()
            ZGraphic.disableDepth()
            GL11.glDepthMask(false)
            // Slide curve: progress 0.1 gives slide 0.2, then 0.8, then 0.2, then 0.0016 after
            // squaring twice, so the toast sits about 0 px above the top; at progress 0 it is fully
            // hidden, 36 px up.
            var slide = progress * 2.0
            if (slide > 1.0) {
                slide = 2.0 - slide
            }
            slide *= 4.0
            slide = 1.0 - slide
            if (slide < 0.0) {
                slide = 0.0
            }
            slide *= slide
            slide *= slide
            // Right-aligns the 160 px toast against the scaled width; a width of 427 puts it at x
            // 267.
            val toastX = field_146260_g - 160
            val toastY = 0 - (slide * 36.0).toInt()
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f)
            GL11.glEnable(GL11.GL_TEXTURE_2D)
            mc.func_110434_K().func_110577_a(field_146261_a)
            GL11.glDisable(GL11.GL_LIGHTING)
            func_73729_b(toastX, toastY, 96, 202, 160, 32)
            if (field_146266_k is AchievementPatched) {
                val patched = field_146266_k as AchievementPatched
                // Patched toasts skip item rendering and its lighting changes; the depth state set
                // above is restored after the icon, as on the other path.
                mc.field_71466_p.func_78276_b(patched.title, toastX + 30, toastY + 7, -256)
                mc.field_71466_p.func_78276_b(patched.subtitle, toastX + 30, toastY + 18, -1)
                // The ico is drawn 16 px square at the same 8,8 offset that the other branch uses
                // for the item.
                CMCUtils.drawStackedIco(this, patched.ico, toastX + 8, toastY + 8, 16)
                GL11.glDepthMask(true)
                ZGraphic.enableDepth()
            } else {
                if (field_146262_n) {
                    mc.field_71466_p.func_78279_b(field_146265_j, toastX + 30, toastY + 7, 120, -1)
                } else {
                    mc.field_71466_p.func_78276_b(field_146268_i, toastX + 30, toastY + 7, -256)
                    mc.field_71466_p.func_78276_b(field_146265_j, toastX + 30, toastY + 18, -1)
                }
                RenderHelper.func_74520_c()
                GL11.glDisable(GL11.GL_LIGHTING)
                GL11.glEnable(GL12.GL_RESCALE_NORMAL)
                GL11.glEnable(GL11.GL_COLOR_MATERIAL)
                GL11.glEnable(GL11.GL_LIGHTING)
                CMCUtils.renderItem.func_82406_b(
                    mc.field_71466_p, mc.func_110434_K(), field_146266_k.field_75990_d,
                    toastX + 8, toastY + 8
                )
                GL11.glDisable(GL11.GL_LIGHTING)
                GL11.glDepthMask(true)
                ZGraphic.enableDepth()
            }
        }
    }


    /**
     * Rebuilds a projection in scaled GUI units: a full-window viewport, a cleared depth buffer,
     * then an orthographic view with y growing downward from 0 at the top. The -2000 z shift
     * places drawing at z 0 halfway between the near 1000 and far 3000 planes.
     */
    private fun updateAchievementWindowScale() {
        GL11.glViewport(0, 0, mc.field_71443_c, mc.field_71440_d)
        GL11.glMatrixMode(GL11.GL_PROJECTION)
        GL11.glLoadIdentity()
        GL11.glMatrixMode(GL11.GL_MODELVIEW)
        GL11.glLoadIdentity()
        field_146260_g = mc.field_71443_c
        field_146267_h = mc.field_71440_d
        val scaledResolution = ScaledResolution(
            mc, mc.field_71443_c,
            mc.field_71440_d
        )
        field_146260_g = scaledResolution.func_78326_a()
        field_146267_h = scaledResolution.func_78328_b()
        GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT)
        GL11.glMatrixMode(GL11.GL_PROJECTION)
        GL11.glLoadIdentity()
        GL11.glOrtho(
            0.0, field_146260_g.toDouble(), field_146267_h.toDouble(), 0.0, 1000.0,
            3000.0
        )
        GL11.glMatrixMode(GL11.GL_MODELVIEW)
        GL11.glLoadIdentity()
        GL11.glTranslatef(0.0f, 0.0f, -2000.0f)
    }
}

package su.ixneren.quests.client.gui.achievement

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.ScaledResolution
import net.minecraft.client.gui.achievement.GuiAchievement
import net.minecraft.client.renderer.RenderHelper
import org.lwjgl.opengl.GL11
import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.utils.client.CMCUtils
import su.ixneren.quests.utils.client.ZGraphic

/**
 * Singleton toast renderer that also draws AchievementPatched entries with custom text and icon.
 */
object GuiAchievementPatched : GuiAchievement(Minecraft.func_71410_x()), IGui {
    val mc: Minecraft = field_146259_f

    // Draws the achievement toast; patched achievements show their own title, subtitle and icon
    override fun func_146254_a() {
        if (field_146266_k != null && field_146263_l != 0L && Minecraft.func_71410_x().field_71439_g != null) {
            // d0 is the elapsed fraction of a 3000 ms display; 1500 ms gives 0.5.
            var d0 = (Minecraft.func_71386_F() - field_146263_l).toDouble() / 3000.0
            if (!field_146262_n) {
                // Outside the display window the toast is cleared by zeroing its start time.
                if (d0 < 0.0 || d0 > 1.0) {
                    field_146263_l = 0L
                    return
                }
            } else if (d0 > 0.5) {
                d0 = 0.5
            }
            updateAchievementWindowScale()
            ZGraphic.disableDepth()
            GL11.glDepthMask(false)
            // Slide curve: d0 0.1 gives d1 0.2, then 0.8, then 0.2, then 0.0016 after squaring
            // twice, so the toast sits about 0 px above the top; at d0 0 it is fully hidden, 36 px
            // up.
            var d1 = d0 * 2.0
            if (d1 > 1.0) {
                d1 = 2.0 - d1
            }
            d1 *= 4.0
            d1 = 1.0 - d1
            if (d1 < 0.0) {
                d1 = 0.0
            }
            d1 *= d1
            d1 *= d1
            // The toast is 160 px wide and anchored to the right edge of the scaled screen.
            val i = field_146260_g - 160
            val j = 0 - (d1 * 36.0).toInt()
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f)
            GL11.glEnable(3553)
            mc.func_110434_K().func_110577_a(field_146261_a)
            GL11.glDisable(2896)
            func_73729_b(i, j, 96, 202, 160, 32)
            if (field_146266_k is AchievementPatched) {
                val patched = field_146266_k as AchievementPatched
                // Patched toasts skip item rendering and its lighting changes; the depth state set
                // above is restored after the icon, as on the other path.
                mc.field_71466_p.func_78276_b(patched.title, i + 30, j + 7, -256)
                mc.field_71466_p.func_78276_b(patched.subtitle, i + 30, j + 18, -1)
                CMCUtils.drawStackedIco(this, patched.ico, i + 8, j + 8, 16)
                GL11.glDepthMask(true)
                ZGraphic.enableDepth()
            } else {
                if (field_146262_n) {
                    mc.field_71466_p.func_78279_b(field_146265_j, i + 30, j + 7, 120, -1)
                } else {
                    mc.field_71466_p.func_78276_b(field_146268_i, i + 30, j + 7, -256)
                    mc.field_71466_p.func_78276_b(field_146265_j, i + 30, j + 18, -1)
                }
                RenderHelper.func_74520_c()
                GL11.glDisable(2896)
                GL11.glEnable(32826)
                GL11.glEnable(2903)
                GL11.glEnable(2896)
                CMCUtils.renderItem.func_82406_b(
                    mc.field_71466_p, mc.func_110434_K(), field_146266_k.field_75990_d,
                    i + 8, j + 8
                )
                GL11.glDisable(2896)
                // Depth writing and testing are turned back on only after the item is drawn.
                GL11.glDepthMask(true)
                ZGraphic.enableDepth()
            }
        }
    }


    /**
     * Sets an orthographic projection in scaled GUI units so the toast matches other GUI drawing.
     */
    private fun updateAchievementWindowScale() {
        GL11.glViewport(0, 0, mc.field_71443_c, mc.field_71440_d)
        GL11.glMatrixMode(5889)
        GL11.glLoadIdentity()
        GL11.glMatrixMode(5888)
        GL11.glLoadIdentity()
        field_146260_g = mc.field_71443_c
        field_146267_h = mc.field_71440_d
        val scaledResolution = ScaledResolution(
            mc, mc.field_71443_c,
            mc.field_71440_d
        )
        field_146260_g = scaledResolution.func_78326_a()
        field_146267_h = scaledResolution.func_78328_b()
        // Clears the depth buffer so the toast is not hidden by world geometry.
        GL11.glClear(256)
        GL11.glMatrixMode(5889)
        GL11.glLoadIdentity()
        GL11.glOrtho(
            0.0, field_146260_g.toDouble(), field_146267_h.toDouble(), 0.0, 1000.0,
            3000.0
        )
        GL11.glMatrixMode(5888)
        GL11.glLoadIdentity()
        GL11.glTranslatef(0.0f, 0.0f, -2000.0f)
    }
}

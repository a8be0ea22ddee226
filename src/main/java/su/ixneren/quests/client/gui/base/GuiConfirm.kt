/*
 * A two-button confirmation screen that shows a centred label with accept and exit buttons and
 * runs the matching callback when one is clicked. The screen that was current when it was
 * constructed is kept in prev, and the default exit action goes back to it.
 */
package su.ixneren.quests.client.gui.base

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiButton
import net.minecraft.client.gui.GuiScreen
import net.minecraft.client.resources.I18n
import su.ixneren.quests.client.gui.lib.IGui

class GuiConfirm constructor(
    val label: String,
    val onComplete: () -> kotlin.Unit,
    val onExit: () -> kotlin.Unit = {
        val mc: Minecraft = Minecraft.func_71410_x()
        val confirm: GuiConfirm? = mc.field_71462_r as? GuiConfirm
        mc.func_147108_a(confirm?.prev)
    }
) : GuiScreen(), IGui {

    lateinit var success: GuiButton
    lateinit var exit: GuiButton
    // Read at construction, before this screen is displayed, so it holds whatever screen was
    // showing then.
    var prev: GuiScreen? = Minecraft.func_71410_x().field_71462_r

    override fun func_73866_w_() {
        super.func_73866_w_()
        // The two 45-wide buttons span centre-50 to centre-5 and centre+5 to centre+50, leaving a
        // symmetric 10-pixel gap.
        this.success = GuiButton(
            0, this.field_146294_l / 2 - 50, this.field_146295_m / 2 - 10,
            45, 20, I18n.func_135052_a("quests_button_accept")
        )
        this.exit = GuiButton(
            0, this.field_146294_l / 2 + 5, this.field_146295_m / 2 - 10,
            45, 20, I18n.func_135052_a("quests_button_exit")
        )
        field_146292_n.add(success)
        field_146292_n.add(exit)
    }

    override fun func_73868_f(): Boolean {
        return false
    }

    override fun func_73863_a(mouseX: Int, mouseY: Int, partialTicks: Float) {
        func_146276_q_()
        super.func_73863_a(mouseX, mouseY, partialTicks)
        // Centred horizontally and drawn 20 pixels above the vertical middle, clear of the
        // buttons.
        this.drawStringF(
            label,
            (field_146294_l - strW(label)) / 2f,
            (field_146295_m - this.field_146297_k.field_71466_p.field_78288_b) / 2f - 20,
            16777215
        )
    }

    override fun func_146284_a(button: GuiButton) {
        // Both buttons share id 0, so they are told apart by reference instead.
        if (button == success) this.onComplete.invoke()
        else if (button == exit) this.onExit.invoke()
    }
}

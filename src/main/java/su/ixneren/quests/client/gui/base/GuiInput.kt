/*
 * A single-line text prompt with accept and exit buttons that passes the entered text to a
 * callback. Setup creates the field and buttons, and optional startText is copied in once. Typing,
 * clicks, ticks and drawing are all forwarded to the text field. On a button press the text has
 * each "&" turned into "§" before either callback receives it. Key repeat is switched on during
 * setup and off again in func_146281_b.
 */
package su.ixneren.quests.client.gui.base

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiButton
import net.minecraft.client.gui.GuiScreen
import net.minecraft.client.gui.GuiTextField
import net.minecraft.client.resources.I18n
import org.lwjgl.input.Keyboard
import su.ixneren.quests.client.gui.lib.IGui
import kotlin.math.min

class GuiInput constructor(
    val onComplete: (text: String) -> kotlin.Unit,
    val onExit: (text: String) -> kotlin.Unit = { _: String ->
        val mc: Minecraft = Minecraft.func_71410_x()
        val input: GuiInput? = mc.field_71462_r as? GuiInput
        mc.func_147108_a(input?.prev)
    }
) : GuiScreen(), IGui {
    var prev: GuiScreen? = Minecraft.func_71410_x().field_71462_r
    lateinit var field: GuiTextField
    lateinit var success: GuiButton
    lateinit var exit: GuiButton
    // Applied only on the first setup and then set to null, so later setups do not copy it in
    // again.
    var startText: String? = ""

    override fun func_73866_w_() {
        Keyboard.enableRepeatEvents(true)
        super.func_73866_w_()
        // The width is capped at 400 and centred: on a 1000-wide screen the field spans 300 to
        // 700, while on a 300-wide screen it fills the width from 0.
        this.field = GuiTextField(
            this.field_146297_k.field_71466_p,
            (this.field_146294_l - min(400, this.field_146294_l)) / 2,
            (this.field_146295_m - 20) / 2,
            min(400, this.field_146294_l),
            20
        )
        field.func_146203_f(10000)
        if (this.startText != null) {
            this.field.field_146216_j = this.startText
            this.startText = null
        }
        field.func_146195_b(true)
        // Puts the cursor after any preset text so typing appends to it.
        field.func_146190_e(this.field.field_146216_j.length)
        this.success = GuiButton(
            0, this.field_146294_l / 2 - 60, this.field_146295_m / 2 + 20,
            55, 20, I18n.func_135052_a("quests_button_accept")
        )
        this.exit = GuiButton(
            0, this.field_146294_l / 2 + 5, this.field_146295_m / 2 + 20,
            55, 20, I18n.func_135052_a("quests_button_exit")
        )
        field_146292_n.add(success)
        field_146292_n.add(exit)
    }

    override fun func_146281_b() {
        super.func_146281_b()
        Keyboard.enableRepeatEvents(false)
    }

    override fun func_73868_f(): Boolean {
        return false
    }

    override fun func_73863_a(mouseX: Int, mouseY: Int, partialTicks: Float) {
        func_146276_q_()
        super.func_73863_a(mouseX, mouseY, partialTicks)
        field.func_146194_f()
    }

    override fun func_73864_a(mouseX: Int, mouseY: Int, mouseButton: Int) {
        super.func_73864_a(mouseX, mouseY, mouseButton)
        this.field.func_146192_a(mouseX, mouseY, mouseButton)
    }

    override fun func_73869_a(typedChar: Char, keyCode: Int) {
        val text: String? = this.field.field_146216_j
        try {
            // Keys the field does not consume go to the base screen's key handling.
            if (!this.field.func_146201_a(typedChar, keyCode)) {
                super.func_73869_a(typedChar, keyCode)
            }
        } catch (e: StringIndexOutOfBoundsException) {
            // Восстанавливаем прежний текст, если поле выбросило исключение при вводе
            this.field.field_146216_j = text
        }
    }

    override fun func_73876_c() {
        super.func_73876_c()
        this.field.func_146178_a()
    }

    override fun func_146284_a(button: GuiButton) {
        // The same converted string goes to both callbacks, so a cancel handler also sees the "§"
        // form.
        val s: String = field.func_146179_b().replace("&", "§")
        if (button == this.success) this.onComplete.invoke(s)
        else if (button == this.exit) this.onExit.invoke(s)
    }
}

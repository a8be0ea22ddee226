/*
 * A full screen for picking an item stack. The layout is rebuilt on each init from
 * PartScrollItems.rect: a search field goes above the list, and accept and exit buttons go below
 * it. Mouse and key input goes first to a GuiOperator holding the scroll and inventory-switch
 * parts. Either button hands PartScrollItems.lastChosen, which may be null, to its callback.
 */
package su.ixneren.quests.client.gui.base.chooseItem

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiButton
import net.minecraft.client.gui.GuiScreen
import net.minecraft.client.gui.GuiTextField
import net.minecraft.client.resources.I18n
import net.minecraft.item.ItemStack
import su.ixneren.quests.client.gui.lib.GuiOperator
import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.utils.client.CMCUtils

class GuiChooseItem(
    val onComplete: (ItemStack?) -> Unit,
    val onExit: (ItemStack?) -> Unit = {
        Minecraft.func_71410_x().run {
            func_147108_a(
                (field_71462_r as? GuiChooseItem)?.prev
            )
        }
    }) : GuiScreen(), IGui {
    // This is captured at construction, so it holds the screen that was shown before this one. The
    // default onExit returns to it.
    var prev : GuiScreen? = Minecraft.func_71410_x().field_71462_r
    lateinit var success : GuiButton
    lateinit var exit : GuiButton

    val operator = GuiOperator()
    // Tooltip lines are cleared at the start of every frame. They are drawn after the parts, so
    // they appear on top of them.
    var linesToDraw = arrayListOf<String>()

    init {
        operator.addPart(PartScrollItems)
    }

    override fun func_73866_w_() {
        CMCUtils.updateResolution()
        super.func_73866_w_()
        // Clearing first stops the parts from being added twice when init runs again, such as
        // after a resize.
        operator.clear()
        operator.addPart(PartScrollItems)
        operator.addPart(PartSwitchInvType)

        PartScrollItems.scroll.addScroll(0F)
        val scrollRect = PartScrollItems.rect
        // A fresh field is created on each init, 25 pixels above the list. For scrollRect.y = 60
        // it sits at y 35 and is 20 high.
        PartScrollItems.search = GuiTextField(
            field_146297_k.field_71466_p,
            scrollRect.x.toInt(),
            (scrollRect.y - 25).toInt(),
            scrollRect.w.toInt(),
            20
        )

        // Both buttons use id 0, so func_146284_a tells them apart by reference. Each is 60 wide,
        // placed at centre -65 and centre +5, which leaves a 10-pixel gap between them.
        success = GuiButton(0, field_146294_l / 2 - 65, (scrollRect.y + scrollRect.h + 10).toInt(), 60, 20, I18n.func_135052_a("quests_button_accept"))
        exit = GuiButton(0, field_146294_l / 2 + 5, (scrollRect.y + scrollRect.h + 10).toInt(), 60, 20, I18n.func_135052_a("quests_button_exit"))

        field_146292_n.add(success)
        field_146292_n.add(exit)
    }

    override fun func_73863_a(mouseX: Int, mouseY: Int, partialTicks: Float) {
        linesToDraw.clear()
        func_146276_q_()
        super.func_73863_a(mouseX, mouseY, partialTicks)

        operator.drawParts(mouseX, mouseY)
        func_146283_a(linesToDraw, mouseX, mouseY)
    }

    override fun func_73868_f() = false

    override fun func_73864_a(mouseX: Int, mouseY: Int, mouseButton: Int) {
        // A non-null result means a part consumed the event. Null falls through to the default
        // GuiScreen handling. The same rule holds for release, key and mouse input.
        operator.mouseClicked(mouseX, mouseY, mouseButton) ?: super.func_73864_a(mouseX, mouseY, mouseButton)
    }

    override fun func_146286_b(mouseX: Int, mouseY: Int, state: Int) {
        operator.mouseReleased(mouseX, mouseY, state) ?: super.func_146286_b(mouseX, mouseY, state)
    }

    override fun func_73869_a(typedChar: Char, keyCode: Int) {
        operator.keyTyped(typedChar, keyCode) ?: super.func_73869_a(typedChar, keyCode)
    }

    override fun func_146274_d() {
        operator.mouseInput() ?: super.func_146274_d()
    }

    override fun func_146284_a(button: GuiButton) {
        // The selection is read when the button is pressed, not when the stack was chosen.
        val currentStack = PartScrollItems.lastChosen
        if (button == success) {
            onComplete(currentStack)
        } else if (button == exit) {
            onExit(currentStack)
        }
    }

}

/*
 * Base quest screen: construction saves the current scale and forces it to 2, and closing shuts
 * down the operator and restores the saved value. Each draw clears the shared line list, draws the
 * background texture at screen-relative coordinates, lets the operator draw its parts, then draws
 * the collected lines at the mouse. Mouse and key events go to the operator first and reach the
 * default handling only when it returns null.
 */
package su.ixneren.quests.client.gui.quests.abstract_

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiScreen
import net.minecraft.util.ResourceLocation
import org.lwjgl.input.Keyboard
import su.ixneren.quests.client.gui.lib.GuiOperator
import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.client.gui.quests.EditorVars
import su.ixneren.quests.utils.client.CMCUtils
import su.ixneren.quests.utils.client.CMCUtils.toH
import su.ixneren.quests.utils.client.CMCUtils.toW

abstract class GuiQuestsAbs : GuiScreen(), IGui {

    companion object {
        /**
         * Shared by every screen. Parts add to it while they are drawn, and it is emptied at the
         * start of each draw.
         */
        var linesToDraw = ArrayList<String>()
    }

    abstract val questPane: AbsPartQuestPane

    /**
     * Captured before the init block below forces scale 2. Initializers run in declaration order,
     * so moving this after it would save 2. The shared visit screen is built once, so its opener
     * captures the scale again on each later opening.
     */
    var lastScale = Minecraft.func_71410_x().field_71474_y.field_74335_Z

    init {
        Minecraft.func_71410_x().field_71474_y.field_74335_Z = 2
    }

    var needRebuildPos = false

    /**
     * Subclasses register their parts on it in their own init blocks.
     */
    val operator = GuiOperator()

    override fun func_73866_w_() {
        CMCUtils.updateResolution()

        super.func_73866_w_()


        // Drops any drag and selection state left from earlier use each time the screen is set up.
        EditorVars.currentMoving.clear()
        EditorVars.selected.clear()
    }

    override fun func_73863_a(mouseX: Int, mouseY: Int, partialTicks: Float) {
        linesToDraw.clear()

        val screen = CMCUtils.screenRect

        field_146297_k.func_110434_K().func_110577_a(ResourceLocation("metaquests", "textures/gui/container.png"))
        drawTexture(
            screen.toW(55),
            screen.toH(123),
            screen.toW(1816),
            screen.toH(907)
        )
        operator.drawParts(mouseX, mouseY)

        // Drawn last so the lines sit above the parts.
        func_146283_a(linesToDraw, mouseX, mouseY)
    }

//    <-- MOUSE INTERACTION -->

    override fun func_73864_a(mouseX: Int, mouseY: Int, mouseButton: Int) {
        // Null means no part handled the click.
        if (operator.mouseClicked(mouseX, mouseY, mouseButton) == null) {
            super.func_73864_a(mouseX, mouseY, mouseButton)
        }
    }

    override fun func_146286_b(mouseX: Int, mouseY: Int, mouseButton: Int) {
        if (operator.mouseReleased(mouseX, mouseY, mouseButton) == null) {
            super.func_146286_b(mouseX, mouseY, mouseButton)
        }
    }

    override fun func_73869_a(typedChar: Char, keyCode: Int) {
        // Ctrl+D clears the selection
        if (Keyboard.isKeyDown(Keyboard.KEY_D) && func_146271_m()) {
            EditorVars.selected.clear()
        }

        if (operator.keyTyped(typedChar, keyCode) == null) {
            super.func_73869_a(typedChar, keyCode)
        }
    }

    override fun func_146274_d() {
        if (operator.mouseInput() == null) {
            super.func_146274_d()
        }
    }

    override fun func_146281_b() {
        operator.close()
        Minecraft.func_71410_x().field_71474_y.field_74335_Z = lastScale
    }

    override fun func_73868_f(): Boolean {
        return false
    }
}

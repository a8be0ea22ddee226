/*
 * Lists the callbacks a part can override. Input handlers return true to consume the event, which
 * stops GuiOperator from offering it to later parts.
 */
package su.ixneren.quests.client.gui.lib

import net.minecraft.client.Minecraft

interface IGuiPart {
    fun onAdded() {}
    fun onClose() {}

    fun draw(mx: Int, my: Int) {}
    fun click(mx: Int, my: Int): Boolean = false
    fun release(mx: Int, my: Int): Boolean = false
    fun mouseInput(): Boolean = false
    fun over(mx: Int, my: Int): Boolean = false
    fun typed(typedChar: Char, key: Int): Boolean = false

    fun mc(): Minecraft = Minecraft.func_71410_x()
    fun getDeltaFrameTime(): Float {
        // Returns 1 divided by the field, for example 50 gives 0.02, and returns 0 when the field
        // is zero instead of dividing.
        return if (Minecraft.field_71470_ab == 0) 0f
        else 1f / Minecraft.field_71470_ab
    }
}

/*
 * Keeps an ordered list of GUI parts and routes screen events to them. Drawing runs from the last
 * part to the first, so earlier parts paint on top. Clicks, releases, input and keys go from first
 * to last and stop at the first part that returns true.
 */
package su.ixneren.quests.client.gui.lib

import java.io.IOException

class GuiOperator : IGui {
    var hasAfterInitClick = false
    val guiParts = arrayListOf<IGuiPart>()
    var timeLastInit = System.currentTimeMillis()

    fun clear() {
        guiParts.clear()
    }

    fun <T : IGuiPart> addPart(part: T): T {
        guiParts.add(part)
        // Adding a part restarts the click cooldown and clears the accepted-click flag, so
        // releases are dropped until a new click passes the cooldown.
        part.onAdded()
        timeLastInit = System.currentTimeMillis()
        hasAfterInitClick = false
        return part
    }

    fun close() {
        guiParts.forEach(IGuiPart::onClose)
    }

    fun drawParts(mouseX: Int, mouseY: Int) {
        // The list is reversed so index 0 is drawn last and appears above later parts, matching
        // its first turn at input.
        guiParts.reversed().forEach { it.draw(mouseX, mouseY) }
    }

    fun mouseInput() = guiParts.firstOrNull { it.mouseInput() }

    // Clicks are ignored for a short time after a part was added
    fun mouseClicked(mouseX: Int, mouseY: Int, mouseButton: Int): IGuiPart? {
        // With the 250 ms limit, a click 200 ms after addPart returns null and leaves
        // hasAfterInitClick false.
        return (if (System.currentTimeMillis() - timeLastInit > TIME_SINCE_CAN_CLICK) {
            hasAfterInitClick = true
            guiParts.firstOrNull { it.click(mouseX, mouseY) }
        } else null)
    }

    fun mouseReleased(mouseX: Int, mouseY: Int, mouseButton: Int): IGuiPart? {
        // A release is dropped if no click has passed the cooldown since the last addPart.
        return (if (hasAfterInitClick && System.currentTimeMillis() - timeLastInit > TIME_SINCE_CAN_CLICK) {
            guiParts.firstOrNull { it.release(mouseX, mouseY) }
        } else null)
    }

    @Throws(IOException::class)
    fun keyTyped(typedChar: Char, keyCode: Int): IGuiPart? =
        guiParts.firstOrNull { it.typed(typedChar, keyCode) }

    companion object {
        const val TIME_SINCE_CAN_CLICK = 250
    }
}

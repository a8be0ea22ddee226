/*
 * Keeps at most one Swing window open at a time. Assigning currentApplet closes the previous
 * applet before opening the new one, and mcTick clears it when it becomes invalid.
 */
package su.ixneren.quests.client.gui.swing

import net.minecraft.client.Minecraft

object SwingRunner {
    var currentApplet: SwingApplet? = null
        set(value) {
            field?.let(this::closeApplet)
            field = value
            field?.let(this::openApplet)
        }

    // Drops the current applet once it reports itself invalid or the game loses focus.
    fun mcTick() = currentApplet
        .let { applet ->
            if (
                (applet == null)
                    || !applet.isValidMc()
                    || !Minecraft.func_71410_x().field_71425_J
            ) currentApplet = null
        }

    /**
     * init must build the components before the window is shown, and afterStart runs only once it
     * is visible.
     */
    private fun openApplet(
        applet: SwingApplet
    ) {
        applet.init()
        applet.isVisible = true
        applet.afterStart()
    }

    private fun closeApplet(
        applet: SwingApplet
    ) {
        applet.onClose()
        applet.isVisible = false
        applet.dispose()
    }
}

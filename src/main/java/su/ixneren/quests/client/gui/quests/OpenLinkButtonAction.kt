/*
 * Callback that opens the stored URI in the system browser through AWT Desktop. It does nothing
 * when desktop or browse support is absent.
 */
package su.ixneren.quests.client.gui.quests

import java.awt.Desktop
import java.net.URI

class OpenLinkButtonAction(private val link: URI) : () -> Unit {
    override fun invoke() {
        if (Desktop.isDesktopSupported()) {

            val desktop = Desktop.getDesktop()
            if (desktop.isSupported(Desktop.Action.BROWSE)) {
                desktop.browse(link)
            }
        }
    }
}

/*
 * Base Swing window with a title and a width-height pair; afterStart applies that size, centers
 * the window and requests focus.
 */
package su.ixneren.quests.client.gui.swing

import javax.swing.JFrame

abstract class SwingApplet(headline: String, val size: Pair<Int, Int>): JFrame(headline) {

    open fun init() {

    }

    open fun afterStart()  {
        setSize(size.first, size.second)
        setLocationRelativeTo(null)
        requestFocus()
    }

    abstract fun onClose()

    abstract fun isValidMc(): Boolean

}

/*
 * Swing window for editing a long text: init builds a wrapping text area in a scroll pane above
 * Reset and Save buttons. Save passes the current text to onEnd, and Reset restores originalText.
 */
package su.ixneren.quests.client.gui.swing

import java.awt.Color
import java.awt.event.ActionEvent
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent

import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.JButton
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.WindowConstants
import javax.swing.border.TitledBorder

class SwingBigTextArea(val originalText: String, val onEnd: (String) -> Unit, val isValid: (SwingBigTextArea) -> Boolean = { true }): SwingApplet("Edit text", 900 to 600) {

    lateinit var text: JTextArea
    lateinit var save: JButton
    lateinit var reset: JButton

    lateinit var panel: JPanel
    lateinit var scrollPane: JScrollPane

    override fun init() {
        super.init()

        defaultCloseOperation = WindowConstants.DISPOSE_ON_CLOSE

        panel = JPanel()
        panel.layout = BoxLayout(panel, BoxLayout.PAGE_AXIS)

        text = JTextArea(originalText, 30, 75).apply {
            border = TitledBorder(BorderFactory.createLineBorder(Color.GRAY, 1, true), "Text")
            lineWrap = true
            wrapStyleWord = true
        }


        // add returns its argument, so the cast yields the scroll pane that was just added.
        scrollPane = panel.add(JScrollPane(text)) as JScrollPane

        val buttons = JPanel()
        reset = JButton("Reset").also(buttons::add)
        save = JButton("Save").also(buttons::add)

        reset.addActionListener(this::resetClicked)
        save.addActionListener(this::saveClicked)

        panel.add(buttons)

        setContentPane(panel)
        // pack sizes the frame to the 30-row, 75-column area; afterStart in SwingApplet later
        // resizes it to 900 by 600.
        pack()

        addWindowListener(object : WindowAdapter() {
            override fun windowClosing(e: WindowEvent) {
                // Only closing through the window frame clears SwingRunner.currentApplet; Save
                // neither closes the window nor clears it.
                SwingRunner.currentApplet = null
            }
        })
    }

    private fun resetClicked(event: ActionEvent) {
        text.text = originalText
    }

    private fun saveClicked(event: ActionEvent) {
        onEnd(text.text)
    }

    override fun onClose() {

    }

    // Delegates to the isValid predicate, which defaults to always returning true.
    override fun isValidMc(): Boolean {
        return isValid(this)
    }
}

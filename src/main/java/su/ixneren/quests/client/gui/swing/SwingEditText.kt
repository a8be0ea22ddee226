/*
 * Shows a window for editing a title, a subtitle and an optional description, and hands the edited
 * text to the onEnd callback. init builds every component and must run before any handler, because
 * the lateinit fields stay unset until then. description is assigned only when useDescription is
 * true, so each use of it is guarded by that flag. Reset restores the constructor strings, Save
 * passes the current text to onEnd without closing the window itself, and isValidMc asks the
 * isValid lambda whether the window should stay open.
 */
package su.ixneren.quests.client.gui.swing

import java.awt.Color
import java.awt.event.ActionEvent

import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.JButton
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.JTextField
import javax.swing.border.TitledBorder

class SwingEditText(
    val originalTitle: String,
    val originalSubtitle: String,
    val originalDescription: String,
    val onEnd: (
        title: String,
        subtitle: String,
        description: String,
    ) -> Unit,
    val useDescription: Boolean = true,
    val isValid: SwingEditText.() -> Boolean = { true },
) : SwingApplet("Edit text", 900 to 700) {

    lateinit var title: JTextField
    lateinit var subtitle: JTextField
    // Stays uninitialized when useDescription is false, and reading it then throws
    // UninitializedPropertyAccessException.
    lateinit var description: JTextArea
    lateinit var save: JButton
    lateinit var reset: JButton

    lateinit var panel: JPanel

    override fun init() {
        super.init()
        defaultCloseOperation = DISPOSE_ON_CLOSE

        panel = JPanel().apply {
            layout = BoxLayout(this, BoxLayout.PAGE_AXIS)
        }

        title = JTextField(originalTitle, 75).apply {
            font = font.deriveFont(24F)
        }.also(panel::add)
        subtitle = JTextField(originalSubtitle, 75).apply {
            font = font.deriveFont(24F)
        }.also(panel::add)
        if (useDescription) {
            description = JTextArea(originalDescription, 20, 50).apply {
                font = font.deriveFont(24F)
                lineWrap = true
                wrapStyleWord = true
            }.also {
                panel.add(JScrollPane(it))
            }
        }

        title.border = TitledBorder(
            BorderFactory.createLineBorder(Color.GRAY, 1, true),
            "Title",
        )

        subtitle.border = TitledBorder(
            BorderFactory.createLineBorder(Color.GRAY, 1, true),
            "Subtitle",
        )

        if (useDescription) {
            description.border = TitledBorder(
                BorderFactory.createLineBorder(Color.GRAY, 1, true),
                "Description",
            )
        }

        // Puts Reset and then Save side by side in one nested panel below the fields; save is
        // assigned inside the block, while reset takes the button the block returns.
        reset = JButton("Reset").let {
            panel.add(
                JPanel().apply {
                    add(it)

                    save = JButton("Save").also(::add)
                }
            )

            it
        }

        reset.addActionListener(::resetClicked)
        save.addActionListener(::saveClicked)

        contentPane = panel
        pack()
    }

    private fun resetClicked(e: ActionEvent) {
        title.text = originalTitle
        subtitle.text = originalSubtitle
        if (useDescription)
            description.text = originalDescription
    }

    private fun saveClicked(e: ActionEvent) {
        onEnd(
            title.text,
            subtitle.text,
            if (useDescription) description.text
            else ""
        )
    }

    override fun onClose() = Unit
    // SwingRunner.mcTick polls this, and a false result makes the runner close and dispose the
    // window.
    override fun isValidMc() = isValid.invoke(this)
}

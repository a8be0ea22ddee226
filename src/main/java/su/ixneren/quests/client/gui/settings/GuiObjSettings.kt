/*
 * A base settings screen that shows a vertical list of editable parameter rows under a fixed
 * 20-unit header, with confirm and reject icon buttons in the header and a scrollbar on the right
 * edge. Rows are registered with addParam, and subclasses supply onConfirm and onReject. Each
 * frame the rows are drawn in order, shifted by the scroll offset and clipped below the header,
 * and a mouse release is passed to every row's click. Some rows change their value in place;
 * others open a child screen whose callback stores the new value and reopens this screen. Hover
 * text gathered while drawing is shown as a tooltip at the end of the frame.
 */
package su.ixneren.quests.client.gui.settings

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max
import net.minecraft.client.gui.GuiScreen
import net.minecraft.item.ItemStack
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.util.EnumChatFormatting
import net.minecraft.util.ResourceLocation
import su.ixneren.quests.client.gui.base.GuiInput
import su.ixneren.quests.client.gui.base.GuiScrollingList
import su.ixneren.quests.client.gui.base.ICallBackReceiver
import su.ixneren.quests.client.gui.base.chooseItem.GuiChooseItem
import su.ixneren.quests.client.gui.lib.GuiOperator
import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.client.gui.lib.PartButtonTexture
import su.ixneren.quests.client.gui.lib.Scroll
import su.ixneren.quests.utils.McUsedStack
import su.ixneren.quests.utils.Rect
import su.ixneren.quests.utils.client.ZGraphic

abstract class GuiObjSettings : GuiScreen(), IGui {

    val operator = GuiOperator()

    /**
     * Cleared at the start of every frame and filled by at most one row, because a row only adds
     * lines while the list is still empty; it is drawn after everything else.
     */
    val linesToHover = arrayListOf<String>()
    /**
     * A copy-on-write list iterates over a snapshot, so adding or removing rows while the draw or
     * click loop runs does not throw.
     */
    val params = CopyOnWriteArrayList<Param>()
    val scroll = object : Scroll() {
        // The scrollable height is the row count times the row height; for example, 10 rows give
        // 120.
        override fun fullScrollingSize(): Float {
            return params.size * PARAM_H
        }

        override fun drawScroll(mx: Int, my: Int, scrollY: Float, scrollH: Float) {
            // The dark track starts two units above START_Y, at the header's bottom edge. The
            // white thumb is placed relative to the top of the click rectangle, offset by scrollY.
            drawRectF(field_146294_l - SCROLL_W, START_Y - 2, field_146294_l, field_146295_m, 0x55000000)
            drawRectRounded(
                field_146294_l - SCROLL_W,
                getClickedRect().y + scrollY,
                SCROLL_W,
                scrollH,
                0xFFFFFFFF,
                2
            )
        }

        override fun getWheelScrollingRect(): Rect {
            // The wheel scrolls the list wherever the pointer is on the screen.
            return Rect(0, 0, field_146294_l, field_146295_m)
        }

        override fun getClickedRect(): Rect {
            // Dragging works only in the right-hand strip from START_Y down, which is the same
            // vertical range the rows use.
            return Rect(field_146294_l - SCROLL_W, START_Y, SCROLL_W, field_146295_m - START_Y)
        }

    }

    /**
     * Both buttons are created at 0,0 and get their real position in func_73866_w_, which uses the
     * screen width.
     */
    val confirmBtn =
        PartButtonTexture(
            0f,
            0f,
            BTN_SIZE,
            BTN_SIZE,
            ResourceLocation("metaquests", "textures/gui/icons/accept.png")
        ) {
            onConfirm()
        }
    val rejectButton =
        PartButtonTexture(
            0f,
            0f,
            BTN_SIZE,
            BTN_SIZE,
            ResourceLocation("metaquests", "textures/gui/icons/cancel.png")
        ) {
            onReject()
        }


    /**
     * Once a part is registered with operator, it is drawn and receives mouse events through the
     * operator calls below.
     */
    init {

        operator.addPart(scroll)

        operator.addPart(confirmBtn)
        operator.addPart(rejectButton)

    }

    override fun func_73866_w_() {
        super.func_73866_w_()

        // With a width of 400, confirm sits at x 382 and reject at 362. That leaves a 4-unit gap
        // between the two 16-unit icons, both at y 2 inside the header.
        confirmBtn.x = field_146294_l - BTN_SIZE - 2
        rejectButton.x = field_146294_l - BTN_SIZE * 2 - 6
        confirmBtn.y = 2f
        rejectButton.y = confirmBtn.y

    }


    fun addParam(param: Param) {
        params.add(param)
    }

    fun removeParam(param: Param) {
        params.remove(param)
    }

    /**
     * The drawing order is background, header, clipped rows, then operator parts on top, then the
     * tooltip last so nothing covers it.
     */
    override fun func_73863_a(mouseX: Int, mouseY: Int, partialTicks: Float) {
        linesToHover.clear()
        func_146276_q_()

        // If the scroll is 30, the first row starts at y -8 and is hidden by the scissor below.
        var y = startY

        drawRectF(0, 0, field_146294_l, 20f, 0x66444444)
        drawStringF(EnumChatFormatting.BOLD.toString() + "MetaQuests", 4, 4.0, 0xFFFFFF, 1.5f)

        ZGraphic.enableScissor()
        // Clipping starts at START_Y, so rows scrolled upward do not draw over the header.
        scissorTest(0, START_Y, field_146294_l, field_146295_m)
        for (param in params) {
            param.draw(y, mouseX, mouseY)
            y += PARAM_H
        }

        ZGraphic.disableScissor()

        operator.drawParts(mouseX, mouseY)

        func_146283_a(linesToHover, mouseX - 5, mouseY + 10)

    }

    /**
     * Rows react on mouse release, while the operator parts get the press in func_73864_a and the
     * release after the rows.
     */
    override fun func_146286_b(mouseX: Int, mouseY: Int, state: Int) {
        super.func_146286_b(mouseX, mouseY, state)

        var y = startY

        for (param in params) {
            // Rows scrolled under the header are clipped from view, so they take no click there.
            if (mouseY >= START_Y) param.click(y, mouseX, mouseY)
            y += PARAM_H
        }

        operator.mouseReleased(mouseX, mouseY, state)
    }

    override fun func_73864_a(mouseX: Int, mouseY: Int, mouseButton: Int) {
        super.func_73864_a(mouseX, mouseY, mouseButton)

        operator.mouseClicked(mouseX, mouseY, mouseButton)
    }

    override fun func_146274_d() {
        super.func_146274_d()
        operator.mouseInput()
    }

    abstract fun onConfirm()
    abstract fun onReject()

    /**
     * The value lambda produces the right-hand text and the hovered lambda produces the tooltip
     * lines. Both receive the row and cast it, because arguments to a super constructor call
     * cannot refer to this.
     */
    abstract inner class Param(
        val name: String,
        val value: (Param) -> String,
        val hovered: (Param) -> List<String>
    ) {
        open fun draw(y: Float, mx: Int, my: Int) {
            drawStringF(name, 2, y + 2, 0xFFFFFF)
            val rect = getRect(y)
            // Hover is ignored above START_Y, where the row is clipped away.
            if (rect.contains(mx, my) && my >= START_Y && linesToHover.isEmpty()) {
                linesToHover.addAll(hovered.invoke(this))
                drawRectF(rect.x, rect.y, rect.x + rect.w, rect.y + rect.h, 0x66FFFFFF)
            }

            val text = value.invoke(this)
            // The value is right-aligned, but it is never placed closer than 5 units after the
            // name. With a row width of 388, a name of width 40 and a text of width 30, x is
            // max(45, 356) = 356.
            drawStringF(text, max(5 + strW(name).toDouble(), rect.w - strW(text) - 2), y + 2, 0xFFFFFF)
        }

        abstract fun click(y: Float, mx: Int, my: Int)

        // The row spans the full width except the scrollbar strip.
        fun getRect(y: Float) = Rect(0, y, field_146294_l - SCROLL_W, PARAM_H)
    }

    /**
     * The default is the starting value unless one is passed. A click opens a text input prefilled
     * with the current value.
     */
    inner class ParamString(
        var curValue: String,
        name: String,
        val default: String = curValue
    ) : Param(
        name, { EnumChatFormatting.GOLD.toString() + (it as ParamString).curValue },
        {
            arrayListOf(
                EnumChatFormatting.UNDERLINE.toString() + name, "", EnumChatFormatting.AQUA
                    .toString() + "Default: " + EnumChatFormatting.WHITE + '"' + default + '"'
            )
        }
    ) {
        override fun click(y: Float, mx: Int, my: Int) {
            if (getRect(y).contains(mx, my)) {
                field_146297_k.func_147108_a(
                    GuiInput({
                        curValue = it
                        field_146297_k.func_147108_a(this@GuiObjSettings)
                    }).also { input -> input.startText = curValue }
                )
            }
        }
    }

    /**
     * A click opens a list over raw with the current entry given as the selection, and the chosen
     * entry replaces curValue.
     */
    inner class ParamStringList(
        var curValue: String,
        val raw: Collection<String>,
        name: String,
        val default: String = curValue
    ) : Param(
        name, { EnumChatFormatting.GOLD.toString() + (it as ParamStringList).curValue },
        {
            arrayListOf(
                EnumChatFormatting.UNDERLINE.toString() + name, "", EnumChatFormatting.AQUA
                    .toString() + "Default: " + EnumChatFormatting.WHITE + '"' + default + '"'
            )
        }
    ) {
        override fun click(y: Float, mx: Int, my: Int) {
            if (getRect(y).contains(mx, my)) {
                field_146297_k.func_147108_a(
                    GuiScrollingList(raw, curValue, {
                        curValue = it
                        field_146297_k.func_147108_a(this@GuiObjSettings)
                    })
                )

            }
        }
    }

    /**
     * If func_146272_n() is false, a click opens an item chooser; otherwise it opens free text
     * input for the raw value.
     */
    inner class ParamIco(
        var curValue: String,
        name: String,
        val default: String = curValue
    ) : Param(
        name,
        { EnumChatFormatting.GOLD.toString() + (it as ParamIco).curValue },
        {
            arrayListOf(
                EnumChatFormatting.UNDERLINE.toString() + name,
                "",
                EnumChatFormatting.AQUA.toString() + "Default: " + EnumChatFormatting.WHITE + '"' + default + '"'
            )
        }
    ) {
        override fun click(y: Float, mx: Int, my: Int) {
            if (getRect(y).contains(mx, my)) {

                if (!GuiScreen.func_146272_n()) {
                    field_146297_k.func_147108_a(
                        GuiChooseItem({
                            // Closing the chooser without an item leaves the value unchanged, and
                            // this callback does not reopen the screen.
                            if (it != null) {
                                curValue =
                                    "STACK::${McUsedStack(it).writeToNBT(NBTTagCompound())}"
                                field_146297_k.func_147108_a(this@GuiObjSettings)
                            }
                        })
                    )
                } else {
                    field_146297_k.func_147108_a(
                        GuiInput({
                            curValue = it
                            field_146297_k.func_147108_a(this@GuiObjSettings)
                        }).also { input -> input.startText = curValue }
                    )
                }
            }
        }
    }

    /**
     * Open so that subclasses can override how curValue and default are stored. onChange is
     * notified after every chooser result.
     */
    open inner class ParamStack(
        open var curValue: ItemStack?,
        name: String,
        open val default: ItemStack? = curValue
    ) : Param(
        name,
        { (it as ParamStack).curValue?.func_82833_r() ?: "empty" },
        {
            val s = default?.func_82833_r() ?: "empty"
            arrayListOf(
                EnumChatFormatting.UNDERLINE.toString() + name,
                "",
                EnumChatFormatting.AQUA.toString() + "Default: " + EnumChatFormatting.WHITE + '"' + s + '"'
            )
        }
    ) {

        var onChange: ICallBackReceiver<ParamStack>? = null

        // This constructor leaves default equal to the starting stack.
        constructor(curValue: ItemStack?, name: String, callBacker: ICallBackReceiver<ParamStack>) : this(
            curValue,
            name
        ) {
            this.onChange = callBacker
        }

        override fun click(y: Float, mx: Int, my: Int) {
            // Clicks are ignored while func_146272_n() is true.
            if (getRect(y).contains(mx, my) && !GuiScreen.func_146272_n()) {
                field_146297_k.func_147108_a(
                    GuiChooseItem({
                        callBack(it)
                    })
                )

            }
        }

        // With a null stack, curValue is kept and this screen is not reopened, yet onChange is
        // still called with null.
        fun callBack(stack: ItemStack?) {
            if (stack != null) {
                curValue = stack
                field_146297_k.func_147108_a(this@GuiObjSettings)
            }
            onChange?.callBack(this, stack)
        }
    }

    inner class ParamBoolean(
        var curValue: Boolean,
        name: String,
        val default: Boolean = curValue
    ) : Param(
        name,
        { EnumChatFormatting.GOLD.toString() + (it as ParamBoolean).curValue },
        {
            arrayListOf(
                EnumChatFormatting.UNDERLINE.toString() + name,
                "",
                EnumChatFormatting.AQUA.toString() + "Default: " + EnumChatFormatting.WHITE + '"' + default + '"'
            )
        }
    ) {
        override fun click(y: Float, mx: Int, my: Int) {
            if (getRect(y).contains(mx, my)) {
                // The value toggles in place with no screen change, so it takes effect on the next
                // frame.
                curValue = !curValue
            }
        }
    }

    inner class ParamInt(
        var curValue: Int,
        name: String,
        val default: Int = curValue
    ) : Param(
        name,
        { EnumChatFormatting.GOLD.toString() + (it as ParamInt).curValue },
        {
            arrayListOf(
                EnumChatFormatting.UNDERLINE.toString() + name,
                "",
                EnumChatFormatting.AQUA.toString() + "Default: " + EnumChatFormatting.WHITE + '"' + default + '"'
            )
        }
    ) {
        override fun click(y: Float, mx: Int, my: Int) {
            if (getRect(y).contains(mx, my)) {
                // The input starts with the current number as text, and only text that parses as
                // an Int closes it.
                field_146297_k.func_147108_a(
                    GuiInput({
                        try {
                            curValue = Integer.parseInt(it)
                            field_146297_k.func_147108_a(this@GuiObjSettings)

                        } catch (e: NumberFormatException) {
                            // not a number: stay on the input screen
                        }
                    }).also { input -> input.startText = curValue.toString() }
                )

            }
        }
    }

    inner class ParamEnum<T : Enum<*>>(
        val `enum`: Array<T>,
        var curValue: T,
        name: String,
        val default: T = curValue
    ) : Param(
        name,
        { EnumChatFormatting.GOLD.toString() + (it as ParamEnum<*>).curValue },
        {
            // The tooltip lists every constant after the default, with the current one marked "+"
            // and the others "-".
            mutableListOf(
                EnumChatFormatting.UNDERLINE.toString() + name, "",
                EnumChatFormatting.AQUA.toString() + "Default: " + EnumChatFormatting.WHITE + '"' + default.name + '"',
                ""
            ).also { list ->
                `enum`.forEach { v ->
                    if (v == (it as ParamEnum<*>).curValue) list.add(EnumChatFormatting.AQUA.toString() + '+' + v.name)
                    else list.add(EnumChatFormatting.GRAY.toString() + '-' + v.name)
                }
            }
        }
    ) {
        override fun click(y: Float, mx: Int, my: Int) {

            if (getRect(y).contains(mx, my)) {

                // Values cycle forward and wrap around. With 3 constants and the current one at
                // index 2, the index becomes 3 and wraps to 0. A value missing from the array
                // gives -1 + 1 = 0, which selects the first constant.
                val index = `enum`.indexOf(curValue) + 1

                curValue = `enum`[if (index == `enum`.size) 0 else index]

            }

        }
    }


    /**
     * Recomputed from the scroll offset on every access, so draw and click always agree on row
     * positions within a frame.
     */
    val startY: Float get() = START_Y - scroll.scroll.toFloat()

    companion object {
        // START_Y leaves 2 units below the 20-unit header. PARAM_H is the height of each row, and
        // SCROLL_W is the width of the scrollbar strip that rows leave free.
        const val START_Y = 22f
        const val BTN_SIZE = 16f
        const val PARAM_H = 12f
        const val SCROLL_W = 12f
    }


}

/*
 * A scrollbar base whose subclasses supply the content size, the track rect and the drawing. While
 * the thumb is held, each draw applies the mouse movement since the previous frame as a drag. It
 * then computes the thumb position and height from scroll and passes them to drawScroll. click and
 * release toggle the drag state, mouseInput turns wheel events into scroll changes, and addScroll
 * keeps scroll within 0..maxScroll.
 */
package su.ixneren.quests.client.gui.lib

import kotlin.math.sign
import org.lwjgl.input.Mouse
import su.ixneren.quests.utils.Rect

abstract class Scroll: IGui, IGuiPart {
    var isDown = false
    var lmx = 0
    var lmy = 0
    var scroll = 0.0

    final override fun draw(mx: Int, my: Int) {
        super.draw(mx, my)
        if (isDown) {
            val dx = mx - lmx
            val dy = my - lmy
            moveByDrag(dx, dy)
        }
        val (y, h) = mathYAndH()
        drawScroll(mx, my, y, h)
        // The last mouse position feeds the next frame's drag delta and lets mouseInput, which
        // gets no coordinates, hit-test.
        lmx = mx
        lmy = my
    }

    fun mathYAndH(): Pair<Float, Float> {
        val rect = getClickedRect()
        val maxScroll = maxScroll()
        // Thumb height is track height over content size, clamped to 0.1..1; track 100 and content
        // 400 give 0.25, a 25-high thumb.
        val percentsH = (if (maxScroll == 0f) 1f else rect.h.toFloat() / fullScrollingSize())
            .coerceAtMost(1f)
            .coerceAtLeast(0.1f)
        if (percentsH > 0) {
            val h = rect.h * percentsH
            val freeTrackH = rect.h - h
            // With maxScroll 0 the thumb has the full track height and sits at the top.
            var y = if (maxScroll == 0f) 0.0 else scroll / maxScroll * freeTrackH
            if (reversedY())
                // Mirrors the thumb inside the track so that scroll 0 sits at the bottom.
                y = rect.h - y - h
            return y.toFloat() to h.toFloat()
        }
        return 0f to 0f
    }

    protected abstract fun fullScrollingSize(): Float
    protected abstract fun drawScroll(mx: Int, my: Int, scrollY: Float, scrollH: Float)

    fun moveByDrag(dx: Int, dy: Int) {
        if (dy == 0) return
        val rect = getClickedRect()
        val toAdd = (dy / rect.h) * fullScrollingSize()
        addScroll(toAdd)
    }

    open fun scrollMultiplayer() = 5
    override fun mouseInput(): Boolean {
        if (!over(lmx, lmy) && !getWheelScrollingRect().contains(lmx, lmy)) return super.mouseInput()
        val dWheel = Mouse.getEventDWheel()
        if (dWheel != 0) {
            val rect = getClickedRect()
            val sign = dWheel.sign
            // With multiplier 5, content 400 and track 100, one wheel notch moves 20 units; the
            // negation makes a positive wheel delta lower scroll.
            val toAdd = (sign.toFloat() * scrollMultiplayer() * fullScrollingSize()) / rect.h
            addScroll(-toAdd)
            return true
        }
        return false
    }
    open fun addScroll(amount: Number) {
        if(amount.toFloat() == 0f && scroll == 0.0) return
        scroll += if (reversedY()) -amount.toDouble() else amount.toDouble()
        if(scroll < 0.0)
            scroll = 0.0
        if(scroll > maxScroll())
            scroll = maxScroll().toDouble()
    }

    override fun click(mx: Int, my: Int): Boolean {
        if (over(mx, my)) {
            isDown = true
            return true
        }
        return super.click(mx, my)
    }

    override fun release(mx: Int, my: Int): Boolean {
        isDown = false
        return over(mx, my)
    }

    override fun over(mx: Int, my: Int): Boolean = getClickedRect().contains(mx, my)

    abstract fun getWheelScrollingRect(): Rect
    abstract fun getClickedRect(): Rect
    open fun reversedY() = false

    fun maxScroll(): Float {
        val rect = getClickedRect()
        val subs = fullScrollingSize() - rect.h

        // Content that fits inside the track gives maxScroll 0, so it cannot scroll.
        if (subs < 0) return 0f
        return subs.toFloat()
    }
}

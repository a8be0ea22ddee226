/*
 * Adds helpers to IGui that run drawing code inside a translated matrix, then pop it so the offset
 * does not carry into later draws.
 */
package su.ixneren.quests.client.gui.lib

import su.ixneren.quests.utils.client.ZGraphic

inline fun IGui.pushAndDraw(runnable: () -> Unit, x: Number, y: Number, z: Number) {
    ZGraphic.pushMatrix()
    ZGraphic.translate(x.toFloat(), y.toFloat(), z.toFloat())
    runnable()
    ZGraphic.popMatrix()
}

inline fun IGui.pushAndDraw(runnable: () -> Unit, x: Number, y: Number) {
    // The two-coordinate form uses a z of 0.
    this.pushAndDraw(runnable, x, y, 0f)
}

/**
 * Does the same as the first overload, but takes the lambda last so callers can use
 * trailing-lambda syntax.
 */
inline fun IGui.pushAndDraw(x: Number, y: Number, z: Number, runnable: () -> Unit) {
    ZGraphic.pushMatrix()
    ZGraphic.translate(x.toFloat(), y.toFloat(), z.toFloat())
    runnable()
    ZGraphic.popMatrix()
}

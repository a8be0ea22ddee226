/*
 * Base for UI pieces that report their size and draw themselves at a position.
 */
package su.ixneren.quests.client.util

abstract class DrawableElement {
    abstract val width: Float
    abstract val height: Float
    abstract fun draw(posX: Float, posY: Float, mouseX: Int, mouseY: Int)
}

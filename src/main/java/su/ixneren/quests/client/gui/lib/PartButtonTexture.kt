/*
 * A clickable textured button drawn at x, y, w, h, tinted by hover state, that runs its click
 * lambda when the mouse is released inside its bounds.
 */
package su.ixneren.quests.client.gui.lib

import net.minecraft.util.ResourceLocation
import su.ixneren.quests.utils.Rect

class PartButtonTexture(
    var x: Float,
    var y: Float,
    var w: Float,
    var h: Float,
    val texture: ResourceLocation,
    val click: PartButtonTexture.() -> Unit
): IGui, IGuiPart {

    override fun draw(mx: Int, my: Int) {
        super.draw(mx, my)
        glColor(if (over(mx, my)) 0xFFFFFFFF else 0xAAAAAAAA)
        mc().func_110434_K().func_110577_a(texture)
        drawTexture(x, y, w, h)
    }

    /**
     * A release inside the rect runs click and consumes the event; otherwise the default handling
     * decides.
     */
    override fun release(mx: Int, my: Int): Boolean {
        if (rect.contains(mx, my)) {
            click()
            return true
        }
        return super.release(mx, my)
    }

    override fun over(mx: Int, my: Int): Boolean = rect.contains(mx, my)
    /**
     * Built anew on each access, so changes to x, y, w or h apply at once.
     */
    val rect get() = Rect(x, y, w, h)
}

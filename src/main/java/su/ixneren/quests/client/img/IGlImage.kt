package su.ixneren.quests.client.img

import su.ixneren.quests.client.gui.lib.IGui

/**
 * A loaded image that can be bound as the current texture and drawn.
 */
interface IGlImage : IGui {
    fun bind()

    /**
     * Every argument is a Number, so any numeric type passes without conversion.
     */
    fun draw(x: Number, y: Number, u: Number, v: Number, uW: Number, vH: Number, w: Number, h: Number, tW: Number, tH: Number)

    fun getRefImg(): Int
}

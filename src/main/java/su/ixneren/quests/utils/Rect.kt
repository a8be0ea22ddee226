package su.ixneren.quests.utils

/**
 * A screen rectangle: top-left corner and size. Data class, so equal rectangles are the same map key.
 */
data class Rect(val x: Double, val y: Double, val w: Double, val h: Double) {
    constructor(x: Number, y: Number, w: Number, h: Number) : this(x.toDouble(), y.toDouble(), w.toDouble(), h.toDouble())

    /**
     * A square of side size.
     */
    constructor(x: Number, y: Number, size: Number) : this(x, y, size, size)

    /**
     * Left and top edges inclusive, right and bottom exclusive.
     */
    fun contains(px: Number, py: Number): Boolean {
        val dx = px.toDouble()
        val dy = py.toDouble()
        // Rect(0, 0, 10, 10) holds (0, 0) and (9.5, 9.5) but not (10, 5).
        return dx >= x && dy >= y && dx < x + w && dy < y + h
    }

    /**
     * A rectangle placed relative to this one's corner.
     */
    fun subRect(dx: Number, dy: Number, w: Number, h: Number) = Rect(x + dx.toDouble(), y + dy.toDouble(), w, h)

    companion object {
        // Takes two corners rather than a size: (1, 2, 5, 7) gives x 1, y 2, w 4, h 5.
        operator fun invoke(minX: Number, minY: Number, maxX: Number, maxY: Number) =
            Rect(minX.toDouble(), minY.toDouble(), maxX.toDouble() - minX.toDouble(), maxY.toDouble() - minY.toDouble())
    }
}

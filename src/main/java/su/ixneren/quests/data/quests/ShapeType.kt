/*
 * Lists the ten shapes a ShapeType value can name.
 */
package su.ixneren.quests.data.quests

enum class ShapeType {
    SQUARE,
    COLLECTION,
    RSQUARE,
    DIAMOND,
    PENTAGON,
    HEXAGON,
    OCTAGON,
    GEAR,
    HEART,
    CIRCLE,
}

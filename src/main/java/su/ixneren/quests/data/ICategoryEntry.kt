/*
 * Category entries implement onMove to take a new x, y position.
 */
package su.ixneren.quests.data

interface ICategoryEntry {
    fun onMove(x: Double, y: Double)
}

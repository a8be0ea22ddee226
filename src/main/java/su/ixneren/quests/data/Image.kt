/*
 * Holds an image placed in a quest category, with NBT save and load and a move handler. toNbt and
 * fromNbt use the same keys, so the fields round-trip. onMove stores the new position and sends
 * the whole image to the server.
 */
package su.ixneren.quests.data

import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.client.gui.quests.EditorVars
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketImageChange

data class Image(
    var categoryID: Int = -1,
    var id: Int = QuestsData.INSTANCE.objectsCounter++,
    var imageURL: String = "",
    var pos: Pair<Double, Double> = Pair(0.0, 0.0),
    var size: Pair<Double, Double> = Pair(1.0, 1.0)
) : ICategoryEntry {
    fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        tag.func_74768_a("catID", categoryID)
        tag.func_74768_a("id", id)
        tag.func_74778_a("imageURL", imageURL)
        tag.func_74780_a("p1", pos.first)
        tag.func_74780_a("p2", pos.second)
        tag.func_74780_a("s1", size.first)
        tag.func_74780_a("s2", size.second)
        return tag
    }

    fun fromNbt(tag: NBTTagCompound) {
        categoryID = tag.func_74762_e("catID")
        id = tag.func_74762_e("id")
        imageURL = tag.func_74779_i("imageURL")
        pos = Pair(tag.func_74769_h("p1"), tag.func_74769_h("p2"))
        size = Pair(tag.func_74769_h("s1"), tag.func_74769_h("s2"))
    }

    override fun onMove(x: Double, y: Double) {
        // Drops this entry from the editor's moving set before it applies and sends the new
        // position.
        EditorVars.currentMoving.remove(this)
        pos = Pair(x, y)
        PacketSystem.sendToServer(CPacketImageChange(categoryID, this))
    }

}

/*
 * Holds one quest book category: display fields plus quests and images keyed by their own ids.
 * toNbt and fromNbt turn the whole category into a compound tag and back, nesting each entry's own
 * serialization. The add and remove methods edit a map and, unless told not to, save the whole
 * book and then resend this category to every player.
 */
package su.ixneren.quests.data.quests

import java.util.concurrent.ConcurrentHashMap

import net.minecraft.nbt.JsonToNBT
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.nbt.NBTTagList

import su.ixneren.quests.data.Image
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.utils.McUsedStack

/**
 * Each default-constructed category takes the next value of the shared objectsCounter, even when
 * fromNbt overwrites the id right after. As a data class, its equality covers the constructor
 * fields and both maps but not alwaysInvisible.
 */
data class Category(
    var id: Int = QuestsData.INSTANCE.objectsCounter++,
    var title: String = "",
    var ico: String = "",
    var backgroundURL: String = "RES::metaquests:textures/gui/background/plain.png",
    val quests: ConcurrentHashMap<Int, Quest> = ConcurrentHashMap(),
    val images: ConcurrentHashMap<Int, Image> = ConcurrentHashMap()
) {
    var alwaysInvisible: Boolean = false

    fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        tag.func_74768_a("id", id)
        tag.func_74778_a("title", title)
        tag.func_74778_a("ico", ico)
        tag.func_74778_a("backgroundURL", backgroundURL)
        tag.func_74757_a("alwaysInvisible", alwaysInvisible)
        val quests = NBTTagList()
        val images = NBTTagList()
        // Map keys are not written; entries go out in map iteration order and are reloaded under
        // their own ids.
        this.quests.forEach { (_, entry) ->
            quests.func_74742_a(entry.toNbt(NBTTagCompound()))
        }
        this.images.forEach { (_, entry) ->
            images.func_74742_a(entry.toNbt(NBTTagCompound()))
        }
        tag.func_74782_a("quests", quests)
        tag.func_74782_a("images", images)
        return tag
    }

    fun fromNbt(tag: NBTTagCompound) {
        // Clearing first makes a load replace the content instead of merging it; two stored
        // entries with the same id leave only the later one.
        this.quests.clear()
        this.images.clear()
        this.id = tag.func_74762_e("id")
        this.title = tag.func_74779_i("title")
        this.ico = tag.func_74779_i("ico")
        this.backgroundURL = tag.func_74779_i("backgroundURL")
        this.alwaysInvisible = tag.func_74767_n("alwaysInvisible")
        val quests = tag.func_150295_c("quests", 10)
        val images = tag.func_150295_c("images", 10)
        for (i in 0..<quests.func_74745_c()) {
            val quest = Quest()
            quest.fromNbt(quests.func_150305_b(i))
            this.quests[quest.id] = quest
        }
        for (i in 0..<images.func_74745_c()) {
            val image = Image()
            image.fromNbt(images.func_150305_b(i))
            this.images[image.id] = image
        }
        // Re-serialize the stack icon to normalize its NBT representation
        if (this.ico.startsWith("STACK::")) {
            val stack = McUsedStack()
            // The text after the prefix must parse to a compound tag, or the cast throws.
            this.ico = "STACK::${stack.readFromNBT(JsonToNBT.func_150315_a(this.ico.replaceFirst("STACK::", "")) as NBTTagCompound).writeToNBT(NBTTagCompound())}"
        }
    }

    fun addQuest(quest: Quest, saveAndSync: Boolean = true) {
        quests[quest.id] = quest
        if (saveAndSync) saveAndSync()
    }

    /**
     * Removing an absent id still saves and syncs.
     */
    fun removeQuest(quest: Quest, saveAndSync: Boolean = true) {
        quests.remove(quest.id)
        if (saveAndSync) saveAndSync()
    }

    fun addImage(image: Image, saveAndSync: Boolean = true) {
        images[image.id] = image
        if (saveAndSync) saveAndSync()
    }

    fun removeImage(image: Image, saveAndSync: Boolean = true) {
        images.remove(image.id)
        if (saveAndSync) saveAndSync()
    }

    /**
     * Saving comes before the sync, so the file already holds the state being sent.
     */
    private fun saveAndSync() {
        QuestsData.save()
        QuestsData.syncForAll(this)
    }

    fun getQuest(id: Int) = quests[id]

    fun getImage(id: Int) = images[id]

    /**
     * The id is kept, and the maps end up sharing the other category's Quest and Image objects
     * rather than copies.
     */
    fun fromCategory(other: Category) {
        quests.clear()
        images.clear()
        title = other.title
        alwaysInvisible = other.alwaysInvisible
        quests.putAll(other.quests)
        images.putAll(other.images)
        ico = other.ico
        backgroundURL = other.backgroundURL
    }

}

/*
 * Keeps the quest book as an ordered map of categories, an id counter and a version, with one
 * shared INSTANCE that load fills and save writes to a compressed NBT file. Changes go through
 * addCategory, moveCategory and removeCategory, which edit the map, then save and push the change
 * to players as a category resync, a swap packet or a removal packet.
 */
package su.ixneren.quests.data.quests

import cpw.mods.fml.common.FMLCommonHandler
import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

import net.minecraft.entity.player.EntityPlayerMP
import net.minecraft.nbt.CompressedStreamTools
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.nbt.NBTTagList

import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.SPacketSwapCategories
import su.ixneren.quests.networking.packets.SPacketSyncCategoryRemoving
import su.ixneren.quests.server.ServerUtils

class QuestsData {
    var dataVersion: Int = 0
    /**
     * Insertion order is the category order that moveCategory and swapCats work on.
     */
    var categories = LinkedHashMap<Int, Category>()
    /**
     * Default-constructed categories take their ids from this counter by incrementing it.
     */
    var objectsCounter = 0

    fun getCategory(id: Int) = categories[id]

    fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        tag.func_74768_a("dataVersion", dataVersion)
        tag.func_74768_a("objectsCounter", objectsCounter)
        val categories = NBTTagList()
        this.categories.forEach { (_, entry) ->
            categories.func_74742_a(entry.toNbt(NBTTagCompound()))
        }
        tag.func_74782_a("categories", categories)
        return tag
    }

    fun fromNbt(tag: NBTTagCompound) {
        this.dataVersion = tag.func_74762_e("dataVersion")
        // The counter is read before the loop, and each Category() below increments it, so loading
        // three categories leaves it three above the stored value.
        this.objectsCounter = tag.func_74762_e("objectsCounter")
        this.categories.clear()
        val categories = tag.func_150295_c("categories", 10)
        for (i in 0..<categories.func_74745_c()) {
            val category = Category()
            category.fromNbt(categories.func_150305_b(i))
            this.categories[category.id] = category
        }
    }

    fun addCategory(category: Category, saveAndSync: Boolean = true) {
        // A new id is appended at the end; an existing id is replaced in its current position.
        categories[category.id] = category
        if (saveAndSync) {
            save()
            syncForAll(category)
        }
    }

    /**
     * Swaps the category with its neighbour above or below; null when there is none.
     */
    fun moveCategory(category: Category, up: Boolean, saveAndSync: Boolean = true): Pair<Category, Category>? {
        // indexOf uses data class equality, so it finds the first category equal to this one.
        val list = categories.values.toList()
        val index = list.indexOf(category)
        if (index == -1) return null
        // With order A, B, C, moving B up picks A and yields B, A, C; moving A up or C down
        // returns null without saving.
        val other = list.getOrNull(if (up) index - 1 else index + 1) ?: return null
        swapCats(category, other)
        if (saveAndSync) {
            save()
            // The single-player owner's client shares INSTANCE, which already holds the swap.
            val server = FMLCommonHandler.instance().minecraftServerInstance
            (server.func_71203_ab().field_72404_b as Collection<EntityPlayerMP>)
                .filter { it.func_70005_c_() != server.func_71214_G() }
                .forEach { PacketSystem.sendTo(it, SPacketSwapCategories(category.id, other.id)) }
        }
        return Pair(category, other)
    }

    fun swapCats(first: Category, second: Category) {
        // The map is rebuilt in the swapped order and replaced, so a reference to the old map
        // keeps the old order; if either category is missing, the order stays the same.
        val list = arrayListOf<Category>()
        list.addAll(INSTANCE.categories.values)
        val fIndex = list.indexOf(first)
        val sIndex = list.indexOf(second)
        if (fIndex != -1 && sIndex != -1) {
            list.set(fIndex, second)
            list.set(sIndex, first)
        }
        val newMap = linkedMapOf<Int, Category>()
        list.forEach {
            newMap[it.id] = it
        }
        categories = newMap
    }

    fun removeCategory(category: Category, saveAndSync: Boolean = true) {
        categories.remove(category.id)
        if (saveAndSync) {
            save()
            // Players get a set holding only the removed id rather than a category resync.
            PacketSystem.sendAll(SPacketSyncCategoryRemoving(hashSetOf(category.id)))
        }
    }

    @SideOnly(Side.CLIENT)
    fun reset() {
        categories.clear()
    }

    companion object {
        var INSTANCE = QuestsData()

        /**
         * A missing file is an empty quest book.
         */
        fun load() {
            val file = getPath().toFile()
            // A missing file gives an empty tag, so fromNbt still clears the categories.
            INSTANCE.fromNbt(if (file.exists()) file.inputStream().use { CompressedStreamTools.func_74796_a(it) } else NBTTagCompound())
        }

        fun save() {
            Files.createDirectories(getPath().parent)
            // Each save overwrites the whole file, after creating its folder.
            Files.newOutputStream(getPath()).use { CompressedStreamTools.func_74799_a(INSTANCE.toNbt(NBTTagCompound()), it) }
        }

        fun syncForAll(targetCategory: Category? = null) {
            val server = FMLCommonHandler.instance().minecraftServerInstance
            val players = server.func_71203_ab().field_72404_b as Collection<EntityPlayerMP>
            // With no target, every category is sent in map order.
            val cats = targetCategory?.let {
                listOf(targetCategory)
            } ?: INSTANCE.categories.toList().map { it.second }
            ServerUtils.syncCategories(
                players,
                cats
            )
        }

        fun getPath(): Path = Paths.get("config/metaquests/questsMain.dat")
    }
}

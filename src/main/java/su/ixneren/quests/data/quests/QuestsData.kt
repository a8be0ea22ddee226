package su.ixneren.quests.data.quests

import cpw.mods.fml.common.FMLCommonHandler
import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly

import java.nio.file.Path
import java.nio.file.Paths

import net.minecraft.entity.player.EntityPlayerMP
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.nbt.NBTTagList

import su.ixneren.quests.server.ServerUtils

class QuestsData {
    var dataVersion: Int = 0
    var categories = LinkedHashMap<Int, Category>()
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
        // The counter is restored so that new objects continue after ids already saved.
        this.objectsCounter = tag.func_74762_e("objectsCounter")
        this.categories.clear()
        val categories = tag.func_150295_c("categories", 10)
        for (i in 0..<categories.func_74745_c()) {
            // Building this Category advances objectsCounter right after it was restored, so
            // loading N categories raises the counter by N.
            val category = Category()
            category.fromNbt(categories.func_150305_b(i))
            this.categories[category.id] = category
        }
    }

    fun addCategory(category: Category, saveAndSync: Boolean = true) {
    }

    fun moveCategory(category: Category, up: Boolean, saveAndSync: Boolean = true): Pair<Category, Category>? {
        return null
    }

    /**
     * Rebuilds the insertion-ordered map so iteration order follows the swap, e.g. order A,B,C
     * with A and B swapped gives B,A,C.
     */
    fun swapCats(first: Category, second: Category) {
        val list = arrayListOf<Category>()
        // Reads the shared instance's categories, not this object's, before replacing this
        // object's map.
        list.addAll(INSTANCE.categories.values)
        val fIndex = list.indexOf(first)
        val sIndex = list.indexOf(second)
        // If either category is absent, the order is kept unchanged but the map is still rebuilt.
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
    }

    @SideOnly(Side.CLIENT)
    fun reset() {
        categories.clear()
    }

    companion object {
        var INSTANCE = QuestsData()

        fun load() {
        }

        fun save() {
        }

        fun syncForAll(targetCategory: Category? = null) {
            val server = FMLCommonHandler.instance().minecraftServerInstance
            // The server's player list is cast unchecked to the MP player type.
            val players = server.func_71203_ab().field_72404_b as Collection<EntityPlayerMP>
            // A target category syncs just that one, and null syncs every category in map order.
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

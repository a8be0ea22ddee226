/*
 * Holds an item, meta and tag but no count, under NBT keys that differ from McUsedStack's "id",
 * "Damage" and "tag"; the amount is supplied when building an ItemStack.
 */
package su.ixneren.quests.utils

import java.util.Objects

import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.nbt.NBTTagCompound

class WrappedStack(var item: Item? = null, var meta: Int = 0, var nbt: NBTTagCompound? = null) {
    constructor(stack: ItemStack?) : this(stack?.func_77973_b(), stack?.func_77960_j() ?: 0, stack?.func_77978_p())

    fun toNbt(tag: NBTTagCompound) = tag.apply {
        // A missing item is written as the text "null".
        func_74778_a("item", item.let {
            it ?: return@let "null"
            Item.field_150901_e.func_148750_c(it)
        })
        func_74777_a("meta", meta.toShort())
        nbt?.let {
            func_74782_a("nbt", it)
        }
    }

    fun fromNbt(tag: NBTTagCompound) {
        // There is no numeric fallback here, and a tag without an "nbt" entry leaves the old nbt
        // in place.
        item = Item.field_150901_e.func_82594_a(tag.func_74779_i("item")) as? Item
        meta = tag.func_74765_d("meta").toInt()
        if (tag.func_74764_b("nbt")) {
            nbt = tag.func_74775_l("nbt")
        }
    }

    /**
     * Returns null when no item is set.
     */
    fun toStack(amount: Int): ItemStack? {
        val item = item ?: return null
        return ItemStack(item, amount, meta).apply {
            field_77990_d = nbt
        }
    }

    override fun hashCode() = Objects.hash(item, meta, nbt)

    override fun toString() =
        "WrappedStack(item=${item.let { Item.field_150901_e.func_148750_c(it) }}, meta=$meta, nbt=$nbt)"
}

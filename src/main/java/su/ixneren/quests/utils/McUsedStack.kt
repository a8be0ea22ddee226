/*
 * Holds an item, count, meta and tag, saves and loads them as NBT, and builds an ItemStack from
 * them.
 */
package su.ixneren.quests.utils

import java.util.Objects

import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.nbt.NBTTagCompound

class McUsedStack(
    var item: Item? = null,
    var count: Int = 0,
    var meta: Int = 0,
    var nbt: NBTTagCompound? = null
) {
    /**
     * A null stack yields no item, count 1 and meta 0.
     */
    constructor(stack: ItemStack?) : this(
        stack?.func_77973_b(),
        stack?.field_77994_a ?: 1,
        stack?.func_77960_j() ?: 0,
        stack?.func_77978_p()
    )

    fun writeToNBT(tag: NBTTagCompound) = tag.apply {
        func_74778_a("id", item.let {
            it ?: return@let "null"
            Item.field_150901_e.func_148750_c(it)
        })
        // Count is stored as a byte, so 300 is written as 44.
        func_74774_a("Count", count.toByte())
        func_74777_a("Damage", meta.toShort())
        nbt?.let {
            func_74782_a("tag", it)
        }
    }

    fun readFromNBT(tag: NBTTagCompound) = apply {
        // If the lookup gives no Item, every "s" is stripped and the rest is parsed as a number
        // for func_150899_d, so "12s" becomes 12; text that is not a number leaves item null.
        item = try {
            val nbtID = tag.func_74779_i("id")
            // Falls back to a numeric item id when the name is not registered
            (Item.field_150901_e.func_82594_a(nbtID) as? Item) ?: Item.func_150899_d(nbtID.replace("s", "").toInt())
        } catch (ex: NumberFormatException) {
            null
        }
        count = tag.func_74771_c("Count").toInt()
        meta = tag.func_74765_d("Damage").toInt()
        // Without a "tag" entry the previous nbt is kept, not cleared.
        if (tag.func_74764_b("tag")) {
            nbt = tag.func_74775_l("tag")
        }
    }

    fun toStack(): ItemStack? {
        val item = item ?: return null
        return ItemStack(item, count, meta).apply {
            field_77990_d = nbt
        }
    }

    /**
     * Count is left out, so stacks that differ only in count hash alike.
     */
    override fun hashCode() = Objects.hash(item, meta, nbt)

    override fun toString() =
        "WrappedStack(item=${item.let { Item.field_150901_e.func_148750_c(it) }}, meta=$meta, nbt=$nbt)"
}

/*
 * Item base whose init hands References.TAB, its name and a "metaquests:"-prefixed name to Item.
 */
package su.ixneren.quests.item

import net.minecraft.item.Item

import su.ixneren.quests.References

open class ItemBase(val name: String) : Item() {
    init {
        func_77637_a(References.TAB)
        func_77655_b(name)
        func_111206_d("metaquests:$name")
    }
}

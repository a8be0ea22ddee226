/*
 * Lets an object supply its display icon per tick; custom rendering defaults to on.
 */
package su.ixneren.quests.data.quests

import net.minecraft.item.ItemStack

interface ICustomRender {
    fun getIcoForDisplay(ticks: Float): ItemStack
    fun canCustomRender(): Boolean = true
}

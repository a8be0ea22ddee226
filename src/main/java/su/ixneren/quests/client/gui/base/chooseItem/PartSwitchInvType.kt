/*
 * Draws a toggle button beside the item scroll list that switches where the item list's stacks
 * come from. getRect places it from PartScrollItems.rect. draw paints a rounded box, lighter when
 * hovered, with one of two block icons showing the current mode. Releasing the mouse over it flips
 * useInvStacks and clears PartScrollItems.cache. genStacks then fills a list either from the
 * player's inventory slots or from the entries of every creative tab.
 */
package su.ixneren.quests.client.gui.base.chooseItem

import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly
import net.minecraft.creativetab.CreativeTabs
import net.minecraft.init.Blocks
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.nbt.NBTTagCompound
import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.client.gui.lib.IGuiPart
import su.ixneren.quests.utils.McUsedStack
import su.ixneren.quests.utils.Rect
import su.ixneren.quests.utils.client.CMCUtils

object PartSwitchInvType : IGuiPart, IGui {

    /**
     * Mode flag read by draw and genStacks and flipped by release; false selects creative-tab
     * items, true selects the player's inventory.
     */
    private var useInvStacks = false

    override fun draw(mx: Int, my: Int) {
        super.draw(mx, my)

        val rect = getRect()
        val color =
            if (over(mx, my)) 0xff666666
            else 0xff444444

        drawRectRounded(rect.x, rect.y, rect.w, rect.h, color, 4)

        val stack =
            if (useInvStacks) ItemStack(Blocks.field_150462_ai)
            else ItemStack(Blocks.field_150460_al)
        // The icon is a string key made of "STACK::" followed by the stack's NBT, which is handed
        // to CMCUtils.drawStackedIco.
        val ico = "STACK::" + McUsedStack(stack).writeToNBT(NBTTagCompound())

        // Throws if the current screen is not a GuiChooseItem, because getScreen returns null in
        // that case.
        val screen = getScreen()!!
        CMCUtils.drawStackedIco(
            screen,
            ico,
            rect.x + (rect.w-16)/2-2,
            rect.y + (rect.h-16)/2,
            16
        )
    }

    override fun release(mx: Int, my: Int): Boolean {
        if (over(mx, my)) {
            useInvStacks = !useInvStacks
            // The cache is cleared only when the release lands on the button and the mode actually
            // flips.
            PartScrollItems.cache = null
        }
        return super.release(mx, my)
    }

    override fun over(mx: Int, my: Int): Boolean {
        return getRect().contains(mx, my)
    }

    fun getRect(): Rect {
        val based = PartScrollItems.rect

        val w = 32
        val h = 25

        // Sits left of the list rect and overlaps it by 5 pixels; for example, a based.x of 100
        // gives an x of 73.
        val x = based.x - w + 5
        val y = based.y

        return Rect(x, y, w, h)
    }

    fun getScreen(): GuiChooseItem? {
        return if (mc().field_71462_r is GuiChooseItem) mc().field_71462_r as GuiChooseItem
        else null
    }

    fun genStacks(): MutableList<ItemStack> {
        val stacks = mutableListOf<ItemStack>()

        if (useInvStacks)
            displayAllInvItems(stacks)
        else
            displayAllCreativeItems(stacks)

        return stacks
    }

    // HELPERS FOR INVENTORY
    @SideOnly(Side.CLIENT)
    fun displayAllCreativeItems(target: MutableList<ItemStack>) {
        for (tab in CreativeTabs.field_78032_a)
            // If a tab's lookup throws, it is skipped silently, and any stacks already added from
            // it stay in target.
            try { getStacksInTab(tab, target) } catch (ignored: Exception) {}
    }

    @SideOnly(Side.CLIENT)
    fun displayAllInvItems(target: MutableList<ItemStack>) {
        // With no player, target is left unchanged.
        val player = mc().field_71439_g ?: return

        for (i in 0 until player.field_71071_by.func_70302_i_())
            // Null slots are skipped.
            player.field_71071_by.func_70301_a(i)?.func_77946_l()?.also { target.add(it) }
    }

    private fun getStacksInTab(tabCheck: CreativeTabs, target: MutableList<ItemStack>) {
        // Scans the whole registry once per tab, so an item that belongs to several tabs adds its
        // stacks once for each of them.
        for (item in Item.field_150901_e) if (item is Item) {
            for (tab in item.creativeTabs) if (tab == tabCheck) {
               try { item.func_150895_a(item, tabCheck, target) } catch (ignored: Exception) {}
            }
        }
    }

    override fun onAdded() {
        super.onAdded()
    }

    override fun onClose() {
        super.onClose()
    }

    override fun click(mx: Int, my: Int): Boolean {
        return super.click(mx, my)
    }

    override fun mouseInput(): Boolean {
        return super.mouseInput()
    }

    override fun typed(c: Char, key: Int): Boolean {
        return super.typed(c, key)
    }
}

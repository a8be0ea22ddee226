/*
 * Defines a quest task that asks for a number of a given item. It decides which stacks count,
 * stores its settings in NBT, and supplies the tooltip, headline and cycling icon that the quest
 * screens show. isGoodStack is the matching entry point: it checks the ore dictionary first, then
 * defers to isGoodItem and isGoodMeta, which accept the required stack or any entry of
 * listTakeItems. fromNbt must run before anything is displayed, because on a client it rebuilds
 * listRender, which getIcoForDisplay and clickClientSide both index by the current time. Progress
 * is read from the progression object, not computed here.
 */
package su.ixneren.quests.data.quests.entries.tasks

import codechicken.nei.recipe.GuiCraftingRecipe

import cpw.mods.fml.common.FMLCommonHandler
import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly

import net.minecraft.creativetab.CreativeTabs
import net.minecraft.entity.player.EntityPlayer
import net.minecraft.init.Blocks
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.nbt.NBTTagList
import net.minecraft.util.EnumChatFormatting
import net.minecraftforge.oredict.OreDictionary

import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.settings.tasks.GuiTaskItemSettings
import su.ixneren.quests.data.player.progression.TaskProgressionItem
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.ICustomRender
import su.ixneren.quests.data.quests.entries.MetaType
import su.ixneren.quests.data.quests.entries.NBTType
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.utils.WrappedStack

/**
 * reqStack is the main required stack and amount is the count shown in the overlay and tooltip.
 * listTakeItems holds alternative stacks accepted in its place, and listRender is the icon set
 * derived from both.
 */
class TaskItem(var reqStack: WrappedStack = WrappedStack(), var amount: Int = 0) : Task<TaskProgressionItem>(), ICustomRender {
    override fun getType(): TaskType = TaskType.ITEM
    var oreDictionary: Boolean = false
    var consume: Boolean = false

    /**
     * When true, isGoodMeta accepts any meta whatever metaMode says.
     */
    var ignoreDamage: Boolean = false
    var nbtMode: NBTType = NBTType.MATCH
    var onlyFromCrafting: Boolean = false
    var metaMode: MetaType = MetaType.MATCH
    /**
     * Filled only by fillListRender during fromNbt, so it stays empty until a load happens on a
     * client.
     */
    var listRender: ArrayList<ItemStack> = arrayListOf()

    var listTakeItems: ArrayList<ItemStack> = arrayListOf()

    /**
     * Text that the stack's NBT, in string form, must contain; a blank value turns the check off.
     */
    var containsNBT:String = ""

    /**
     * Without alternatives, only the wrapped meta counts; with them, the meta of reqStack's stack
     * or of any alternative is enough. Example: required meta 3 and one alternative of meta 5
     * accept 3 and 5 but reject 4.
     */
    private fun isGoodMeta(meta: Int): Boolean {
        if (ignoreDamage) return true
        if (metaMode == MetaType.IGNORE) return true

        if (listTakeItems.size==0) {
            return meta == reqStack.meta
        }

        if (reqStack.toStack(0)?.func_77960_j() == meta) {
            return true
        }

        var good:Boolean = false

        // The loop runs over every alternative, since return@forEach only ends the current lambda
        // call; good stays true once any meta matches.
        listTakeItems.forEach {
            if (it.func_77960_j() == meta) {
                good=true
                return@forEach
            }
        }
        return good
    }

    /**
     * Same scheme as isGoodMeta for the item: reqStack's item or any alternative's item. A missing
     * required stack compares as null.
     */
    private fun isGoodItem(item: Item?): Boolean {
        if (listTakeItems.size==0) {
            return reqStack.toStack(0)?.func_77973_b() == item
        }
        if (reqStack.toStack(0)?.func_77973_b() == item) {
            return true
        }
        var good:Boolean = false

        listTakeItems.forEach {
            if (it.func_77973_b() == item) {
                good=true
                return@forEach
            }
        }
        return good
    }

    /**
     * With the ore dictionary any stack sharing an ore name with the required one counts;
     * otherwise item and meta must fit, the stack's NBT must hold containsNBT and pass nbtMode.
     */
    fun isGoodStack(stack: ItemStack): Boolean {
        if (oreDictionary) {
            // A missing required stack gives an empty id array, so no ore name can match and the
            // check falls through to the item test.
            val required = reqStack.toStack(1)?.let { OreDictionary.getOreIDs(it) } ?: IntArray(0)
            if (OreDictionary.getOreIDs(stack).any { it in required }) return true
        }
        // Item and meta are tested separately, so an alternative's item paired with reqStack's
        // meta also passes.
        if (!isGoodItem(stack.func_77973_b()) || !isGoodMeta(stack.func_77960_j())) return false
        // A stack with no tag fails whenever containsNBT is set.
        if (containsNBT.isNotBlank() && stack.func_77978_p()?.toString()?.contains(containsNBT) != true) return false
        return nbtMode.validate(reqStack.nbt, stack.func_77978_p())
    }

    fun clickClientSide(player: EntityPlayer, quest: Quest, category: Category) {
        if (listRender.isEmpty()) return
        // Opens the recipe view for the icon showing right now, using the same 500 ms index as
        // getIcoForDisplay.
        GuiCraftingRecipe.openRecipeGui(
            "item",
            listRender[(((System.currentTimeMillis() / 500).rem(listRender.size))).toInt()],

            )
    }

    override fun getProgress(player: EntityPlayer, category: Category, questEntry: Quest): Float {
        val progression = getProgression(player, category, questEntry)

        // All or nothing; partial amounts appear only in the hover text.
        return if (progression.isComplete) 1f else 0f
    }

    override fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        super.toNbt(tag)
        tag.func_74768_a("amount", amount)
        tag.func_74782_a("reqStack", reqStack.toNbt(NBTTagCompound()))
        tag.func_74757_a("consume", consume)
        tag.func_74757_a("oreDictionary", oreDictionary)
        tag.func_74757_a("onlyFromCrafting", onlyFromCrafting)
        // Enums are stored by ordinal, so reordering NBTType or MetaType changes what saved tasks
        // load as.
        tag.func_74768_a("nbtMode", nbtMode.ordinal)
        tag.func_74768_a("metaMode", metaMode.ordinal)
        tag.func_74778_a("containsNBT", containsNBT)
        val alternative = NBTTagList()
        listTakeItems.forEach {
            alternative.func_74742_a(it.func_77955_b(NBTTagCompound()))
        }
        // The key is written only when alternatives exist, and fromNbt keeps its current list when
        // the key is absent.
        if (alternative.func_74745_c()>0) {
            tag.func_74782_a("alternative", alternative)
        }

        return tag
    }

    override fun fromNbt(tag: NBTTagCompound) {
        super.fromNbt(tag)
        amount = tag.func_74762_e("amount")
        // Always replaced with a fresh WrappedStack read from the sub-tag.
        reqStack = WrappedStack().apply { fromNbt(tag.func_74775_l("reqStack")) }
        consume = tag.func_74767_n("consume")
        oreDictionary = tag.func_74767_n("oreDictionary")
        onlyFromCrafting = tag.func_74767_n("onlyFromCrafting")
        nbtMode = NBTType.values()[tag.func_74762_e("nbtMode")]
        // Tags saved without metaMode load as MATCH.
        if (tag.func_74764_b("metaMode")) {
            metaMode = MetaType.values()[tag.func_74762_e("metaMode")]
        } else {
            metaMode = MetaType.MATCH
        }
        containsNBT = tag.func_74779_i("containsNBT")

        if (tag.func_74764_b("alternative")) {
            listTakeItems.clear()
            val list = tag.func_150295_c("alternative", 10)
            for (i in 0 until list.func_74745_c()) {
                // A stack whose tag fails to load is skipped without notice, and the others keep
                // their order.
                try {
                    val item = ItemStack.func_77949_a(list.func_150305_b(i))
                    listTakeItems.add(item)
                } catch (e: Throwable) {

                }
            }
        }
        // The render list is rebuilt after every load so the icon cycle follows the new required
        // stack and its alternatives; only on a client, as a dedicated server has no fillListRender.
        listRender.clear()
        if (FMLCommonHandler.instance().side.isClient) fillListRender(listRender)
    }

    @SideOnly(Side.CLIENT)
    private fun fillListRender(listRender: ArrayList<ItemStack>) {
        // Without a required stack the list holds a single placeholder block, and alternatives are
        // not shown.
        if (reqStack.toStack(0)==null) {
            listRender.add(ItemStack(Blocks.field_150357_h))
            return
        }
        // MATCH shows the exact stacks, with alternatives added as copies; any other mode expands
        // each stack into its variants.
        if (metaMode== MetaType.MATCH) {
            listRender.add(reqStack.toStack(0)!!)
            listTakeItems.forEach {
                listRender.add(it.func_77946_l())
            }
        } else {
            addVariants(listRender, this.reqStack.toStack(0)!!)
            listTakeItems.forEach {
                addVariants(listRender, it)
            }
        }
    }

    private fun addVariants(listRender: ArrayList<ItemStack>, stack:ItemStack) {
        val item:Item = stack.func_77973_b()
        // Damageable items get one stack per damage value from 0 to max minus 1, so a max of 4
        // gives 0, 1, 2 and 3. Other items add the sub-items they list for the given creative tab.
        if (item.func_77645_m()) {
            val max = item.func_77612_l()
            for (i in 0 until max) {
                listRender.add(ItemStack(item, 1, i))
            }
        } else {
            item.func_150895_a(item, CreativeTabs.field_78027_g, listRender)
        }
    }


    /**
     * A count of 1 shows no number on the icon.
     */
    override fun getIcoOverlay(player: EntityPlayer, category: Category, quest: Quest): String =
        if (amount == 1) "" else amount.toString()

    override fun getHoveredText(player: EntityPlayer, category: Category, quest: Quest): MutableList<String> {
        val list = mutableListOf<String>()

        // The list stays empty when the required stack is missing.
        reqStack.toStack(1)?.let {
            val progression = getProgression(player, category, quest)
            val alreadyAmount = progression.amount

            list.add(getHeadline(player, category, quest))

            if (amount > 1) {
                // Example: 3 of 8 shows 3 / 8 [37%], because toInt truncates 37.5.
                list.add("${EnumChatFormatting.GREEN}$alreadyAmount / $amount ${EnumChatFormatting.GRAY}[${((alreadyAmount / amount.toDouble()) * 100).toInt()}%]")
            }

            list.add("")

            if (listTakeItems.size>0) {
                list.add("${EnumChatFormatting.YELLOW}Альтернативные предметы задания, их можно сдать/сделать вместо основного:")
                for(item in listTakeItems) {
                    list.add(item.func_82833_r()+" x"+item.field_77994_a)
                }
                list.add("")
            }

            // Only one hint is shown, by precedence: onlyFromCrafting first, then consume, then
            // the default line.
            if (onlyFromCrafting) list.add("${EnumChatFormatting.YELLOW}${EnumChatFormatting.UNDERLINE}Скрафтите, чтобы выполнить")
            else if (consume) list.add("${EnumChatFormatting.YELLOW}${EnumChatFormatting.UNDERLINE}Нажмите, чтобы отправить")
            else list.add("${EnumChatFormatting.YELLOW}${EnumChatFormatting.UNDERLINE}Обнаружьте, чтобы выполнить")

        }
        return list
    }

    override fun getHeadline(player: EntityPlayer, category: Category, quest: Quest): String {
        val reqStack = reqStack.toStack(1)
        // A blank title falls back to the amount and display name, such as 4x and the name, with
        // null in place of the name when the stack is missing.
        return (title.ifBlank { null }) ?: "$amount" + "x ${reqStack?.func_82833_r()}"
    }

    @SideOnly(Side.CLIENT)
    override fun getSettingGUI(category: Category, quest: Quest): Any = GuiTaskItemSettings(category, quest, this)

    @SideOnly(Side.CLIENT)
    override fun genContext(x: Int, y: Int, category: Category, quest: Quest) {
        PartContextMenu.Realizations.editTaskItem(x, y, quest, this)
    }

    override fun getIcoForDisplay(ticks: Float): ItemStack {
        // An empty list, as before fromNbt or on a server, falls back to the placeholder block.
        if (listRender.isEmpty()) return ItemStack(Blocks.field_150357_h)
        // Switches to the next stack every 500 ms
        return listRender[(((System.currentTimeMillis() / 500).rem(listRender.size))).toInt()]
    }
}

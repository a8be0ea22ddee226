/*
 * Defines a quest task that asks the player to hand in a named fluid up to a target amount in
 * millibuckets. Each time the fluid is needed, it is looked up in the Forge fluid registry by its
 * name. Progress comes from the player's TaskProgressionFluid. The task's name and amount are
 * stored in NBT alongside the base task's data. Client-only methods build the tooltip, the
 * settings screen and the context menu.
 */
package su.ixneren.quests.data.quests.entries.tasks

import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly

import net.minecraft.entity.player.EntityPlayer
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.util.EnumChatFormatting
import net.minecraftforge.fluids.Fluid
import net.minecraftforge.fluids.FluidContainerRegistry
import net.minecraftforge.fluids.FluidRegistry
import net.minecraftforge.fluids.FluidStack

import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.settings.tasks.GuiTaskFluidSettings
import su.ixneren.quests.data.player.progression.TaskProgressionFluid
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest

class TaskFluid(var fluidName: String = "", var amount: Int = 0) : Task<TaskProgressionFluid>() {

    /**
     * Matches by registry name only, so a stack whose fluid is null never matches.
     */
    fun isGoodFluid(fluid: FluidStack): Boolean = fluid.getFluid()?.name == fluidName

    override fun getProgress(player: EntityPlayer, category: Category, questEntry: Quest): Float {
        val progression = getProgression(player, category, questEntry)
        // Partial deliveries give no fractional progress here; only the completion flag counts.
        return if (progression.isComplete) 1f else 0f
    }

    override fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        // The base task writes its fields into the same tag first, and this class then adds its
        // own two keys.
        super.toNbt(tag)
        tag.func_74768_a("amount", amount)
        tag.func_74778_a("fluidName", fluidName)
        return tag
    }

    override fun fromNbt(tag: NBTTagCompound) {
        super.fromNbt(tag)
        amount = tag.func_74762_e("amount")
        fluidName = tag.func_74779_i("fluidName")
    }

    override fun getIcoOverlay(player: EntityPlayer, category: Category, quest: Quest): String {
        return makeStringMB(amount)
    }

    @SideOnly(Side.CLIENT)
    override fun getHoveredText(player: EntityPlayer, category: Category, quest: Quest): List<String> {
        val list = ArrayList<String>()

        // When no fluid is registered under fluidName, the tooltip list comes back empty.
        getFluid()?.let { fl ->
            val prog = getProgression(player, category, quest)

            val alreadyAmount = prog.alreadyAmount

            list.add(getHeadline(player, category, quest))
            // For example, 250 delivered toward 1000 shows 25%; the cast to int drops the
            // fraction.
            list.add("${EnumChatFormatting.GREEN}${alreadyAmount}MB / ${amount}MB ${EnumChatFormatting.GRAY}[${(alreadyAmount.toDouble() / amount * 100).toInt()}%]")

            list.add("")

            list.add("${EnumChatFormatting.YELLOW}${EnumChatFormatting.UNDERLINE}Нажмите, чтобы отправить")
        }

        return list
    }

    override fun getType(): TaskType = TaskType.FLUID

    @SideOnly(Side.CLIENT)
    override fun getSettingGUI(category: Category, quest: Quest): Any = GuiTaskFluidSettings(category, quest, this)

    @SideOnly(Side.CLIENT)
    override fun genContext(x: Int, y: Int, category: Category, quest: Quest) {
        PartContextMenu.Realizations.editTaskBase(x, y, quest, this)
    }

    override fun getHeadline(player: EntityPlayer, category: Category, quest: Quest): String =
        getFluid().run {
            // A non-blank custom title wins; otherwise the headline is the formatted amount
            // followed by the fluid's localized name.
            title.takeIf { it.isNotBlank() } ?: "${makeStringMB(amount)} ${this?.localizedName}"
        }

    private fun makeStringMB(amount: Int): String {
        // Amounts under one bucket show as millibuckets; larger ones show as buckets cut to two
        // decimals, so 1234 becomes 123.4, then 123, then 1.23B.
        return if (amount < FluidContainerRegistry.BUCKET_VOLUME) "${amount}MB"
        else "${(amount.toDouble() / FluidContainerRegistry.BUCKET_VOLUME * 100).toInt().toDouble() / 100}B"
    }

    private fun getFluid(): Fluid? {
        // Returns null for an unregistered name, which callers handle with safe calls.
        return FluidRegistry.getFluid(fluidName)
    }
}

/*
 * A quest task that is met by killing a set number of entities of one type. The count comes from a
 * TaskProgressionKills record looked up per player, category and quest. The target type is kept as
 * a string and compared with the EntityList class-to-name table by isGoodEntity. The required
 * amount drives the progress fraction, the icon overlay and the tooltip. toNbt and fromNbt save
 * and load both fields under fixed keys after the base Task fields.
 */
package su.ixneren.quests.data.quests.entries.tasks

import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly

import kotlin.math.min

import net.minecraft.entity.Entity
import net.minecraft.entity.EntityList
import net.minecraft.entity.player.EntityPlayer
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.util.EnumChatFormatting

import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.settings.tasks.GuiTaskKillsSettings
import su.ixneren.quests.data.player.progression.TaskProgressionKills
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest

/**
 * The defaults leave entityID empty and amount at 0 until the settings GUI or fromNbt fills them.
 * Only getProgress treats an amount of 0 as 1.
 */
class TaskKills(
    var entityID: String = "",
    var amount: Int = 0
) : Task<TaskProgressionKills>() {
    override fun getType(): TaskType = TaskType.KILL_ENTITY
    
    /**
     * Clamped to 1 so extra kills never push progress past complete. A new task's amount 0 counts
     * as 1, so the division never gives NaN.
     */
    override fun getProgress(player: EntityPlayer, category: Category, questEntry: Quest): Float =
        min(
            1f,
            getProgression(player, category, questEntry).kills / amount.coerceAtLeast(1).toFloat()
        )
    
    /**
     * entityID holds the name EntityList maps the entity's class to.
     */
    fun isGoodEntity(entity: Entity): Boolean = EntityList.field_75626_c[entity.javaClass] == entityID
    
    @SideOnly(Side.CLIENT)
    override fun genContext(x: Int, y: Int, category: Category, quest: Quest) {
        PartContextMenu.Realizations.editTaskBase(x, y, quest, this)
    }
    
    override fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        // The keys "amount" and "entityID" written here must stay in step with the ones fromNbt
        // reads back.
        super.toNbt(tag)
        tag.func_74768_a("amount", amount)
        tag.func_74778_a("entityID", entityID)
        return tag
    }
    
    override fun fromNbt(tag: NBTTagCompound) {
        super.fromNbt(tag)
        amount = tag.func_74762_e("amount")
        entityID = tag.func_74779_i("entityID")
    }
    
    override fun getIcoOverlay(player: EntityPlayer, category: Category, quest: Quest): String {
        // A single kill shows no overlay. Any other amount, such as 5, shows "x5", and an unset
        // amount of 0 shows "x0".
        return if (amount == 1) "" else "x$amount"
    }
    
    override fun getHoveredText(player: EntityPlayer, category: Category, quest: Quest): MutableList<String> {
        val list = mutableListOf<String>()
        // The entity is built only to confirm that entityID names something EntityList can create.
        // When creation returns null, for example with a blank or unknown id, the tooltip is
        // returned empty.
        val entity = EntityList.func_75620_a(entityID, player.field_70170_p) ?: return list
        val prog = getProgression(player, category, quest)
        val alreadyAmount = prog.kills
        
        list.add(getHeadline(player, category, quest))
        // The counter line appears only when more than one kill is needed. With 3 of 8 kills it
        // shows 3 / 8, and 3 / 8.0 * 100 = 37.5 is cut to 37%. This value is not clamped, so extra
        // kills show more than 100%.
        if (amount > 1) list.add("${EnumChatFormatting.GREEN}$alreadyAmount / $amount ${EnumChatFormatting.GRAY}[${(alreadyAmount / amount.toDouble() * 100).toInt()}%]")
        list.add("")
        
        list.add("${EnumChatFormatting.YELLOW}${EnumChatFormatting.UNDERLINE}Убейте существо, чтобы выполнить")
        return list
    }
    
    override fun getHeadline(player: EntityPlayer, category: Category, quest: Quest): String {
        val entity = EntityList.func_75620_a(entityID, player.field_70170_p)
        // A non-blank custom title wins. Otherwise the headline is the amount, then "x", then the
        // entity's name. If entityID cannot be resolved, the null entity is printed into the
        // string.
        return this.title.takeIf { it.isNotBlank() } ?: "${amount}x ${entity?.func_70005_c_()}"
    }
    
    @SideOnly(Side.CLIENT)
    override fun getSettingGUI(category: Category, quest: Quest): Any = GuiTaskKillsSettings(category, quest, this)
}

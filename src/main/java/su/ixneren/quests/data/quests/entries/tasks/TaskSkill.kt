/*
 * A quest task that asks the player to reach a level in one of three named skills. Progress is all
 * or nothing, read from the isComplete flag of the per-player TaskProgressionSkill. The task
 * stores only skillName and skillLevel and saves them along with the base Task fields. skillName
 * picks the icon texture and is matched against SkillType to build the tooltip text.
 */
package su.ixneren.quests.data.quests.entries.tasks

import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly

import java.util.Locale

import net.minecraft.entity.player.EntityPlayer
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.util.ResourceLocation

import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.settings.tasks.GuiTaskSkillSettings
import su.ixneren.quests.data.player.progression.TaskProgressionSkill
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest

/**
 * skillName is matched against SkillType constant names such as ATTACK, not their ids. The empty
 * default matches no skill.
 */
class TaskSkill(
    var skillName: String = "",
    var skillLevel: Int = 0
) : Task<TaskProgressionSkill>() {
    override fun getType(): TaskType = TaskType.SKILL
    
    /**
     * The description parameter is not kept as a property. It is used only to build the line list
     * below, while id and displayName stay readable.
     */
    enum class SkillType(val id: String, val displayName: String, description: String) {
        ATTACK(
            "attack",
            "§c«Атака»",
            """
                        §c«Атаку»§r можно прокачивать, убивая мобов
                        в сафари, данжах и участвуя в сражениях с боссом
                    """.trimIndent(),
        ),
        
        MINING(
            "mining",
            "§6«Добыча»",
            """
                        §6«Добычу»§r можно прокачивать, добывая блоки
                        с генератора, а также за топовые места
                        в рейтинге мира драгоценностей
                    """.trimIndent(),
        ),
        
        TRADING(
            "trading",
            "§a«Торговля»",
            """
                        §a«Торговлю»§r можно прокачивать, продавая ресурсы
                        торговцам, либо с помощью команд /sell и /sell all
                    """.trimIndent(),
        )
        ;
        
        /**
         * Splitting the trimIndent result on newlines gives one tooltip line per source line, so
         * ATTACK has two lines and MINING has three.
         */
        val description: List<String> = description.split("\n")
    }
    
    override fun getProgress(player: EntityPlayer, category: Category, questEntry: Quest): Float =
        if (getProgression(player, category, questEntry).isComplete) 1f else 0f
    
    @SideOnly(Side.CLIENT)
    override fun genContext(x: Int, y: Int, category: Category, quest: Quest) {
        PartContextMenu.Realizations.editTaskBase(x, y, quest, this)
    }
    
    override fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        super.toNbt(tag)
        tag.func_74778_a("skillName", skillName)
        // These keys must match the ones fromNbt reads back.
        tag.func_74768_a("skillLevel", skillLevel)
        return tag
    }
    
    override fun fromNbt(tag: NBTTagCompound) {
        super.fromNbt(tag)
        skillName = tag.func_74779_i("skillName")
        skillLevel = tag.func_74762_e("skillLevel")
    }
    
    override fun getIcoForDisplay(player: EntityPlayer, category: Category, quest: Quest): String =
        "RES::" + ResourceLocation("metaquests", "textures/gui/icons/quests-skill_" + skillName.lowercase(Locale.getDefault()) + ".png")
    
    /**
     * Skill tasks never show a count overlay.
     */
    override fun getIcoOverlay(player: EntityPlayer, category: Category, quest: Quest): String = ""
    
    @SideOnly(Side.CLIENT)
    override fun getHoveredText(player: EntityPlayer, category: Category, quest: Quest): MutableList<String> {
        val list = mutableListOf<String>()
        // The lookup compares enum constant names, so the id "attack" finds nothing. An unmatched
        // name leaves the tooltip empty.
        val skill = SkillType.entries.find { it.name == skillName }
        
        skill?.let {
            list.add("§eТребуется навык ${it.displayName} §e$skillLevel уровня")
            
            val prog = getProgression(player, category, quest)
            // Shows the player's current level from the progression record, next to the required
            // skillLevel above.
            list.add("Сейчас у тебя §f${prog.level} уровень §rнавыка")
            list.add(" ")
            
            list.addAll(skill.description)
        }
        
        return list
    }
    
    @SideOnly(Side.CLIENT)
    override fun getSettingGUI(category: Category, quest: Quest): Any = GuiTaskSkillSettings(category, quest, this)
}

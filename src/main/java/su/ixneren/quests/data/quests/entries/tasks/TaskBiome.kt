/*
 * Task completed by visiting a named biome: isGoodBiome compares biomeName with the biome's name
 * field, and progress reads as 1 or 0 from the player's TaskProgressionBiome.
 */
package su.ixneren.quests.data.quests.entries.tasks

import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly
import net.minecraft.entity.player.EntityPlayer
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.util.EnumChatFormatting
import net.minecraft.world.biome.BiomeGenBase
import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.settings.tasks.GuiTaskBiomeSettings
import su.ixneren.quests.data.player.progression.TaskProgressionBiome
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest

class TaskBiome constructor(
    var biomeName: String = "",
) : Task<TaskProgressionBiome>() {

    /**
     * Exact, case-sensitive equality, so the configured name must match character for character.
     */
    fun isGoodBiome(biome: BiomeGenBase): Boolean = this.biomeName == biome.field_76791_y

    override fun getProgress(player: EntityPlayer, category: Category, questEntry: Quest): Float =
        if (getProgression(player, category, questEntry).isComplete) 1f else 0f

    /**
     * The base fields are written first, then biomeName is added to the same tag, which is
     * returned for chaining.
     */
    override fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        super.toNbt(tag)
        return tag.apply {
            func_74778_a("biomeName", biomeName)
        }
    }

    /**
     * super reads the base fields, including the STACK:: icon normalization, before biomeName is
     * read from its own key.
     */
    override fun fromNbt(tag: NBTTagCompound) {
        super.fromNbt(tag)
        biomeName = tag.func_74779_i("biomeName")
    }

    override fun getIcoOverlay(player: EntityPlayer, category: Category, quest: Quest): String = ""


    /**
     * The tooltip is the title, a blank separator line, then a yellow underlined instruction to
     * visit the biome.
     */
    override fun getHoveredText(player: EntityPlayer, category: Category, quest: Quest): MutableList<String> =
        mutableListOf(title, "", "${EnumChatFormatting.YELLOW}${EnumChatFormatting.UNDERLINE}Посетите биом, чтобы выполнить")


    override fun getType(): TaskType = TaskType.BIOME
    @SideOnly(Side.CLIENT)
    override fun getSettingGUI(category: Category, quest: Quest): Any = GuiTaskBiomeSettings(category, quest, this)

    @SideOnly(Side.CLIENT)
    override fun genContext(x: Int, y: Int, category: Category, quest: Quest) {
        PartContextMenu.Realizations.editTaskBase(x, y, quest, this)
    }

}

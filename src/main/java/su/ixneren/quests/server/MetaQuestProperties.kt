/*
 * Attaches a PlayerData to a player as a Forge extended property. Its NBT save and load do
 * nothing, so nothing is written or read through this property.
 */
package su.ixneren.quests.server

import net.minecraft.entity.Entity
import net.minecraft.entity.player.EntityPlayer
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.world.World
import net.minecraftforge.common.IExtendedEntityProperties
import su.ixneren.quests.data.player.PlayerData

class MetaQuestProperties(
    var player: EntityPlayer,
    var data: PlayerData = PlayerData()
) : IExtendedEntityProperties {

    override fun saveNBTData(nbtTagCompound: NBTTagCompound) { }
    override fun loadNBTData(nbtTagCompound: NBTTagCompound) {}

    /**
     * Counts the entries of data.taskData marked complete; for example, three entries with two
     * complete gives 2.
     */
    fun getCount() = data.taskData.values.stream().filter { it.isComplete }.count()

    private var world: World? = null
    override fun init(entity: Entity, world: World) {
        this.world = world
    }
}

/*
 * Attaches a MetaQuestProperties under the key "metaquests" to each player entity as it is
 * constructed. The login and clone handlers take no action.
 */
package su.ixneren.quests.server

import cpw.mods.fml.common.eventhandler.SubscribeEvent
import cpw.mods.fml.common.gameevent.PlayerEvent
import net.minecraft.entity.player.EntityPlayer
import net.minecraft.entity.player.EntityPlayerMP
import net.minecraftforge.event.entity.EntityEvent

object ServerEvents {
    @SubscribeEvent
    fun onJoin(event: PlayerEvent.PlayerLoggedInEvent) {
        val player = event.player as EntityPlayerMP
    }

    @SubscribeEvent
    fun onEntityConstruction(event: EntityEvent.EntityConstructing ) {
        val entity = event.entity
        // The null check keeps an existing property from being replaced.
        if (entity is EntityPlayer && entity.getExtendedProperties("metaquests") == null)
            entity.registerExtendedProperties("metaquests", MetaQuestProperties(entity))
    }

    @SubscribeEvent
    fun onClone(event: net.minecraftforge.event.entity.player.PlayerEvent.Clone) {
    }
}

/*
 * Item whose func_77659_a, when the player is an EntityPlayerMP, sends SPacketOpenGui(0) to that
 * player and then returns the Item result.
 */
package su.ixneren.quests.item

import net.minecraft.entity.player.EntityPlayer
import net.minecraft.entity.player.EntityPlayerMP
import net.minecraft.item.ItemStack
import net.minecraft.world.World

import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.SPacketOpenGui

class ItemBook(name: String) : ItemBase(name) {
    override fun func_77659_a(
        itemStackIn: ItemStack,
        worldIn: World,
        player: EntityPlayer
    ): ItemStack {
        // Only EntityPlayerMP can receive packets, so calls with any other player type skip the
        // send.
        if (player is EntityPlayerMP) {
            PacketSystem.sendTo(player, SPacketOpenGui(0))
        }
        return super.func_77659_a(itemStackIn, worldIn, player)
    }
}

/*
 * Implements the /quests server command. With no argument it asks the sender's client to open GUI
 * 0. With a player name it searches the online players, sends the sender that player's data and
 * then a request to open GUI 1. An unknown name gets a red translated message instead.
 */
package su.ixneren.quests.server

import net.minecraft.command.CommandBase
import net.minecraft.command.ICommandSender
import net.minecraft.entity.player.EntityPlayerMP
import net.minecraft.util.EnumChatFormatting
import su.ixneren.quests.data.player.PlayerData
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.SPacketOpenGui
import su.ixneren.quests.networking.packets.SPacketSyncPlayerData
import su.ixneren.quests.utils.style
import su.ixneren.quests.utils.translation

object CommandQuests : CommandBase() {
    override fun func_71517_b(): String {
        return "quests"
    }

    override fun func_71518_a(sender: ICommandSender?): String {
        return "/${func_71517_b()}"
    }

    override fun func_71515_b(sender: ICommandSender, args: Array<String>) {
        // Only a server-side player can be sent the packets below, so any other sender, such as
        // the console, gets no reply at all.
        if (sender !is EntityPlayerMP) return

        // With a name, the sender is shown that online player's quests instead of his own.
        if (args.isNotEmpty()) {
            val players = sender.field_71133_b.func_71203_ab().field_72404_b as Collection<EntityPlayerMP>
            // The match is an exact, case-sensitive comparison on the player name, and the first
            // matching player is used.
            val target = players.firstOrNull { it.func_70005_c_() == args[0] }
            if (target == null) {
                sender.func_145747_a("commands.quests.not_found".translation().style(EnumChatFormatting.RED))
                return
            }
            // The target's data is sent before the request to open GUI 1, in that order, on the
            // sender's connection.
            PacketSystem.sendTo(sender, SPacketSyncPlayerData(PlayerData.getOrLoad(target), true))
            PacketSystem.sendTo(sender, SPacketOpenGui(1))
            return
        }

        PacketSystem.sendTo(
            sender,
            SPacketOpenGui(0)
        )
    }
}

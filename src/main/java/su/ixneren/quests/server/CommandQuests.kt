package su.ixneren.quests.server

import net.minecraft.command.CommandBase
import net.minecraft.command.ICommandSender
import net.minecraft.entity.player.EntityPlayerMP
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.SPacketOpenGui

object CommandQuests : CommandBase() {
    override fun func_71517_b(): String {
        return "quests"
    }

    override fun func_71518_a(sender: ICommandSender?): String {
        return "/${func_71517_b()}"
    }

    override fun func_71515_b(sender: ICommandSender, args: Array<String>) {
        // Only a server-side player can be sent the packet, so console and command-block senders
        // get nothing back.
        if (sender !is EntityPlayerMP) return

        // The open-GUI packet with id 0 goes to this one player only.
        PacketSystem.sendTo(
            sender,
            SPacketOpenGui(0)
        )
    }
}

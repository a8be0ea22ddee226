/*
 * Client command "/quest" that opens GuiQuestsMain and ignores any arguments; func_82362_a returns
 * 0.
 */
package su.ixneren.quests.client

import net.minecraft.client.Minecraft
import net.minecraft.command.CommandBase
import net.minecraft.command.ICommandSender
import su.ixneren.quests.client.gui.quests.GuiQuestsMain

class CommandQuest : CommandBase() {
    override fun func_71517_b(): String {
        return "quest"
    }

    override fun func_71518_a(sender: ICommandSender?): String {
        return "/${func_71517_b()}"
    }

    override fun func_82362_a(): Int {
        return 0
    }

    /**
     * The screen is opened through ClientTicker.executeRender, so it appears at the start of the
     * next render tick while field_71439_g is set, not during command handling.
     */
    override fun func_71515_b(sender: ICommandSender?, args: Array<out String>?) {
        ClientTicker.executeRender{
            Minecraft.func_71410_x().func_147108_a(GuiQuestsMain())
        }
    }
}

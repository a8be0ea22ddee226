/*
 * A reward that runs a stored command when it is granted. apply uses Bukkit's dispatcher when a
 * Bukkit server is present and otherwise the vanilla command manager. fromServer picks the console
 * or server as sender when true, and the player when false. The command text and flag are saved
 * under "cmd" and "fromServer" after the base fields, and the hover text shows the title or, if
 * the title is blank, the raw command.
 */
package su.ixneren.quests.data.quests.entries.rewards

import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly

import net.minecraft.command.ICommandSender
import net.minecraft.entity.player.EntityPlayer
import net.minecraft.entity.player.EntityPlayerMP
import net.minecraft.nbt.NBTTagCompound

import org.bukkit.Bukkit
import org.bukkit.command.CommandSender

import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.settings.rewards.GuiRewardCmd
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.entries.Quest

class RewardCmd(
    var cmd: String = "/say HI",
    var fromServer: Boolean = true
) : Reward() {

    override fun apply(playerMP: EntityPlayerMP) {
        // Bukkit.getServer() returns null when no Bukkit layer is running, and the else branch
        // handles that case.
        if (Bukkit.getServer() != null) {
            val sender: CommandSender
            if (fromServer) {
                sender = Bukkit.getConsoleSender()
            } else {
                sender = Bukkit.getPlayer(playerMP.func_70005_c_())
            }

            // Every %player% is replaced by the player's name, then a leading slash is removed,
            // e.g. "/give %player% 1" becomes "give Steve 1".
            Bukkit.getServer().dispatchCommand(
                sender, cmd.replace("%player%", playerMP.func_70005_c_()).removePrefix("/")
            )
        } else {
            // This value serves both as the sender when fromServer is true and as the source of
            // the command manager.
            val server = playerMP.field_71133_b

            val sender: ICommandSender = if (fromServer)
                server
            else
                playerMP

            val manager = server.func_71187_D()

            // Unlike the Bukkit branch, this path keeps any leading slash and only replaces
            // %player%.
            manager.func_71556_a(
                sender,
                cmd.replace("%player%", playerMP.func_70005_c_())
            )
        }
    }

    override fun toNbt(tag: NBTTagCompound): NBTTagCompound {
        super.toNbt(tag)
        tag.func_74778_a("cmd", this.cmd)
        tag.func_74757_a("fromServer", this.fromServer)
        return tag
    }

    override fun fromNbt(tag: NBTTagCompound) {
        super.fromNbt(tag)
        this.cmd = tag.func_74779_i("cmd")
        this.fromServer = tag.func_74767_n("fromServer")
    }

    override fun getIcoOverlay(player: EntityPlayer, category: Category, quest: Quest): String {
        return ""
    }

    override fun getHoveredText(player: EntityPlayer, category: Category, quest: Quest): MutableList<String> {
        // With a blank title and the default cmd, the hover shows "/say HI".
        return arrayListOf(title.takeIf { it.isNotBlank() } ?: cmd)
    }

    @SideOnly(Side.CLIENT)
    override fun genContext(x: Int, y: Int, category: Category, quest: Quest) {
        PartContextMenu.Realizations.editReward(x, y, quest, this)
    }

    @SideOnly(Side.CLIENT)
    override fun getSettingGUI(category: Category, quest: Quest): Any {
        return GuiRewardCmd(category, quest, this)
    }

    override fun getType(): RewardType = RewardType.CMD
}

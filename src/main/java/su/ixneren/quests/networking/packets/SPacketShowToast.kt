/*
 * Shows a toast on the client. The server sends an icon string and two translation keys, and the
 * client translates the keys and passes them to the patched achievement overlay. All three strings
 * travel in a fixed order.
 */
package su.ixneren.quests.networking.packets

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly

import io.netty.buffer.ByteBuf

import net.minecraft.client.Minecraft
import net.minecraft.client.resources.I18n

import su.ixneren.quests.client.ClientTicker
import su.ixneren.quests.client.gui.achievement.AchievementPatched
import su.ixneren.quests.client.gui.achievement.GuiAchievementPatched

class SPacketShowToast(
    var ico: String = "",
    var headline: String = "",
    var subline: String = ""
) : BasePacket<SPacketShowToast>() {

    @SideOnly(Side.CLIENT)
    override fun handle(ctx: MessageContext) {
        ClientTicker.executeLogic {
            val mc = Minecraft.func_71410_x()

            // Puts GuiAchievementPatched into field_71458_u on the first toast, so the call below
            // always goes to the patched overlay.
            if (mc.field_71458_u != GuiAchievementPatched) {
                mc.field_71458_u = GuiAchievementPatched
            }

            // Only headline and subline are translated; ico is passed through unchanged.
            val headLine: String = I18n.func_135052_a(headline)
            val subLine: String = I18n.func_135052_a(subline)

            mc.field_71458_u.func_146256_a(AchievementPatched(headLine, subLine, ico))
        }
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeString(headline)
        buf.writeString(subline)
        buf.writeString(ico)
    }

    /**
     * Must read in the order toBytes writes: headline, then subline, then ico.
     */
    override fun fromBytes(buf: ByteBuf) {
        headline = buf.readString()
        subline = buf.readString()
        ico = buf.readString()
    }
}

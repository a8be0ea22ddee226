package su.ixneren.quests.networking.packets

import cpw.mods.fml.common.network.simpleimpl.MessageContext
import cpw.mods.fml.relauncher.Side
import cpw.mods.fml.relauncher.SideOnly

import io.netty.buffer.ByteBuf

import net.minecraft.client.Minecraft

import su.ixneren.quests.client.ClientEvents
import su.ixneren.quests.client.ClientTicker
import su.ixneren.quests.client.gui.quests.GuiQuestsMain
import su.ixneren.quests.client.gui.quests.PartQuestPane
import su.ixneren.quests.client.gui.quests.visit.GuiQuestsVisitOther
import su.ixneren.quests.client.gui.quests.visit.PartQuestVisitPane
import su.ixneren.quests.utils.client.CMCUtils

class SPacketOpenGui(
    var id: Int = 0
) : BasePacket<SPacketOpenGui>() {


    @SideOnly(Side.CLIENT)
    override fun handle(ctx: MessageContext) {
        // Work is deferred to the client logic thread instead of running on the network thread.
        ClientTicker.executeLogic {
            val mc = Minecraft.func_71410_x()

            // Id 0 opens the player's own quest screen, id 1 the view of another player's quests;
            // other ids do nothing.
            if (id == 0) {
                // Skipped when that screen is already open, so the pane scroll offsets survive a
                // repeated packet.
                if (mc.field_71462_r !is GuiQuestsMain) {
                    CMCUtils.updateResolution()
                    // Scroll offsets start at the origin each time the screen is freshly opened.
                    PartQuestPane.addX = 0.0
                    PartQuestPane.addY = 0.0

                    ClientEvents.mc.func_147108_a(GuiQuestsMain())
                }
            }
            else if (id == 1) {
                // This screen is a single shared object, so it is compared by reference rather
                // than by type. Being built once, it gets the player's scale and scale 2 here on
                // every opening; the scale is read before the first access builds it.
                val scale = mc.field_71474_y.field_74335_Z
                if(mc.field_71462_r != GuiQuestsVisitOther) {
                    GuiQuestsVisitOther.lastScale = scale
                    mc.field_71474_y.field_74335_Z = 2
                    CMCUtils.updateResolution()
                    PartQuestVisitPane.addX = 0.0
                    PartQuestVisitPane.addY = 0.0

                    ClientEvents.mc.func_147108_a(GuiQuestsVisitOther)
                }
            }

        }
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(id)
    }

    override fun fromBytes(buf: ByteBuf) {
        id = buf.readInt()
    }
}

/*
 * Routes client events into the quest code: the open key shows GuiQuestsMain, every constructed
 * EntityPlayer gets a MetaQuestProperties under "metaquests", and each client tick drives
 * SwingRunner. All handlers read the shared Minecraft instance held in mc.
 */
package su.ixneren.quests.client

import cpw.mods.fml.common.eventhandler.SubscribeEvent
import cpw.mods.fml.common.gameevent.InputEvent
import cpw.mods.fml.common.gameevent.TickEvent
import net.minecraft.client.Minecraft
import net.minecraft.entity.player.EntityPlayer
import net.minecraftforge.client.event.GuiOpenEvent
import net.minecraftforge.event.entity.EntityEvent
import org.lwjgl.input.Keyboard
import su.ixneren.quests.client.gui.quests.GuiQuestsMain
import su.ixneren.quests.client.gui.quests.abstract_.GuiQuestsAbs
import su.ixneren.quests.client.gui.swing.SwingRunner
import su.ixneren.quests.proxy.ClientProxy
import su.ixneren.quests.server.MetaQuestProperties
import su.ixneren.quests.utils.client.CMCUtils

object ClientEvents {
    val mc = Minecraft.func_71410_x()

    @SubscribeEvent
    fun keyEvent(event: InputEvent.KeyInputEvent) {
        // Acts only when mc.field_71439_g is set and mc.field_71462_r is null, so nothing opens
        // while field_71462_r holds a value.
        if (mc.field_71439_g != null && mc.field_71462_r == null) {
            if (Keyboard.isKeyDown(ClientProxy.KEY_OPEN.func_151463_i())) {
                CMCUtils.updateResolution()
                mc.func_147108_a(GuiQuestsMain())
            }
        }
    }


    @SubscribeEvent
    fun onEntityConstruction(event: EntityEvent.EntityConstructing) {
        val entity = event.entity
        // The null check avoids registering a second set of properties under the same key.
        if (entity is EntityPlayer && entity.getExtendedProperties("metaquests") == null) {
            entity.registerExtendedProperties("metaquests", MetaQuestProperties(entity))
        }
    }

    @SubscribeEvent
    fun guiOpen(event: GuiOpenEvent) {
        val gui = event.gui
        if (gui is GuiQuestsAbs) {

        }

    }


    @SubscribeEvent
    fun tick(event: TickEvent.ClientTickEvent) {
        // Filtering on START makes SwingRunner.mcTick run once per tick instead of once per phase.
        if (event.phase == TickEvent.Phase.START) {
            SwingRunner.mcTick()
        }
    }
}

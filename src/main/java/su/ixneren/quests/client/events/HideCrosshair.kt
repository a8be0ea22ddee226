/*
 * While the current screen (field_71462_r) is a GuiQuestsMain, cancels the pre-render event for
 * nine HUD element types: crosshair, experience, text, jump bar, armor, food, hotbar, health and
 * chat. Other element types, and every other screen, pass through untouched.
 */
package su.ixneren.quests.client.events

import cpw.mods.fml.common.eventhandler.EventPriority
import cpw.mods.fml.common.eventhandler.SubscribeEvent
import net.minecraft.client.Minecraft
import net.minecraftforge.client.event.RenderGameOverlayEvent
import su.ixneren.quests.client.gui.quests.GuiQuestsMain

class HideCrosshair {
    /**
     * LOWEST priority lets handlers at higher priorities see each of these events before it is
     * cancelled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun hide(event : RenderGameOverlayEvent.Pre) {
        if (Minecraft.func_71410_x().field_71462_r is GuiQuestsMain) {
            if (event.type == RenderGameOverlayEvent.ElementType.CROSSHAIRS
                || event.type == RenderGameOverlayEvent.ElementType.EXPERIENCE
                || event.type == RenderGameOverlayEvent.ElementType.TEXT
                || event.type == RenderGameOverlayEvent.ElementType.JUMPBAR
                || event.type == RenderGameOverlayEvent.ElementType.ARMOR
                || event.type == RenderGameOverlayEvent.ElementType.FOOD
                || event.type == RenderGameOverlayEvent.ElementType.HOTBAR
                || event.type == RenderGameOverlayEvent.ElementType.HEALTH
                || event.type == RenderGameOverlayEvent.ElementType.CHAT)
                    event.setCanceled(true)
        }
    }
}

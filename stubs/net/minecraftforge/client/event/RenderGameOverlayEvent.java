// Stand-in for Forge 1.7.10's net.minecraftforge.client.event.RenderGameOverlayEvent: HUD element render events (Pre is cancelable).
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.client.gui.ScaledResolution;

/**
 * Unlike Forge's event, this one has no mouse coordinates and no Post subclass.
 */
public class RenderGameOverlayEvent extends Event {
    public enum ElementType {
        ALL, HELMET, PORTAL, CROSSHAIRS, BOSSHEALTH, ARMOR, HEALTH, FOOD, AIR, HOTBAR, EXPERIENCE, TEXT,
        HEALTHMOUNT, JUMPBAR, CHAT, PLAYER_LIST, DEBUG
    }

    public float partialTicks;
    public ScaledResolution resolution;
    public ElementType type;

    public RenderGameOverlayEvent(float partialTicks, ScaledResolution resolution, ElementType type) {
        this.partialTicks = partialTicks;
        this.resolution = resolution;
        this.type = type;
    }

    public static class Pre extends RenderGameOverlayEvent {
        public Pre(float partialTicks, ScaledResolution resolution, ElementType type) {
            super(partialTicks, resolution, type);
        }

        public Pre(RenderGameOverlayEvent parent, ElementType type) {
            super(parent.partialTicks, parent.resolution, type);
        }
    }
}

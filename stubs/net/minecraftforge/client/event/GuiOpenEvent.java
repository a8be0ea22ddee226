// Stand-in for Forge 1.7.10's net.minecraftforge.client.event.GuiOpenEvent: posted before a screen is shown; cancelable, the screen can be replaced.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.client.gui.GuiScreen;

public class GuiOpenEvent extends Event {
    /** The screen about to be shown (null = closing); handlers may replace it. */
    public GuiScreen gui;

    public GuiOpenEvent(GuiScreen gui) {
        this.gui = gui;
    }
}

// Stand-in for Minecraft 1.7.10's net.minecraft.client.gui.Gui: the drawing helpers the mod calls, as no-ops.
package net.minecraft.client.gui;

/**
 * Every helper here draws nothing, while vanilla's draw lines and textures.
 */
public class Gui {
    public Gui() {
    }

    /** drawHorizontalLine */
    public void func_73730_a(int startX, int endX, int y, int color) {
    }

    /** drawVerticalLine */
    public void func_73728_b(int x, int startY, int endY, int color) {
    }

    /** drawTexturedModalRect */
    public void func_73729_b(int x, int y, int u, int v, int width, int height) {
    }
}

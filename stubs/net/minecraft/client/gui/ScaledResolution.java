// Stand-in for Minecraft 1.7.10's net.minecraft.client.gui.ScaledResolution: the GUI scale factor and scaled screen size.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scaledWidth;
    private final int scaledHeight;
    private final double scaledWidthD;
    private final double scaledHeightD;
    private final int scaleFactor;

    public ScaledResolution(Minecraft mc, int width, int height) {
        int guiScale = mc != null && mc.field_71474_y != null ? mc.field_71474_y.field_74335_Z : 0;
        if (guiScale == 0) guiScale = 1000;
        int factor = 1;
        // Unlike the game's class, no step here lowers an odd factor above 1 when the Unicode font
        // is on, and a null mc counts as automatic scale.
        while (factor < guiScale && width / (factor + 1) >= 320 && height / (factor + 1) >= 240) {
            factor++;
        }
        this.scaleFactor = factor;
        this.scaledWidthD = (double) width / (double) factor;
        this.scaledHeightD = (double) height / (double) factor;
        this.scaledWidth = (int) Math.ceil(scaledWidthD);
        this.scaledHeight = (int) Math.ceil(scaledHeightD);
    }

    /** getScaledWidth */
    public int func_78326_a() {
        return scaledWidth;
    }

    /** getScaledHeight */
    public int func_78328_b() {
        return scaledHeight;
    }

    /** getScaleFactor */
    public int func_78325_e() {
        return scaleFactor;
    }
}

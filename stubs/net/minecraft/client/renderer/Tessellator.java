// Stand-in for Minecraft 1.7.10's net.minecraft.client.renderer.Tessellator: draws nothing; a textured quad is reported by its texture's
// name at its top-left corner, moved by the translation addTranslation leaves, so the launcher's `screen` shows where icons and buttons are.
package net.minecraft.client.renderer;

public class Tessellator {
    /** instance */
    public static Tessellator field_78398_a = new Tessellator();

    public Tessellator() {
    }

    /** startDrawingQuads */
    public void func_78382_b() {
        textured = false;
        minX = minY = Double.MAX_VALUE;
    }

    private boolean textured;
    private double minX, minY;
    /** The translation added to every vertex, as addTranslation leaves it. */
    private double xOffset, yOffset;

    /** startDrawing */
    public void func_78371_b(int mode) {
    }

    /** setColorRGBA_F */
    public void func_78369_a(float r, float g, float b, float a) {
    }

    /** addVertex */
    public void func_78377_a(double x, double y, double z) {
    }

    /** addVertexWithUV */
    public void func_78374_a(double x, double y, double z, double u, double v) {
        textured = true;
        minX = Math.min(minX, x + xOffset);
        minY = Math.min(minY, y + yOffset);
    }

    /** addTranslation */
    public void func_78372_c(float x, float y, float z) {
        xOffset += x;
        yOffset += y;
    }

    /** draw */
    public int func_78381_a() {
        if (textured) net.minecraft.client.gui.FontRenderer.recordText("[" + org.lwjgl.opengl.GL11.boundName + "]", minX, minY);
        textured = false;
        // Always 0 here; Minecraft returns the drawn buffer size and throws when draw runs without
        // a start.
        return 0;
    }
}

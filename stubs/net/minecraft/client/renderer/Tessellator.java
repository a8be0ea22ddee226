// Stand-in for Minecraft 1.7.10's net.minecraft.client.renderer.Tessellator: accepts vertices and draws nothing.
package net.minecraft.client.renderer;

public class Tessellator {
    /** instance */
    public static Tessellator field_78398_a = new Tessellator();

    public Tessellator() {
    }

    /** startDrawingQuads */
    public void func_78382_b() {
    }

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
    }

    /** addTranslation */
    public void func_78372_c(float x, float y, float z) {
    }

    /** draw */
    public int func_78381_a() {
        return 0;
    }
}

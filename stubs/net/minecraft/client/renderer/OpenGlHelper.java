// Stand-in for Minecraft 1.7.10's net.minecraft.client.renderer.OpenGlHelper: no OpenGL, the blend call is a no-op.
package net.minecraft.client.renderer;

public class OpenGlHelper {
    /** glBlendFunc (separate) */
    public static void func_148821_a(int srcRGB, int dstRGB, int srcAlpha, int dstAlpha) {
    }
}

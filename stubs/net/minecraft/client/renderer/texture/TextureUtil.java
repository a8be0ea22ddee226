// Stand-in for Minecraft 1.7.10's net.minecraft.client.renderer.texture.TextureUtil: hands out texture ids, uploads nothing.
package net.minecraft.client.renderer.texture;

import org.lwjgl.opengl.GL11;

public class TextureUtil {
    /** glGenTextures */
    public static int func_110996_a() {
        return GL11.glGenTextures();
    }

    /** allocateTexture */
    public static void func_110991_a(int id, int width, int height) {
    }

    /** uploadTexture */
    public static void func_110988_a(int id, int[] data, int width, int height) {
    }
}

// Stand-in for Minecraft 1.7.10's net.minecraft.client.renderer.texture.TextureManager: binding only remembers the last location, by name for the launcher's report.
package net.minecraft.client.renderer.texture;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    /** Host-internal: the last location passed to bindTexture. */
    public ResourceLocation lastBound;

    public TextureManager(IResourceManager resourceManager) {
    }

    /** bindTexture */
    public void func_110577_a(ResourceLocation location) {
        this.lastBound = location;
        // Nothing is loaded, unlike Minecraft, which loads an unknown location on first bind.
        org.lwjgl.opengl.GL11.boundName = location.func_110623_a();
    }
}

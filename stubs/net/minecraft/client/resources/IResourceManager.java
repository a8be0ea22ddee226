// Stand-in for Minecraft 1.7.10's net.minecraft.client.resources.IResourceManager: looks resources up by location.
package net.minecraft.client.resources;

import java.io.IOException;

import net.minecraft.util.ResourceLocation;

public interface IResourceManager {
    /** getResource: FileNotFoundException when it does not exist. */
    IResource func_110536_a(ResourceLocation location) throws IOException;
}

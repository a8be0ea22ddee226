// Stand-in for Minecraft 1.7.10's net.minecraft.client.resources.SimpleReloadableResourceManager: reads assets/<domain>/<path> from the classpath.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;

import net.minecraft.util.ResourceLocation;

public class SimpleReloadableResourceManager implements IResourceManager {
    public SimpleReloadableResourceManager() {
    }

    @Override
    public IResource func_110536_a(ResourceLocation location) throws IOException {
        // Unlike vanilla, which searches resource packs registered per domain, this stub reads
        // assets only from the classpath.
        final String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        URL url = null;
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        if (context != null) url = context.getResource(path);
        if (url == null) url = SimpleReloadableResourceManager.class.getClassLoader().getResource(path);
        if (url == null) throw new FileNotFoundException(location.toString());
        final URL found = url;
        return new IResource() {
            @Override
            public InputStream func_110527_b() {
                try {
                    return found.openStream();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        };
    }
}

// Stand-in for Minecraft 1.7.10's net.minecraft.util.ResourceLocation: a "domain:path" pair, default domain "minecraft".
package net.minecraft.util;

public class ResourceLocation {
    private final String domain;
    private final String path;

    public ResourceLocation(String domain, String path) {
        this.domain = domain == null || domain.isEmpty() ? "minecraft" : domain;
        // A null path becomes an empty path here, where vanilla rejects it.
        this.path = path == null ? "" : path;
    }

    /** Parses "domain:path"; a missing or empty domain part means "minecraft". */
    public ResourceLocation(String location) {
        // A null location counts as empty here, where vanilla would fail on it.
        String s = location == null ? "" : location;
        int colon = s.indexOf(':');
        String d = "minecraft";
        String p = s;
        if (colon >= 0) {
            p = s.substring(colon + 1);
            if (colon > 0) d = s.substring(0, colon);
        }
        this.domain = d;
        this.path = p;
    }

    /** getResourcePath */
    public String func_110623_a() {
        return path;
    }

    /** getResourceDomain */
    public String func_110624_b() {
        return domain;
    }

    @Override
    public String toString() {
        return domain + ":" + path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResourceLocation)) return false;
        ResourceLocation other = (ResourceLocation) o;
        return domain.equals(other.domain) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return 31 * domain.hashCode() + path.hashCode();
    }
}

// Stand-in for the maker's font library holder su.ixneren.lib.api.fonts.FontTypes: the fonts it ships.
package su.ixneren.lib.api.fonts;

import net.minecraft.util.ResourceLocation;

public class FontTypes {
    /** The "Minecraft Five" pixel font (its TTF is not on the classpath; measured with a fallback font). */
    public static final CustomFont minecraftFive =
            new CustomFont("minecraft-five.ttf", new ResourceLocation("ixnerenlib", "fonts/minecraft-five.ttf"), 30);
}

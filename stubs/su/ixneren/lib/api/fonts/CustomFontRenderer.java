// Stand-in for the maker's font library renderer su.ixneren.lib.api.fonts.CustomFontRenderer: measures with CustomFont, "draws" into the text recorder.
package su.ixneren.lib.api.fonts;

import net.minecraft.client.gui.FontRenderer;

public class CustomFontRenderer {
    /** Width in pixels of one line at the given size; § codes add no width. */
    public static float getStringWidth(CustomFont font, String text, int size) {
        return font.measureWidth(FontRenderer.stripFormatting(text), size);
    }

    /** Height in pixels of one line at the given size; 0 for an empty or code-only string. */
    public static float getStringHeight(CustomFont font, String text, int style, int size) {
        if (FontRenderer.stripFormatting(text).isEmpty()) return 0F;
        return font.lineHeight(size);
    }

    /** Height of one line at the font's own base size. */
    public static float getStringHeight(CustomFont font, String text) {
        return getStringHeight(font, text, 0, font.baseSize());
    }

    /**
     * Records the text (without § codes) in FontRenderer.frameText at its anchored top-left position, mapped
     * through the current GL11 transform. Shadow copies are not recorded (the main copy is).
     */
    public static void drawString(CustomFont font, String text, float x, float y, float size, int color,
                                  PlaceType align, boolean shadow, boolean unusedFlag) {
        if (shadow || text == null) return;
        String plain = FontRenderer.stripFormatting(text);
        if (plain.isEmpty()) return;
        float w = font.measureWidth(plain, size);
        float drawX = x;
        float drawY = y;
        if (align == PlaceType.LEFT) {
            drawX = x - w;
        } else if (align == PlaceType.CENTERED) {
            drawX = x - w / 2F;
        } else if (align == PlaceType.ALIGN_CENTER) {
            drawX = x - w / 2F;
            drawY = y - font.lineHeight(size) / 2F;
        }
        FontRenderer.recordText(plain, drawX, drawY);
    }
}

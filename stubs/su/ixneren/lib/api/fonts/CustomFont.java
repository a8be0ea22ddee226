// Stand-in for the maker's font library class su.ixneren.lib.api.fonts.CustomFont: a TrueType font measured with java.awt (lazily), or estimated when awt is unusable.
package su.ixneren.lib.api.fonts;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

public class CustomFont {
    private final String fileName;
    private final ResourceLocation location;
    private final int size;

    // awt state, created on first measurement
    private volatile boolean initialised;
    private Font awtFont;
    private FontRenderContext renderContext;

    public CustomFont(String fileName, ResourceLocation location, int size) {
        this.fileName = fileName;
        this.location = location;
        this.size = size;
    }

    /** Host-internal: the base size given to the constructor. */
    public int baseSize() {
        return size;
    }

    /** Host-internal: advance width of text (no § codes) at the given size, in pixels. */
    public float measureWidth(String plainText, float atSize) {
        if (plainText == null || plainText.isEmpty()) return 0F;
        init();
        if (awtFont != null) {
            try {
                return (float) awtFont.deriveFont(atSize).getStringBounds(plainText, renderContext).getWidth();
            } catch (Throwable t) {
                disableAwt();
            }
        }
        return 0.55F * atSize * plainText.length();
    }

    /** Host-internal: height of one line (ascent + descent) at the given size, in pixels. */
    public float lineHeight(float atSize) {
        init();
        if (awtFont != null) {
            try {
                LineMetrics m = awtFont.deriveFont(atSize).getLineMetrics("Ag", renderContext);
                return m.getAscent() + m.getDescent();
            } catch (Throwable t) {
                disableAwt();
            }
        }
        return atSize;
    }

    private synchronized void disableAwt() {
        awtFont = null;
    }

    private synchronized void init() {
        if (initialised) return;
        initialised = true;
        try {
            Font base = null;
            if (location != null) {
                String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                if (cl == null) cl = CustomFont.class.getClassLoader();
                InputStream in = cl.getResourceAsStream(path);
                if (in != null) {
                    try {
                        base = Font.createFont(Font.TRUETYPE_FONT, in);
                    } finally {
                        in.close();
                    }
                }
            }
            if (base == null) base = new Font(Font.SANS_SERIF, Font.PLAIN, size);
            FontRenderContext frc = new FontRenderContext(null, true, true);
            // one probe measurement so a broken awt (no fonts installed) fails here, not later
            base.deriveFont((float) size).getStringBounds("Ag", frc);
            this.renderContext = frc;
            this.awtFont = base;
        } catch (Throwable t) {
            this.awtFont = null;
            this.renderContext = null;
        }
    }

    @Override
    public String toString() {
        return "CustomFont(" + fileName + ", " + location + ", " + size + ")";
    }
}

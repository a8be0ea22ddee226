// Stand-in for Minecraft 1.7.10's net.minecraft.client.gui.FontRenderer: fixed-width metrics and a recorder of drawn text (no rendering).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class FontRenderer {
    /**
     * Host-internal: every text drawn since the host last cleared it, as "x,y text" with x,y the scaled-screen
     * position after the GL11 transform (rounded) and the text without § codes.
     */
    public static final List<String> frameText = new ArrayList<String>();

    /** FONT_HEIGHT */
    public int field_78288_b = 9;

    public FontRenderer() {
    }

    /** getStringWidth: 6 px per character, 4 for a space, § and its code character 0. */
    public int func_78256_a(String text) {
        if (text == null) return 0;
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') {
                i++;
                continue;
            }
            w += func_78263_a(c);
        }
        return w;
    }

    /** getCharWidth */
    public int func_78263_a(char c) {
        // Vanilla returns -1 for §; this stub returns 0.
        if (c == '\u00a7') return 0;
        if (c == ' ') return 4;
        return 6;
    }

    /** drawString: records the text; returns the x after the text, like vanilla. */
    public int func_78276_b(String text, int x, int y, int color) {
        if (text == null) return x;
        recordText(text, x, y);
        return x + func_78256_a(text);
    }

    /** drawSplitString: word-wraps to wrapWidth, one line per FONT_HEIGHT. */
    public void func_78279_b(String text, int x, int y, int wrapWidth, int color) {
        if (text == null) return;
        int lineY = y;
        for (String line : wrap(text, wrapWidth)) {
            recordText(line, x, lineY);
            lineY += field_78288_b;
        }
    }

    /**
     * Unlike vanilla, a word wider than wrapWidth stays whole on its own line, and formatting
     * codes are not carried to the next line.
     */
    private List<String> wrap(String text, int wrapWidth) {
        List<String> lines = new ArrayList<String>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                if (line.length() == 0) {
                    line.append(word);
                } else if (func_78256_a(line + " " + word) <= wrapWidth) {
                    line.append(' ').append(word);
                } else {
                    lines.add(line.toString());
                    line = new StringBuilder(word);
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }

    // ---- host-internal ----

    /** Host-internal: text without § formatting codes (a § and the character after it are removed). */
    public static String stripFormatting(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') {
                i++;
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Host-internal: appends "x,y text" to frameText, with (x, y) mapped through the current GL11 transform and
     * rounded, and § codes stripped. Texts that are empty after stripping are not recorded.
     */
    public static void recordText(String text, double x, double y) {
        String plain = stripFormatting(text);
        if (plain.isEmpty()) return;
        long sx = Math.round(GL11.transformX(x));
        long sy = Math.round(GL11.transformY(y));
        frameText.add(sx + "," + sy + " " + plain);
    }
}

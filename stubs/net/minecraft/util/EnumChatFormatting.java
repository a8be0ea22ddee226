// Stand-in for Minecraft 1.7.10's net.minecraft.util.EnumChatFormatting: the 22 section-sign formatting codes.
package net.minecraft.util;

import java.util.regex.Pattern;

/**
 * Lacks vanilla's lookup of a formatting by name and its lower-case friendly names.
 */
public enum EnumChatFormatting {
    BLACK('0', false),
    DARK_BLUE('1', false),
    DARK_GREEN('2', false),
    DARK_AQUA('3', false),
    DARK_RED('4', false),
    DARK_PURPLE('5', false),
    GOLD('6', false),
    GRAY('7', false),
    DARK_GRAY('8', false),
    BLUE('9', false),
    GREEN('a', false),
    AQUA('b', false),
    RED('c', false),
    LIGHT_PURPLE('d', false),
    YELLOW('e', false),
    WHITE('f', false),
    OBFUSCATED('k', true),
    BOLD('l', true),
    STRIKETHROUGH('m', true),
    UNDERLINE('n', true),
    ITALIC('o', true),
    RESET('r', false);

    private static final Pattern CODES = Pattern.compile("(?i)\u00a7[0-9A-FK-OR]");

    private final char code;
    private final boolean styling;
    private final String text;

    EnumChatFormatting(char code, boolean styling) {
        this.code = code;
        this.styling = styling;
        this.text = "\u00a7" + code;
    }

    /** the formatting code character */
    public char func_96298_a() {
        return code;
    }

    /** true for the 16 colours */
    public boolean func_96302_c() {
        return !styling && this != RESET;
    }

    @Override
    public String toString() {
        return text;
    }

    /** Removes every formatting code from the text (null stays null). */
    public static String func_110646_a(String text) {
        return text == null ? null : CODES.matcher(text).replaceAll("");
    }
}

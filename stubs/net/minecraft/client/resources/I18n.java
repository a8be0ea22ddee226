// Stand-in for Minecraft 1.7.10's net.minecraft.client.resources.I18n: translations from the classpath lang files (see StatCollector).
package net.minecraft.client.resources;

import java.util.IllegalFormatException;

import net.minecraft.util.StatCollector;

public class I18n {
    /** format: the translation (String.format'ed when args are given), or the key itself when unknown. */
    public static String func_135052_a(String key, Object... args) {
        String value = StatCollector.lookup(key);
        if (value == null) return key;
        // Unlike Minecraft, text is not run through String.format when there are no args, so "%%"
        // stays doubled.
        if (args == null || args.length == 0) return value;
        try {
            return String.format(value, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + value;
        }
    }
}

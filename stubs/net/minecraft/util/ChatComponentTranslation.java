// Stand-in for Minecraft 1.7.10's net.minecraft.util.ChatComponentTranslation: a chat message given by a language key.
package net.minecraft.util;

import java.util.IllegalFormatException;

public class ChatComponentTranslation implements IChatComponent {
    private final String key;
    private final Object[] args;
    private final ChatStyle style = new ChatStyle();

    public ChatComponentTranslation(String key, Object... args) {
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    @Override
    public ChatStyle func_150256_b() {
        return style;
    }

    /** The key translated with StatCollector, then String.format with the arguments when there are any. */
    @Override
    public String func_150260_c() {
        String pattern = StatCollector.func_74838_a(key);
        if (args.length == 0) {
            return pattern;
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            values[i] = a instanceof IChatComponent ? ((IChatComponent) a).func_150260_c() : a;
        }
        try {
            // Any String.format conversion works here; vanilla accepts only %s, %n$s and %%.
            return String.format(pattern, values);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    /** The style's codes, the translated text, then a reset code. */
    @Override
    public String func_150254_d() {
        return style.formattingCodes() + func_150260_c() + EnumChatFormatting.RESET;
    }

    @Override
    public String toString() {
        return "TranslatableComponent{key='" + key + "'}";
    }
}

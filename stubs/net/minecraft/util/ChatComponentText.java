// Stand-in for Minecraft 1.7.10's net.minecraft.util.ChatComponentText: a literal chat message.
package net.minecraft.util;

public class ChatComponentText implements IChatComponent {
    private final String text;
    private final ChatStyle style = new ChatStyle();

    public ChatComponentText(String text) {
        this.text = text;
    }

    @Override
    public ChatStyle func_150256_b() {
        return style;
    }

    @Override
    public String func_150260_c() {
        return String.valueOf(text);
    }

    /** The style's codes, the text, then a reset code. */
    @Override
    public String func_150254_d() {
        return style.formattingCodes() + func_150260_c() + EnumChatFormatting.RESET;
    }

    @Override
    public String toString() {
        return "TextComponent{text='" + text + "'}";
    }
}

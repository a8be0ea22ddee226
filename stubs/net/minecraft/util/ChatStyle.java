// Stand-in for Minecraft 1.7.10's net.minecraft.util.ChatStyle: colour and format flags of a chat message.
package net.minecraft.util;

/**
 * Unlike the vanilla style, this one has no parent style to inherit unset values from and no click
 * or hover events, so a null flag simply counts as off.
 */
public class ChatStyle {
    private EnumChatFormatting color;
    private Boolean bold;
    private Boolean italic;
    private Boolean underlined;
    private Boolean strikethrough;
    private Boolean obfuscated;

    public ChatStyle() {
    }

    /** setColor */
    public ChatStyle func_150238_a(EnumChatFormatting color) {
        this.color = color;
        return this;
    }

    /** setBold */
    public ChatStyle func_150227_a(Boolean value) {
        this.bold = value;
        return this;
    }

    /** setItalic */
    public ChatStyle func_150217_b(Boolean value) {
        this.italic = value;
        return this;
    }

    /** setStrikethrough */
    public ChatStyle func_150225_c(Boolean value) {
        this.strikethrough = value;
        return this;
    }

    /** setUnderlined */
    public ChatStyle func_150228_d(Boolean value) {
        this.underlined = value;
        return this;
    }

    /** setObfuscated */
    public ChatStyle func_150237_e(Boolean value) {
        this.obfuscated = value;
        return this;
    }

    /** Host-internal: the formatting codes this style stands for, colour first ("" when unstyled). */
    public String formattingCodes() {
        StringBuilder sb = new StringBuilder();
        if (color != null) {
            sb.append(color);
        }
        if (Boolean.TRUE.equals(bold)) {
            sb.append(EnumChatFormatting.BOLD);
        }
        if (Boolean.TRUE.equals(italic)) {
            sb.append(EnumChatFormatting.ITALIC);
        }
        if (Boolean.TRUE.equals(underlined)) {
            sb.append(EnumChatFormatting.UNDERLINE);
        }
        if (Boolean.TRUE.equals(obfuscated)) {
            sb.append(EnumChatFormatting.OBFUSCATED);
        }
        if (Boolean.TRUE.equals(strikethrough)) {
            sb.append(EnumChatFormatting.STRIKETHROUGH);
        }
        return sb.toString();
    }
}

// Stand-in for Minecraft 1.7.10's net.minecraft.util.IChatComponent: a styled chat message.
package net.minecraft.util;

public interface IChatComponent {
    ChatStyle func_150256_b();

    /** text without formatting codes */
    String func_150260_c();

    /** text with the style's formatting codes */
    String func_150254_d();
}

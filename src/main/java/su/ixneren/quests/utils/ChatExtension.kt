/*
 * Builds chat components from strings and sets formatting on them; style returns the same
 * component, so calls chain, as in "key".translation(x).style(BOLD).
 */
package su.ixneren.quests.utils

import net.minecraft.util.ChatComponentText
import net.minecraft.util.ChatComponentTranslation
import net.minecraft.util.EnumChatFormatting
import net.minecraft.util.IChatComponent

/**
 * Each argument fills one placeholder of the translation.
 */
fun String.translation(vararg args: Any) = ChatComponentTranslation(
    this, *args
)

fun String.text() = ChatComponentText(this)

/**
 * When func_96302_c is true the format goes to func_150238_a; otherwise only the five listed
 * formats set a flag, and any other value leaves the component unchanged.
 */
fun <T : IChatComponent> T.style(formatting: EnumChatFormatting) = this.apply {
    if (formatting.func_96302_c()) func_150256_b().func_150238_a(formatting) else when (formatting) {
        EnumChatFormatting.OBFUSCATED -> func_150256_b().func_150237_e(true)
        EnumChatFormatting.BOLD -> func_150256_b().func_150227_a(true)
        EnumChatFormatting.STRIKETHROUGH -> func_150256_b().func_150225_c(true)
        EnumChatFormatting.UNDERLINE -> func_150256_b().func_150228_d(true)
        EnumChatFormatting.ITALIC -> func_150256_b().func_150217_b(true)
        else -> {}
    }
}

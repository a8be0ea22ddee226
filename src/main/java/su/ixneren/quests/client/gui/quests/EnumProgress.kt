/*
 * Five progress tiers, each pairing a threshold number with a fill color, a text color and a chat
 * formatting code, listed in ascending threshold order.
 */
package su.ixneren.quests.client.gui.quests

import java.awt.Color

import net.minecraft.util.EnumChatFormatting

enum class EnumProgress(val progress: Int, val color: Color, val textColor: Color, val chatFormatting: EnumChatFormatting) {
    /**
     * RED is the only tier whose text color and chat formatting differ from its fill color: white
     * text and gray chat.
     */
    RED(14, Color(255, 85, 85), Color(255, 255, 255), EnumChatFormatting.GRAY),
    ORANGE(34, Color(255, 170, 0), Color(255, 170, 0), EnumChatFormatting.GOLD),
    YELLOW(49, Color(255, 255, 85), Color(255, 255, 85), EnumChatFormatting.YELLOW),
    BLUE(74, Color(85, 255, 255), Color(85, 255, 255), EnumChatFormatting.AQUA),
    GREEN(100, Color(85, 255, 85), Color(85, 255, 85), EnumChatFormatting.GREEN);
}

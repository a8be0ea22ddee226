/*
 * Four requirement modes, each with a chat colour: completed modes green, started modes aqua.
 */
package su.ixneren.quests.data.quests

import net.minecraft.util.EnumChatFormatting
import net.minecraft.util.StatCollector

enum class RequireType(val color: EnumChatFormatting) {
    ALL_COMPLETED(EnumChatFormatting.GREEN),
    ALL_STARTED(EnumChatFormatting.AQUA),
    ONE_COMPLETED(EnumChatFormatting.GREEN),
    ONE_STARTED(EnumChatFormatting.AQUA);

    fun localizedName(): String {
        // ONE_STARTED looks up "title_require_type_one_started".
        return StatCollector.func_74838_a("title_require_type_${name.lowercase()}")
    }
}

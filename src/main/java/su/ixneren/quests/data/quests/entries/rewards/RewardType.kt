/*
 * Lists the reward kinds, each with a title key and an icon texture. Each kind creates a new
 * default reward through a factory map held in the companion object.
 */
package su.ixneren.quests.data.quests.entries.rewards

import net.minecraft.util.ResourceLocation

enum class RewardType(
    val title: String, val icoPath: ResourceLocation
) {
    ITEM("title_item_reward.text", ResourceLocation("textures/items/diamond.png")),
    CMD("title_cmd_reward.text", ResourceLocation("textures/items/redstone_dust.png")),
    EXP_LEVEL("title_exp_level_reward.text", ResourceLocation("textures/items/experience_bottle.png")),
    EXP("title_exp_reward.text", ResourceLocation("textures/items/experience_bottle.png"));

    fun createReward(): Reward {
        // Each call runs the mapped factory, so it returns a new instance every time. A constant
        // with no entry in the map throws.
        return rewards[this]?.invoke()
            ?: throw IllegalArgumentException("No mapped reward type:$this")
    }

    companion object {
        private val rewards = hashMapOf<RewardType, () -> Reward>(
            ITEM to { RewardItem() },
            CMD to { RewardCmd() },
            EXP_LEVEL to { RewardExpLevel() },
            EXP to { RewardExp() }
        )
    }
}

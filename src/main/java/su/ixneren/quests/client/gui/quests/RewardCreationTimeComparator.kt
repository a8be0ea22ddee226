/*
 * Orders rewards by ascending creationTime, so older rewards come first.
 */
package su.ixneren.quests.client.gui.quests

import su.ixneren.quests.data.quests.entries.rewards.Reward

class RewardCreationTimeComparator : Comparator<Reward> {
    override fun compare(o1: Reward, o2: Reward): Int = compareValues(o1.creationTime, o2.creationTime)
}

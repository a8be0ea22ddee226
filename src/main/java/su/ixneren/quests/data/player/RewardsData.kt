/*
 * Keeps a list of reward ids already received and moves it over a Netty ByteBuf as a count
 * followed by that many ints, so fromBytes must read in the order toBytes writes.
 */
package su.ixneren.quests.data.player

import io.netty.buffer.ByteBuf

import su.ixneren.quests.data.quests.entries.Quest

class RewardsData() {
    var alreadyGotRewardsID = arrayListOf<Int>()
    fun toBytes(buf: ByteBuf) {
        buf.writeInt(alreadyGotRewardsID.size)
        alreadyGotRewardsID.forEach {
            buf.writeInt(it)
        }
    }

    fun fromBytes(buf: ByteBuf) {
        alreadyGotRewardsID.clear()

        repeat(buf.readInt()) {
            alreadyGotRewardsID.add(buf.readInt())
        }
    }

    fun alreadyGotReward(quest: Quest): Boolean {
        return alreadyGotRewardsID.contains(quest.id)
    }
}

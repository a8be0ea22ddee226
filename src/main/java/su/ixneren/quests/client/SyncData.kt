/*
 * Holds client copies of PlayerData; data returns watchedData whenever it is set, else playerData,
 * and null only when both are null.
 */
package su.ixneren.quests.client

import su.ixneren.quests.data.player.PlayerData

object SyncData {
    var playerData : PlayerData? = null

    var watchedData : PlayerData? = null

    val data : PlayerData?
        get() = if (watchedData != null) watchedData else playerData
}

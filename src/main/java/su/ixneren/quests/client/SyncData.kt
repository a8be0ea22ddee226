package su.ixneren.quests.client

import su.ixneren.quests.data.player.PlayerData

/**
 * Holds the quest data the client shows; watched data, when set, takes precedence over the
 * player's own.
 */
object SyncData {
    private var playerData : PlayerData? = null

    private var watchedData : PlayerData? = null

    fun getData() : PlayerData? {
        // Clearing watched data with null falls back to the player's own data.
        return if (watchedData != null) watchedData else playerData
    }

    fun setPlayerData(data: PlayerData?) {
        playerData = data
    }

    fun setWatchedData(data: PlayerData?) {
        watchedData = data
    }
}

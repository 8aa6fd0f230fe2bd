package com.rendalor.taptaprunner

/**
 * Leaderboards and achievements. The platform sets instance to its own subclass, which signs in
 * and submits through its game service; the desktop base has none and does nothing visible.
 */
open class GameCenter {

    open fun login() {
    }

    // The current world's best level index goes to its level leaderboard as index + 1
    // (GameFriendsAndroid reads raw - 1 back).
    open fun pushLB_Level() {
        if (Vars.world in Consts.GC_LEADERBOARD_LEVEL.indices)
            submitScore(Consts.GC_LEADERBOARD_LEVEL[Vars.world], Vars.bestLevel(Vars.world) + 1L)
    }

    open fun submitScore(leaderboard: String, score: Long) {
    }

    // A copy of the save (Saves.push(true)) for the game service's cloud save, with the levels it has complete.
    open fun saveToCloud(data: ByteArray, levels: Int) {
    }

    companion object {
        var instance: GameCenter = GameCenter()

        // Every world's level leaderboard; no achievement is defined.
        fun pushLeaderboardsAndAchs() {
            for (world in Consts.GC_LEADERBOARD_LEVEL.indices)
                instance.submitScore(Consts.GC_LEADERBOARD_LEVEL[world], Vars.bestLevel(world) + 1L)
        }
    }
}

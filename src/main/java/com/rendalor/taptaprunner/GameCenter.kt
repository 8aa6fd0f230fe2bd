package com.rendalor.taptaprunner

/**
 * Leaderboards and achievements. The platform sets instance to its own subclass.
 */
open class GameCenter {

    open fun login() {
        // GAP(social)
    }

    open fun pushLB_Level() {
        // GAP(social)
    }

    open fun submitScore(leaderboard: String, score: Long) {
    }

    companion object {
        var instance: GameCenter = GameCenter()

        fun pushLeaderboardsAndAchs() {
            // GAP(social)
        }
    }
}

// Stand-in for Play Games' LeaderboardScore: one entry of a leaderboard.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

/**
 * This has a public constructor here; in Play Games it is an interface that the client fills.
 */
public class LeaderboardScore {
    private final long rank;
    private final Player scoreHolder;
    private final long rawScore;

    public LeaderboardScore(long rank, Player scoreHolder, long rawScore) {
        this.rank = rank;
        this.scoreHolder = scoreHolder;
        this.rawScore = rawScore;
    }

    public long getRank() { return rank; }
    public Player getScoreHolder() { return scoreHolder; }
    public long getRawScore() { return rawScore; }
}

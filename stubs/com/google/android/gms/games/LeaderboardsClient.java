// Stand-in for Play Games' LeaderboardsClient: submitted scores are kept in memory (the best per
// leaderboard); a load lists the local player's own score and, for the friends' collection, their
// friends' scores (see Player.friends), best first. The leaderboard screens are intents that no
// activity here answers.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
    static final Map<String, Long> scores = new HashMap<>();
    private static final int COLLECTION_FRIENDS = 3;

    LeaderboardsClient() {
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Task.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId, int timeSpan, int collection) {
        return Task.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD"));
    }

    public void submitScore(String leaderboardId, long score) {
        synchronized (scores) {
            Long best = scores.get(leaderboardId);
            // Higher always counts as better here; in Play Games the leaderboard's own score order
            // decides.
            if (best == null || score > best) scores.put(leaderboardId, score);
        }
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
        Player player = Player.current();
        if (player == null) return Task.forException(new IllegalStateException("Not signed in"));
        Long score;
        synchronized (scores) {
            score = scores.get(leaderboardId);
        }
        // Rank is always 1 here, and timeSpan and collection are ignored; Play Games gives the
        // real rank.
        return Task.forResult(new AnnotatedData<>(score == null ? null : new LeaderboardScore(1, player, score)));
    }

    /**
     * maxResults, timeSpan and forceReload are ignored, so no page is capped, unlike Play Games.
     */
    public Task<AnnotatedData<LeaderboardScores>> loadTopScores(String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) {
        Task<AnnotatedData<LeaderboardScore>> own = loadCurrentPlayerLeaderboardScore(leaderboardId, timeSpan, collection);
        if (!own.isSuccessful()) return Task.forException(own.getException());
        Map<Player, Long> entries = collection == COLLECTION_FRIENDS ? Player.friends() : new HashMap<>();
        LeaderboardScore mine = own.getResult().get();
        if (mine != null) entries.put(mine.getScoreHolder(), mine.getRawScore());
        List<Map.Entry<Player, Long>> ranked = new ArrayList<>(entries.entrySet());
        ranked.sort(Map.Entry.comparingByValue(Comparator.reverseOrder()));
        List<LeaderboardScore> list = new ArrayList<>();
        for (Map.Entry<Player, Long> entry : ranked) list.add(new LeaderboardScore(list.size() + 1, entry.getKey(), entry.getValue()));
        return Task.forResult(new AnnotatedData<>(new LeaderboardScores(new LeaderboardScoreBuffer(list))));
    }

    /**
     * Always empty here, unlike Play Games, which loads another page.
     */
    public Task<AnnotatedData<LeaderboardScores>> loadMoreScores(LeaderboardScoreBuffer buffer, int maxResults, int pageDirection) {
        return Task.forResult(new AnnotatedData<>(new LeaderboardScores(new LeaderboardScoreBuffer(new ArrayList<>()))));
    }

    public static class LeaderboardScores {
        private final LeaderboardScoreBuffer scores;

        LeaderboardScores(LeaderboardScoreBuffer scores) {
            this.scores = scores;
        }

        public LeaderboardScoreBuffer getScores() { return scores; }
        public void release() {}
    }
}

// Stand-in for Play Games v1's Games: the clients of the signed-in account.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Both arguments are ignored here; Play Games binds each client to the given account.
 */
public class Games {
    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) { return new GamesClient(); }
    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) { return new AchievementsClient(); }
    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) { return new LeaderboardsClient(); }
    public static SnapshotsClient getSnapshotsClient(Activity activity, GoogleSignInAccount account) { return new SnapshotsClient(activity); }
    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) { return new PlayersClient(); }
}

// Stand-in for Play Games v2's PlayGames: the clients of the signed-in local player.
package com.google.android.gms.games;

import android.app.Activity;

public class PlayGames {
    public static GamesSignInClient getGamesSignInClient(Activity activity) { return new GamesSignInClient(); }
    public static PlayersClient getPlayersClient(Activity activity) { return new PlayersClient(); }
    public static LeaderboardsClient getLeaderboardsClient(Activity activity) { return new LeaderboardsClient(); }
}

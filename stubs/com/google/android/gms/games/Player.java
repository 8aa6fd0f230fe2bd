// Stand-in for Play Games' Player: the signed-in local player (see GoogleSignInAccount for its id
// and name) or one of their friends, named by the system property taptapdash.friends
// ("id:name:score,...", the score being their raw score on every leaderboard); no one has an avatar.
package com.google.android.gms.games;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.LinkedHashMap;
import java.util.Map;

public class Player {
    private final String playerId;
    private final String displayName;

    private Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    /** The signed-in local player, or null when signed out. */
    static Player current() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        return account == null ? null : new Player(account.getId(), account.getDisplayName());
    }

    /** The local player's friends with their raw leaderboard score, from taptapdash.friends. */
    static Map<Player, Long> friends() {
        Map<Player, Long> friends = new LinkedHashMap<>();
        for (String entry : System.getProperty("taptapdash.friends", "").split(",")) {
            String[] fields = entry.split(":");
            if (fields.length == 3) friends.put(new Player(fields[0], fields[1]), Long.parseLong(fields[2]));
        }
        return friends;
    }

    public String getPlayerId() { return playerId; }
    public String getDisplayName() { return displayName; }
    public Uri getIconImageUri() { return null; }
    public Uri getHiResImageUri() { return null; }
}

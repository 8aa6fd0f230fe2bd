// Stand-in for Play Games' Player: the signed-in local player (see GoogleSignInAccount for its id
// and name); it has no avatar.
package com.google.android.gms.games;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Player {
    private final String playerId;
    private final String displayName;

    private Player(GoogleSignInAccount account) {
        playerId = account.getId();
        displayName = account.getDisplayName();
    }

    /** The signed-in local player, or null when signed out. */
    static Player current() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        return account == null ? null : new Player(account);
    }

    public String getPlayerId() { return playerId; }
    public String getDisplayName() { return displayName; }
    public Uri getIconImageUri() { return null; }
    public Uri getHiResImageUri() { return null; }
}

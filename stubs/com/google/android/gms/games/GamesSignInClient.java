// Stand-in for Play Games v2's GamesSignInClient: whether the local player is signed in.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class GamesSignInClient {
    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Task.forResult(new AuthenticationResult(Player.current() != null));
    }
}

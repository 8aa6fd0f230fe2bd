// Stand-in for Play Games' PlayersClient: the signed-in local player; a friends' load answers a
// page that its callers only release; the compare-profile screen is an intent that no activity
// here answers.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        Player player = Player.current();
        return player == null ? Task.forException(new IllegalStateException("Not signed in")) : Task.forResult(player);
    }

    public Task<AnnotatedData<PlayerBuffer>> loadFriends(int pageSize, boolean forceReload) {
        if (Player.current() == null) return Task.forException(new IllegalStateException("Not signed in"));
        return Task.forResult(new AnnotatedData<>(new PlayerBuffer()));
    }

    public Task<Intent> getCompareProfileIntent(String playerId) {
        return Task.forResult(new Intent("com.google.android.gms.games.VIEW_PROFILE"));
    }
}

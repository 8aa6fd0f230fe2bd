// Stand-in for Play Games' PlayersClient: the signed-in local player and their friends (see
// Player.friends); the compare-profile screen is an intent that no activity here answers.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        Player player = Player.current();
        return player == null ? Task.forException(new IllegalStateException("Not signed in")) : Task.forResult(player);
    }

    public Task<AnnotatedData<PlayerBuffer>> loadFriends(int pageSize, boolean forceReload) {
        if (Player.current() == null) return Task.forException(new IllegalStateException("Not signed in"));
        return Task.forResult(new AnnotatedData<>(new PlayerBuffer(new ArrayList<>(Player.friends().keySet()))));
    }

    public Task<Intent> getCompareProfileIntent(String playerId) {
        return Task.forResult(new Intent("com.google.android.gms.games.VIEW_PROFILE"));
    }
}

// Stand-in for Play Games' PlayerBuffer: the local player's friends (see Player.friends).
package com.google.android.gms.games;

import java.util.List;

public class PlayerBuffer {
    private final List<Player> players;

    PlayerBuffer(List<Player> players) {
        this.players = players;
    }

    public void release() {
        players.clear();
    }
}

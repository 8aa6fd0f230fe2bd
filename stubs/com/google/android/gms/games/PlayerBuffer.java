// Stand-in for Play Games' PlayerBuffer: the local player's friends, of whom there are none.
package com.google.android.gms.games;

public class PlayerBuffer {
    PlayerBuffer() {
    }

    public void release() {
    }
}

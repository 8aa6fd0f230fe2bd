// Stand-in for Play Games' PlayerBuffer: a page of the local player's friends. The callers only
// release it, so it holds none.
package com.google.android.gms.games;

public class PlayerBuffer {
    PlayerBuffer() {
    }

    public void release() {
    }
}

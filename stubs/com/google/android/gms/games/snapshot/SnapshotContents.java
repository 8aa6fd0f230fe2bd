// Stand-in for Play Games' SnapshotContents: a saved game's bytes, written when it is committed.
package com.google.android.gms.games.snapshot;

public class SnapshotContents {
    private byte[] bytes;

    public SnapshotContents(byte[] bytes) {
        this.bytes = bytes;
    }

    public boolean writeBytes(byte[] content) {
        bytes = content;
        return true;
    }

    public byte[] readFully() { return bytes; }
}

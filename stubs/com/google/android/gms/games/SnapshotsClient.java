// Stand-in for Play Games' SnapshotsClient (saved games in the cloud): each snapshot is kept in
// the app's storage, filesDir/snapshots/<name> (its bytes) and <name>.description.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SnapshotsClient {
    private final File directory;

    SnapshotsClient(Context context) {
        directory = new File(context.getFilesDir(), "snapshots");
    }

    /**
     * createIfNotFound and conflictPolicy are ignored: a missing snapshot opens empty and no
     * conflict is ever returned, unlike Play Games, which can fail on a missing one or report a
     * conflict.
     */
    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        if (Player.current() == null) return Task.forException(new IllegalStateException("Not signed in"));
        File data = new File(directory, name);
        File description = new File(directory, name + ".description");
        try {
            byte[] bytes = data.exists() ? Files.readAllBytes(data.toPath()) : new byte[0];
            String text = description.exists() ? new String(Files.readAllBytes(description.toPath()), StandardCharsets.UTF_8) : null;
            return Task.forResult(new DataOrConflict<>(new Snapshot(new SnapshotContents(bytes), new SnapshotMetadata(name, text))));
        } catch (IOException e) {
            return Task.forException(e);
        }
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        String name = snapshot.getMetadata().getUniqueName();
        try {
            directory.mkdirs();
            Files.write(new File(directory, name).toPath(), snapshot.getSnapshotContents().readFully());
            Files.write(new File(directory, name + ".description").toPath(), change.getDescription().getBytes(StandardCharsets.UTF_8));
            return Task.forResult(new SnapshotMetadata(name, change.getDescription()));
        } catch (IOException e) {
            return Task.forException(e);
        }
    }

    /**
     * Does nothing here, as open keeps no state to release.
     */
    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Task.forResult(null);
    }

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() { return data; }
    }
}

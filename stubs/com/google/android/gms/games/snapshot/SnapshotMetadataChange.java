// Stand-in for Play Games' SnapshotMetadataChange: the new description a commit stores.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    private final String description;

    private SnapshotMetadataChange(String description) {
        this.description = description;
    }

    public String getDescription() { return description; }

    public static class Builder {
        private String description;

        /**
         * The metadata is ignored here, so the description stays unset until setDescription; Play
         * Games copies its fields.
         */
        public Builder fromMetadata(SnapshotMetadata metadata) { return this; }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public SnapshotMetadataChange build() { return new SnapshotMetadataChange(description); }
    }
}

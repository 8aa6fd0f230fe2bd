// Stand-in for Google sign-in's account: the one local player. Its id and name are the system
// properties taptapdash.player.id and taptapdash.player.name (default "local-player", "Player").
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id = System.getProperty("taptapdash.player.id", "local-player");
    private final String displayName = System.getProperty("taptapdash.player.name", "Player");

    GoogleSignInAccount() {
    }

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
}

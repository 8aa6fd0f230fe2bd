// Stand-in for Play Games' GamesClient: no pop-ups are drawn, so their view is not used.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    GamesClient() {
    }

    public void setViewForPopups(View view) {
    }
}

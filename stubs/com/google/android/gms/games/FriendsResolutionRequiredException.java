// Stand-in for Play Games' FriendsResolutionRequiredException: friends access needs the player's
// consent. The stand-in friends list never asks for it.
package com.google.android.gms.games;

import android.app.PendingIntent;

public class FriendsResolutionRequiredException extends Exception {
    public PendingIntent getResolution() { return null; }
}

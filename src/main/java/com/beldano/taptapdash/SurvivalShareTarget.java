package com.beldano.taptapdash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The share chooser's callback for the survival card, sent once the player has picked an app.
 */
public class SurvivalShareTarget extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ShareAndroid.event("Survival:Share:Result:Chosen");
    }
}

// Stand-in for Parse's push receiver base class: a push broadcast (action
// com.parse.push.intent.RECEIVE, its JSON in the extra KEY_PUSH_DATA) is handed to onPushReceive.
// No Parse server sends pushes here.
package com.parse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ParsePushBroadcastReceiver extends BroadcastReceiver {
    public static final String KEY_PUSH_DATA = "data";

    @Override
    public void onReceive(Context context, Intent intent) {
        onPushReceive(context, intent);
    }

    protected void onPushReceive(Context context, Intent intent) {
    }
}

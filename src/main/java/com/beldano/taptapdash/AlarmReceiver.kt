package com.beldano.taptapdash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The app's notifications receiver. inited tells PushReceiver that the launcher has made the
 * notification channel, so a push may go to the status bar.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
    }

    companion object {
        @JvmField var inited = false
    }
}

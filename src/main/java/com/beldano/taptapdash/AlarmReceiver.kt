package com.beldano.taptapdash

/**
 * inited tells PushReceiver that the launcher has made the notification channel, so a push may
 * go to the status bar.
 */
object AlarmReceiver {
    @JvmField var inited = false
}

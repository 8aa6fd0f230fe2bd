/*
 * Keeps the ANR watermark in a private SharedPreferences file, so it persists across process
 * restarts. Reads return 0 when nothing is stored, which lets every record pass the watermark
 * check.
 */
package com.moloco.sdk.internal.error.crash.anr

import android.content.Context
import android.content.SharedPreferences

internal class SharedPrefsWatermarkStore(
    private val context: Context,
) : WatermarkStore {

    companion object {
        private const val PREF_ANR_WATERMARK = "anr_watermark_ms"
    }

    private val prefs: SharedPreferences
        get() = context.getSharedPreferences("moloco_crash_reporting", Context.MODE_PRIVATE)

    override fun getWatermarkMs(): Long =
        prefs.getLong(PREF_ANR_WATERMARK, 0L)

    override fun setWatermarkMs(timestampMs: Long) {
        // Only advance the watermark — never go backward.
        if (timestampMs > getWatermarkMs()) {
            // apply() writes asynchronously without blocking the caller.
            prefs.edit().putLong(PREF_ANR_WATERMARK, timestampMs).apply()
        }
    }
}

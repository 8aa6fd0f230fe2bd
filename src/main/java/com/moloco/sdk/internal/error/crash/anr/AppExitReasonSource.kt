package com.moloco.sdk.internal.error.crash.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Reads exit reasons from the system's `ActivityManager.getHistoricalProcessExitReasons()`
 * (API 30+). On older platforms, or when the query fails, returns an empty list.
 *
 * The SDK version is read through [sdkVersionProvider] on each call.
 */
internal class AppExitReasonSource(
    private val context: Context,
    private val sdkVersionProvider: () -> Int = { Build.VERSION.SDK_INT },
) : ExitReasonSource {

    override fun loadExitReasons(maxResults: Int): List<ExitReasonSource.ExitReasonRecord> {
        // Exit reason history only exists from API 30 (R), so older platforms always yield an
        // empty list.
        if (sdkVersionProvider() < Build.VERSION_CODES.R) return emptyList()
        // Any failure during the query, including security or binder errors, becomes an empty list
        // so the caller never sees an exception.
        return try {
            queryExitReasons(maxResults)
        } catch (e: Throwable) {
            emptyList()
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun queryExitReasons(maxResults: Int): List<ExitReasonSource.ExitReasonRecord> {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                ?: return emptyList()
        // A null package and pid 0 ask for this app's records across all of its processes.
        // maxResults caps how many of the most recent records come back.
        val raw =
            activityManager.getHistoricalProcessExitReasons(null, 0, maxResults)
        return raw.map { exitInfo ->
            // A trace that cannot be opened is reported without a stream.
            val traceStream = try {
                // Opening the trace can throw, and the platform may return null. Either way the
                // record is kept, with no stream.
                exitInfo.traceInputStream
            } catch (e: Throwable) {
                null
            }
            ExitReasonSource.ExitReasonRecord(
                reason = exitInfo.reason,
                timestamp = exitInfo.timestamp,
                importance = exitInfo.importance,
                description = exitInfo.description,
                traceStream = traceStream,
            )
        }
    }
}

/*
 * Delivers stored crash reports to a remote API one at a time, deciding for each whether to send,
 * defer or drop it. sendAllPending loads the reports due at the current clock value and runs each
 * through sendOne. sendOne calls processPending and passes its outcome to the onResult callback.
 * processPending checks skip rules, the report's not-before time and connectivity, then maps the
 * API outcome to a store delete, a defer or a recorded attempt. If the running app version differs
 * from the one stored with the report, the payload is tagged before sending.
 */
package com.moloco.sdk.internal.error.crash.delivery

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.error.crash.CrashReportingTunables
import com.moloco.sdk.internal.error.crash.data.CrashReportStore
import com.moloco.sdk.internal.error.crash.data.network.CrashReportApi
import com.moloco.sdk.internal.error.crash.data.network.NetworkResult
import com.moloco.sdk.internal.error.crash.model.CrashReport2
import com.moloco.sdk.internal.error.crash.model.CrashReportUtils
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

internal class CrashReportSender(
    private val store: CrashReportStore,
    private val api: CrashReportApi,
    private val currentAppVersion: () -> String,
    private val clock: () -> Long = { System.currentTimeMillis() },
    private val isOnline: () -> Boolean = { true },
    private val configProvider: () -> CrashReportingTunables = { CrashReportingTunables.DEFAULT },
    private val onResult: (SendResult, String) -> Unit = { _, _ -> },
) : CrashReportDelivery {
    override suspend fun sendOne(id: Long, appVersion: String): SendResult {
        val result = processPending(id)
        onResult(result, appVersion)
        return result
    }

    private suspend fun processPending(id: Long): SendResult {
        val now = clock()
        // An id no longer in the store yields Failed("missing") and leaves the store unchanged.
        val report = store.find(id) ?: return SendResult.Failed("missing")
        // Skipped reports are deleted so later runs do not load them again, and the skip reason
        // becomes the failure text.
        checkSkipReason(report, now)?.let { reason ->
            store.delete(report.id)
            return SendResult.Failed(reason)
        }
        if (report.notBeforeMs > now) return SendResult.Deferred(report.notBeforeMs)
        // A failing connectivity check is treated as online.
        val online = runCatching { isOnline() }.getOrDefault(true)
        // Going offline returns Deferred(null) without calling recordAttempt, so the report's
        // attempt count stays the same.
        if (!online) {
            MolocoLogger.info(WARNING_PREFIX, "Offline — deferring crash report delivery (no attempt consumed)")
            return SendResult.Deferred(null)
        }
        val timestamp = CrashReportUtils.formatTimestamp(now)
        val body = CrashReportUtils.buildEnvelope(report.eventId, timestamp, patchAppVersion(report))
        return when (val outcome = api.send(report.url, body)) {
            is NetworkResult.NetworkSuccess -> {
                store.delete(report.id)
                SendResult.Sent
            }

            is NetworkResult.NetworkRateLimited -> {
                // With no retry-after value the wait is one minute, so now=1,000,000 gives
                // retryAt=1,060,000.
                val retryAt = now + (outcome.retryAfterMs ?: 60_000L)
                store.defer(report.id, retryAt)
                SendResult.Deferred(retryAt)
            }

            is NetworkResult.ClientError -> {
                // Client errors are not retried, and the report is removed.
                store.delete(report.id)
                SendResult.Failed("api_error")
            }

            is NetworkResult.NetworkTransientError -> {
                // The recorded attempt feeds the attempts check against maxDeliveryAttempts in
                // checkSkipReason.
                store.recordAttempt(report.id)
                SendResult.Deferred(null)
            }
        }
    }

    override suspend fun sendAllPending(appVersion: String): List<SendResult> {
        val now = clock()
        val due = store.loadPending(now)
        return buildList {
            for ((index, report) in due.withIndex()) {
                val result = sendOne(report.id, appVersion)
                add(result)
                // Only a Deferred with a time stops the loop, leaving later reports unsent. This
                // comes from a rate limit or a future not-before time. Deferred(null) from offline
                // or transient errors goes on to the next report.
                if (result is SendResult.Deferred) {
                    result.notBeforeMs?.let {
                        MolocoLogger.info(WARNING_PREFIX, "sendAllPending stopped early — rate limited (notBeforeMs=$it)")
                        return@buildList
                    }
                }
                // The pause comes between sends, never after the last one.
                if (index < due.lastIndex) delay(SEND_BATCH_DELAY_MS)
            }
        }
    }

    // The first matching rule wins. With now=100,000 and reportTtlMs=50,000, a report created at
    // 40,000 is "expired".
    private fun checkSkipReason(report: CrashReport2, now: Long): String? {
        val config = configProvider()
        return when {
            report.url.isBlank() -> "bad_url"
            report.attempts >= config.maxDeliveryAttempts -> "max_attempts"
            report.createdAtMs < now - config.reportTtlMs -> "expired"
            else -> null
        }
    }

    private fun patchAppVersion(report: CrashReport2): String {
        val current = currentAppVersion()
        // An empty current version, or one that matches, sends the stored payload byte for byte.
        if (current.isEmpty() || current == report.appVersion) {
            return report.payload
        }
        // The tag and extra entry are merged into any existing objects. If the payload fails to
        // parse or is not an object, the original payload is sent.
        return try {
            val root = Json.parseToJsonElement(report.payload).jsonObject.toMutableMap()
            val tags = root["tags"]?.jsonObject.orEmpty().toMutableMap()
            tags["appVersionMismatch"] = JsonPrimitive("true")
            root["tags"] = JsonObject(tags)
            val extra = root["extra"]?.jsonObject.orEmpty().toMutableMap()
            extra["crashFromOlderAppVersion"] = JsonPrimitive(report.appVersion)
            root["extra"] = JsonObject(extra)
            JsonObject(root).toString()
        } catch (e: Exception) {
            MolocoLogger.error(WARNING_PREFIX, "appVersionMismatch patch failed, sending unpatched report", e)
            report.payload
        }
    }

    private fun JsonObject?.orEmpty(): JsonObject =
        this ?: JsonObject(emptyMap())

    private companion object {
        const val WARNING_PREFIX = "SendPendingCrashReports"
        const val SEND_BATCH_DELAY_MS = 100L
    }
}

/*
 * Describes one crash event as a serializable record. Callers supply the ID, timestamp, release,
 * SDK info, exception and contexts; every other field falls back to its default.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only eventId and debugMeta are renamed, to snake_case JSON keys.
 */
@Serializable
internal class CrashReport(
    @SerialName("event_id") val eventId: String,
    val timestamp: Long,
    val platform: String = "java",
    val level: String = "fatal",
    val environment: String = "production",
    val release: String,
    val sdk: SdkVersionInfo,
    val user: SentryUser = SentryUser(),
    val exception: ExceptionInfo,
    val threads: ThreadValues? = null,
    @SerialName("debug_meta") val debugMeta: DebugMeta? = null,
    val contexts: Contexts,
    val tags: Map<String, String> = emptyMap(),
    val extra: Map<String, String> = emptyMap(),
)

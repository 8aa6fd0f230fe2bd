/*
 * Turns a CrashReport into a JSON string through one shared Json configuration.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.json.Json

internal object CrashReportJson {
    val json = Json {
        // Also writes default values, so platform, level and environment always appear in the
        // output.
        encodeDefaults = true
        explicitNulls = false  // null 필드는 JSON에서 제외
        ignoreUnknownKeys = true
    }

    fun encode(report: CrashReport): String = json.encodeToString(CrashReport.serializer(), report)
}

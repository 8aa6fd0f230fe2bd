/*
 * Builds the pieces of a crash report upload: a random event id without dashes, a UTC timestamp
 * with milliseconds, and a newline-separated envelope that wraps one event payload.
 */
package com.moloco.sdk.internal.error.crash.model

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal object CrashReportUtils {

    /**
     * Removing the four dashes from a random UUID leaves 32 hex characters.
     */
    fun generateEventId(): String = UUID.randomUUID().toString().replace("-", "")

    // Layout: envelope header line, item header line, then the raw payload bytes.
    fun buildEnvelope(eventId: String, sentAt: String, payload: String): ByteArray {
        val payloadBytes = payload.toByteArray(Charsets.UTF_8)
        val envelopeHeader = buildJsonObject {
            put("event_id", eventId)
            put("sent_at", sentAt)
        }.toString()
        val itemHeader = buildJsonObject {
            put("type", "event")
            // This is the payload's UTF-8 byte count, not its character count.
            put("length", payloadBytes.size)
        }.toString()
        return "$envelopeHeader\n$itemHeader\n".toByteArray(Charsets.UTF_8) + payloadBytes
    }

    fun formatTimestamp(timestamp: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // Without this line the formatter uses the device time zone, while the pattern still
        // appends a literal Z.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(timestamp)
    }
}

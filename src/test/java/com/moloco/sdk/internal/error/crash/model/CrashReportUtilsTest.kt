/*
 * Checks the envelope layout (event header line, item header, payload), UTC ISO timestamps with
 * milliseconds, and 32-hex-digit event ids.
 */
package com.moloco.sdk.internal.error.crash.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CrashReportUtilsTest {
    @Test
    fun envelopeHasHeadersAndUtf8Payload() {
        val bytes = CrashReportUtils.buildEnvelope("ev1", "2024-01-01T00:00:00.000Z", "{\"m\":\"é\"}")
        // The length is 10 bytes: the payload has nine characters, but é takes two bytes in UTF-8.
        assertEquals(
            "{\"event_id\":\"ev1\",\"sent_at\":\"2024-01-01T00:00:00.000Z\"}\n" +
                "{\"type\":\"event\",\"length\":10}\n{\"m\":\"é\"}",
            String(bytes, Charsets.UTF_8),
        )
    }

    @Test
    fun timestampIsUtcIsoAndEventIdIsHex() {
        assertEquals("2009-02-13T23:31:30.123Z", CrashReportUtils.formatTimestamp(1234567890123L))
        assertTrue(CrashReportUtils.generateEventId().matches(Regex("[0-9a-f]{32}")))
    }
}

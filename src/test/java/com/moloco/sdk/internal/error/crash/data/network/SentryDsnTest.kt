/*
 * Checks DSN parsing: spaces are trimmed, the last path segment, 42 from /a/42/, becomes the
 * project in /api/42/envelope/ with scheme, host and port kept, and the user part is the key. A
 * missing key, project or valid URI gives null.
 */
package com.moloco.sdk.internal.error.crash.data.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SentryDsnTest {
    @Test
    fun parsesEndpointAndAuthHeader() {
        val dsn = SentryDsn.parse(" https://key1@sentry.example.com:9000/a/42/ ")!!
        assertEquals("https://sentry.example.com:9000/api/42/envelope/", dsn.endpointUrl)
        assertEquals("Sentry sentry_key=key1, sentry_version=7", dsn.authHeader)
    }

    @Test
    fun malformedOrIncompleteDsnGivesNull() {
        assertNull(SentryDsn.parse("https://sentry.example.com/42"))
        assertNull(SentryDsn.parse("https://key1@sentry.example.com/"))
        assertNull(SentryDsn.parse("ht tp://key1@host/42"))
        assertNull(SentryDsn.parse("  "))
    }
}

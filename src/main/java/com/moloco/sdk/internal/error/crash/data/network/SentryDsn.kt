package com.moloco.sdk.internal.error.crash.data.network

import java.net.URI

/**
 * Parsed Sentry DSN: the envelope [endpointUrl] and the [authHeader] value sent as
 * `X-Sentry-Auth`.
 */
internal class SentryDsn private constructor(val endpointUrl: String, val authHeader: String) {
    companion object {
        /**
         * Parses a DSN of the form `https://<publicKey>@host[:port]/<projectId>`. Returns null for
         * null, blank, or malformed input.
         */
        fun parse(dsn: String?): SentryDsn? {
            val value = dsn?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            // Malformed URIs throw, for example URISyntaxException, and yield null like other
            // invalid input.
            return try {
                val uri = URI(value)
                val publicKey = uri.userInfo?.takeIf { it.isNotBlank() } ?: return null
                val host = uri.host?.takeIf { it.isNotBlank() } ?: return null
                val scheme = uri.scheme?.takeIf { it.isNotBlank() } ?: return null
                // Only the last path segment is kept, so "/a/42/" gives "42".
                val projectId = uri.path.trim('/').substringAfterLast('/').takeIf { it.isNotBlank() }
                    ?: return null
                // URI.port is -1 when the DSN names no port, and an explicit port is kept in the
                // endpoint.
                val hostPort = if (uri.port != -1) "$host:${uri.port}" else host
                SentryDsn(
                    endpointUrl = "$scheme://$hostPort/api/$projectId/envelope/",
                    authHeader = "Sentry sentry_key=$publicKey, sentry_version=7",
                )
            } catch (_: Exception) {
                null
            }
        }
    }
}

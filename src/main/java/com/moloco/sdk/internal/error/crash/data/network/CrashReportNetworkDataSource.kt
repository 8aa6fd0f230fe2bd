package com.moloco.sdk.internal.error.crash.data.network

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.scheduling.DispatcherProvider
import com.moloco.sdk.internal.scheduling.DispatcherProviderFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.core.requestTimeout
import io.ktor.client.HttpClient
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.withContext

/**
 * [CrashReportApi] backed by a Ktor [HttpClient].
 *
 * Sends one crash per POST, gzip-compressing the Sentry envelope body (`Content-Encoding:
 * gzip`) when compression succeeds and adding the Sentry auth header (`X-Sentry-Auth`) when
 * [sentryAuth] is set. Every failure mode is mapped to a [NetworkResult].
 */
internal class CrashReportNetworkDataSource(
    private val httpClient: HttpClient,
    private val sentryAuth: String? = null,
    private val clockMillis: () -> Long = SystemClock,
    private val dispatcherProvider: DispatcherProvider = DispatcherProviderFactory.create(),
) : CrashReportApi {

    override suspend fun postEnvelope(
        url: String,
        envelope: ByteArray,
    ): NetworkResult = withContext(dispatcherProvider.io) {
        try {
            // If compression throws, the raw envelope is sent instead, without a Content-Encoding
            // header.
            val gzipBody = runCatching { gzipCompress(envelope) }.getOrNull()
            MolocoLogger.info(
                TAG,
                "POST crash envelope → $url (${envelope.size} bytes" +
                    (gzipBody?.let { ", gzip ${it.size} bytes" } ?: "") +
                    ", auth=${sentryAuth != null})",
            )
            MolocoLogger.debugBuildLog(TAG, "Crash envelope body:\n${String(envelope, Charsets.UTF_8)}")
            val response = httpClient.post {
                method = HttpMethod.Post
                url(url)
                // The envelope body is always sent as binary octets.
                setBody(gzipBody ?: envelope)
                // Content-Encoding must describe the body actually sent, so it is added only when
                // the gzip body is used.
                gzipBody?.let {
                    headers { append(HttpHeaders.ContentEncoding, "gzip") }
                }
                // Raw Sentry envelope body.
                contentType(ContentType.parse("application/x-sentry-envelope"))
                sentryAuth?.let {
                    headers { append("X-Sentry-Auth", it) }
                }
                requestTimeout(10_000L)
            }
            MolocoLogger.info(TAG, "Crash envelope response: ${response.status.value} from $url")
            response.toSendResult()
        } catch (e: CancellationException) {
            // Rethrown before the generic catch so coroutine cancellation keeps propagating
            // instead of being reported as a transient network error.
            throw e
        } catch (e: Exception) {
            MolocoLogger.error(TAG, "Crash report POST failed", e)
            // Connect / timeout / DNS / socket: no server verdict, never interpret it.
            NetworkResult.NetworkTransientError
        }
    }

    private fun HttpResponse.toSendResult(): NetworkResult {
        val statusCode = status.value
        return when (statusCode) {
            in 200..299 -> NetworkResult.NetworkSuccess
            // Must stay before the 400..499 branch, because when takes the first match.
            429 -> NetworkResult.NetworkRateLimited(
                retryAfterMillis = parseRetryAfter(headers[HttpHeaders.RetryAfter]),
            )
            in 400..499 -> NetworkResult.ClientError(statusCode)
            // 5xx and anything else unexpected: server transient.
            else -> NetworkResult.NetworkTransientError
        }
    }

    private fun parseRetryAfter(value: String?): Long? {
        // Null or blank yields null, meaning no hint. For example, "1.5" gives 1500 ms, and "-3"
        // is clamped to 0.
        val raw = value?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // Retry-After is either a delay in seconds or an HTTP-date; the numeric form is tried
        // first and the HTTP-date form only if it isn't numeric.
        return raw.toDoubleOrNull()?.let { seconds ->
            (seconds * 1_000).toLong().coerceAtLeast(0)
        }
            ?: try {
                // Locale.US keeps day and month names parsing regardless of device locale. A date
                // in the past is clamped to 0 ms.
                SimpleDateFormat(HTTP_DATE, Locale.US).parse(raw)?.time?.minus(clockMillis())
                    ?.coerceAtLeast(0)
            } catch (_: Exception) {
                null
            }
    }

    private fun gzipCompress(bytes: ByteArray): ByteArray {
        // Half the input size is only an initial capacity; the buffer grows as needed.
        val out = ByteArrayOutputStream(bytes.size / 2)
        // Closing the stream via use writes the gzip trailer; reading the buffer before close
        // would give truncated output.
        GZIPOutputStream(out).use { it.write(bytes) }
        return out.toByteArray()
    }

    /** Default clock: current wall time in milliseconds. */
    private object SystemClock : () -> Long {
        override fun invoke(): Long = System.currentTimeMillis()
    }

    private companion object {
        const val TAG = "CrashReportNetworkDataSource"
        const val HTTP_DATE = "EEE, dd MMM yyyy HH:mm:ss zzz"
    }
}

/*
 * Builds URL-encoded codec tags from VAST media files and detects AV1 decoder support.
 * getEncodedCodecs runs getEncodedCodec on each file, which returns a JavaScript API-framework tag
 * or, only when video encoding is unsupported, an AV1 codec tag. Device AV1 support is queried
 * once through the shared instance and then cached.
 */
package com.chartboost.sdk.impl

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import com.chartboost.sdk.internal.vast.MediaFile
import java.net.URLEncoder
import java.util.Locale

class MediaCodecUtils {
    private val javascriptMimeTypes = setOf("application/javascript", "application/x-javascript")
    private val av1Prefixes = listOf("av01.", "dav1.")
    private val av1Codecs = setOf("av1", "av01", "dav1")

    companion object {
        val instance = MediaCodecUtils()
        // Evaluated on the first isAv1Supported call; a failed query caches false as well.
        private val av1DecoderSupported = lazy {
            return@lazy isAv1DecoderPresent()
        }
        private fun isAv1DecoderPresent(): Boolean {
            return instance.queryAv1Decoder()
        }
    }

    fun isAv1Supported(): Boolean = av1DecoderSupported.value

    fun getEncodedCodec(
        mediaFile: MediaFile,
        isVideoEncodingSupported: Boolean,
    ): String? {
        val mimeType = mediaFile.mimeType.lowercase(Locale.ROOT)

        // Handle JavaScript MIME types
        if (javascriptMimeTypes.contains(mimeType)) {
            // A blank or missing apiFramework falls back to the raw MIME type, which is lowercased
            // below.
            val apiFramework = mediaFile.apiFramework?.trim()?.takeIf { it.isNotBlank() } ?: mediaFile.mimeType

            // The text is capped at 64 characters before encoding, so the encoded result can be
            // longer. For example, "VPAID, v2" becomes "vpaid v2", then "vpaid%20v2".
            val sanitized =
                apiFramework.lowercase(Locale.ROOT)
                    .replace(",", "")
                    .take(64)

            return URLEncoder.encode(sanitized, "UTF-8")
                .replace("+", "%20")
                .takeIf { it.isNotEmpty() }
        }

        // Handle AV1 (only when video encoding is not supported)
        if (!isVideoEncodingSupported && isAv1MediaFile(mediaFile)) {
            // Without a declared codec, the MIME subtype is used, so "video/av01" yields "av01".
            val codec = mediaFile.codec ?: mediaFile.mimeType.substringAfter("/")
            val sanitized = codec.lowercase(Locale.ROOT).take(64)
            return URLEncoder.encode(sanitized, "UTF-8").replace("+", "%20")
        }

        return null
    }

    fun getEncodedCodecs(
        mediaFiles: List<MediaFile>,
        isVideoEncodingSupported: Boolean,
    ): List<String> {
        // Sorted by natural string order, so tags "vpaid", "av01", "vpaid" give "av01", "vpaid".
        return mediaFiles
            .mapNotNull { getEncodedCodec(it, isVideoEncodingSupported) }
            .toSortedSet() // removes duplicates and sorts
            .toList()
    }

    // Checks only the declared codec, without falling back to the MIME subtype
    fun isAv1Codec(
        mediaFile: MediaFile,
        isVideoEncodingSupported: Boolean,
    ): Boolean {
        if (isVideoEncodingSupported) {
            return false
        }
        val normalized = mediaFile.codec?.trim()?.lowercase(Locale.ROOT) ?: return false

        return normalized in av1Codecs || av1Prefixes.any { normalized.startsWith(it) }
    }

    fun isAv1MediaFile(mediaFile: MediaFile): Boolean {
        val codec = mediaFile.codec ?: mediaFile.mimeType.substringAfter("/")
        val normalized = codec.lowercase(Locale.ROOT)

        // Unlike isAv1Codec, the value is not trimmed; a codec such as "av01.0.05M.08" matches by
        // prefix.
        return normalized in av1Codecs || av1Prefixes.any { normalized.startsWith(it) }
    }

    fun queryAv1Decoder(): Boolean {
        return try {
            val mediaCodecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)
            val codecInfos: Array<MediaCodecInfo> = mediaCodecList.codecInfos

            // True if any decoder lists "video/av01"; encoders are ignored. Any Throwable is
            // logged and reported as unsupported.
            codecInfos.any { codecInfo ->
                !codecInfo.isEncoder && codecInfo.supportedTypes.contains("video/av01")
            }
        } catch (e: Throwable) {
            Logger.error("AV1 decoder codec query failed", e)
            false
        }
    }
}

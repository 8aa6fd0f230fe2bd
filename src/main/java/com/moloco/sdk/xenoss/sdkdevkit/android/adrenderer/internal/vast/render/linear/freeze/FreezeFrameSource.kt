package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.scheduling.DispatcherProviderFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * Extracts a single still frame from a video URL at a given position using
 * [MediaMetadataRetriever]. Runs on the supplied context (IO by default) and
 * returns null when extraction fails instead of propagating the exception.
 */
internal class FreezeFrameSource(
    private val dispatcher: CoroutineContext = DispatcherProviderFactory.get().io,
) : FrameExtractor {
    override suspend fun extractFrame(videoUrl: String, timeMs: Long): Bitmap? =
        withContext(dispatcher) {
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(videoUrl)
                val frame = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    // getFrameAtTime takes microseconds, so 1500 ms becomes 1,500,000 µs.
                    mmr.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST)
                } else {
                    // Below API 27 the nearest sync frame is used, which can lie before or after
                    // the requested time.
                    mmr.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                }
                frame
            } catch (e: Exception) {
                MolocoLogger.warn("VideoFrameExtractor", "Failed to extract freeze frame at ${timeMs}ms", e)
                null
            } finally {
                // Released on success and failure alike; runCatching keeps a release error from
                // replacing the returned frame or null.
                runCatching { mmr.release() }
            }
        }

    companion object
}

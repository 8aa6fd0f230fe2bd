/*
 * Holds one render event's auction, impression, error, timing and ad-markup values, and flattens
 * them into a string-keyed parameter map for the event.
 */
package com.chartboost.sdk.impl

import com.chartboost.sdk.Mediation

data class RenderEventPayload(
    override val auctionId: String,
    override val impressionIds: List<String>,
    val errorString: String?,
    val errorCode: String?,
    val errorConstant: String?,
    val errorCauseDescription: String?,
    val playbackOffsetSeconds: Double?,
    val latency: Long?,
    val adm: String?,
    val progressiveDownloadDurationSeconds: Long?,
    override val mediation: Mediation?,
    override val logContext: String?
) : AbstractSdkEvent(), RenderEventFields, MediatedPayload {
    /**
     * Each null value becomes an empty string, so every CB_ key is always present (latency 250
     * gives "250", null gives ""). Because Map plus Map lets the right side win, keys returned by
     * renderParams and then mediationParams replace any matching keys written here.
     */
    override fun extraParams() = mapOf(
        "CB_ERROR" to EventParams.errorMessage(errorString, errorCauseDescription),
        "CB_ERROR_CODE" to (errorCode ?: ""),
        "CB_ERROR_CONSTANT" to (errorConstant ?: ""),
        "CB_MEDIA_PLAYBACK_OFFSET" to (playbackOffsetSeconds?.toString().orEmpty()),
        "CB_LATENCY" to (latency?.toString().orEmpty()),
        "CB_BASE64_ADM" to (adm ?: ""),
        "CB_PROGRESSIVE_DOWNLOAD_DURATION" to (progressiveDownloadDurationSeconds?.toString().orEmpty())
    ) + EventParams.renderParams(this) + CommonParams.mediationParams(this)
}

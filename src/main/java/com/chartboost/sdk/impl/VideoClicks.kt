/*
 * Holds a click-through URL, possibly null, and click tracking URLs.
 */
package com.chartboost.sdk.impl

internal data class VideoClicks(
    val clickThrough: String?,
    val clickTracking: List<String>,
)

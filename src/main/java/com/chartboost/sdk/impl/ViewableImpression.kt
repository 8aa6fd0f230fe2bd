/*
 * Holds an optional id and three lists of impression tracking URLs.
 */
package com.chartboost.sdk.impl

internal data class ViewableImpression(
    val id: String?,
    val viewableUrls: List<String>,
    val notViewableUrls: List<String>,
    val viewUndeterminedUrls: List<String>,
)

/*
 * Serializable runtime name and optional version for crash reports.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.Serializable

@Serializable
internal class RuntimeContext(
    val name: String = "ART",
    val version: String? = null,
)

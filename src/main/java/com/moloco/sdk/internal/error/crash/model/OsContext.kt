/*
 * Serializable operating system details for a crash report. Only name has a default, and apiLevel
 * is written as api_level.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class OsContext(
    val name: String = "Android",
    val version: String? = null,
    val build: String? = null,
    @SerialName("api_level") val apiLevel: Int? = null,
)

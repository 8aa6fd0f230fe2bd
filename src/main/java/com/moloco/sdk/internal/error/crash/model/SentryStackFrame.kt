package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys differ from some property names, for example fileName is written as "filename"; inApp
 * has no default.
 */
@Serializable
internal class SentryStackFrame(
    @SerialName("function") val function: String,
    val module: String? = null,
    @SerialName("filename") val fileName: String? = null,
    @SerialName("lineno") val lineNumber: Int? = null,
    @SerialName("native") val isNative: Boolean? = null,
    @SerialName("in_app") val inApp: Boolean,
)

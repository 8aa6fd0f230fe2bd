package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys differ from property names, for example type is written as "function"; inApp has no
 * default.
 */
@Serializable
internal class SentryStackFrame(
    @SerialName("function") val type: String,
    val module: String? = null,
    @SerialName("filename") val fileName: String? = null,
    @SerialName("lineno") val lineNumber: Int? = null,
    @SerialName("native") val isNative: Boolean? = null,
    @SerialName("in_app") val inApp: Boolean,
)

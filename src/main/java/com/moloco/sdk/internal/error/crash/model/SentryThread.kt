/*
 * Serializable record of one thread; name and stacktrace are optional and default to null.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class SentryThread(
    @SerialName("id")
    val threadId: Long,
    val crashed: Boolean,
    val name: String? = null,
    val stacktrace: SentryStacktrace? = null
)

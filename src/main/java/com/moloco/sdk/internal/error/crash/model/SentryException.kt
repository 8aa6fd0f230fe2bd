/*
 * Describes one serialized exception entry that can nest a mechanism and a stacktrace.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only type is required; threadId is written under the JSON key thread_id.
 */
@Serializable
internal class SentryException(
    val type: String,
    val module: String? = null,
    val value: String? = null,
    @SerialName("thread_id") val threadId: Long? = null,
    val mechanism: SentryMechanism? = null,
    val stacktrace: SentryStacktrace? = null,
)

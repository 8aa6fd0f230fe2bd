/*
 * Serializable holder that groups a list of stack frames into one stacktrace object.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.Serializable

@Serializable
internal class SentryStacktrace(
    val frames: List<SentryStackFrame>
)

/*
 * Serializable pair of a mechanism type and whether it was handled.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.Serializable

@Serializable
internal class SentryMechanism(
    val type: String,
    val handled: Boolean,
)

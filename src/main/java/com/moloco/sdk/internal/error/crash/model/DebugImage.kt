/*
 * A serializable debug image entry that pairs a uuid with a type, which defaults to proguard.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.Serializable

@Serializable
class DebugImage(
    val type: String = "proguard",
    val uuid: String,
)

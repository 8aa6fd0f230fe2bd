/*
 * Serializable user record with a single IP address field, written under ip_address.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class SentryUser(
    @SerialName("ip_address")
    val ipAddress: String  = "{{auto}}"
)

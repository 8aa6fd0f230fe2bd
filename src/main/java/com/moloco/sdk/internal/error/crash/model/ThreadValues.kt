/*
 * Serializable wrapper placing a list of thread records under one values key.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.Serializable

@Serializable
internal class ThreadValues(val values: List<SentryThread>)

/*
 * Base exception with an optional fixed primary code and a secondary code that can be changed
 * after construction.
 */
package com.chartboost.sdk.impl

abstract class ErrorCodeException(
    message: String,
    val primaryCode: Int? = null,
    var secondaryCode: Int? = null
) : Exception(message)

package com.rendalor.taptaprunner

/** Logs the throwable as an error. */
@JvmName("printErrorOf")
fun Throwable.printError() {
    Debug.error(toString(), this)
}

/** Logs the throwable as an error. */
fun printError(ex: Throwable) {
    Debug.error(ex.toString(), ex)
}

/** Logs the message and the throwable as an error. */
fun printError(message: String, ex: Throwable) {
    Debug.error(message, ex)
}

/** Runs block, logging instead of passing on any exception it throws. */
inline fun safetyRun(block: () -> Unit) {
    try {
        block()
    } catch (ex: Exception) {
        printError("safetyRun error", ex)
    }
}

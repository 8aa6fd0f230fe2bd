package com.moloco.sdk.internal.error.crash

/**
 * Shared class name filter for crash reporting. Tells whether a class belongs to the SDK
 * (or one of its mediation adapters) or to the app.
 */
internal object CrashStackFilter {

    /**
     * Package prefixes considered to be part of the SDK or its wrappers.
     */
    private val ignoredPrefixes = listOf(
        "com.moloco.sdk.",
        "com.google.ads.mediation.moloco",
        "com.ironsource.adapters.moloco",
        "com.applovin.mediation.adapters.Moloco",
    )

    /**
     * Returns true when the package belongs to the crash reporting package.
     */
    internal fun isCrashSdkPackage(packageName: String): Boolean =
        packageName.startsWith("com.moloco.sdk.internal.error.crash")

    /**
     * Returns true when the class name belongs to a known SDK or
     * adapter package (Moloco, Google AdMob, IronSource, AppLovin).
     */
    internal fun isMolocoClassName(className: String): Boolean =
        ignoredPrefixes.any { className.startsWith(it) }
}

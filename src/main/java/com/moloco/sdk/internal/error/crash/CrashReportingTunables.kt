package com.moloco.sdk.internal.error.crash

/**
 * Tunables for crash reporting. [DEFAULT] holds the default values.
 *
 * @property maxStoredReports Max stored reports.
 * @property maxDeliveryAttempts Max delivery attempts per report.
 * @property reportTtlMs Time to live of stored reports, in milliseconds.
 * @property maxAnrsPerScan Cap on ANRs persisted per scan.
 * @property maxThreadsPerAnr Cap on threads embedded per ANR report.
 * @property maxFramesPerStack Cap on frames kept per stack trace.
 * @property maxCauseChainDepth Max depth of a cause chain.
 */
internal data class CrashReportingTunables(
    val maxStoredReports: Int,
    val maxDeliveryAttempts: Int,
    val reportTtlMs: Long,
    val maxAnrsPerScan: Int,
    val maxThreadsPerAnr: Int,
    val maxFramesPerStack: Int,
    val maxCauseChainDepth: Int,
) {
    companion object {
        /**
         * The TTL default works out to 10 days: 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms. The
         * per-scan, per-ANR and per-stack caps bound both report size and scan cost.
         */
        val DEFAULT = CrashReportingTunables(
            maxStoredReports = 20,
            maxDeliveryAttempts = 10,
            reportTtlMs = 10L * 24 * 60 * 60 * 1000,
            maxAnrsPerScan = 5,
            maxThreadsPerAnr = 40,
            maxFramesPerStack = 250,
            maxCauseChainDepth = 20,
        )
    }
}

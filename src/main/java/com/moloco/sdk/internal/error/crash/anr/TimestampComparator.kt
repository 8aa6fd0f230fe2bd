/*
 * Sorts exit records by ascending timestamp, so ANRs are handled oldest first.
 */
package com.moloco.sdk.internal.error.crash.anr

internal class TimestampComparator : Comparator<ExitReasonSource.ExitReasonRecord> {
    override fun compare(a: ExitReasonSource.ExitReasonRecord, b: ExitReasonSource.ExitReasonRecord): Int {
        return compareValues(a.timestamp, b.timestamp)
    }
}

/*
 * Builds the crash-reporting tunables from remote config: each of the seven values is read by key,
 * parsed as an integer, clamped into a fixed range, and replaced by the built-in default when
 * absent or unparsable.
 */
package com.moloco.sdk.internal.error.crash;

import com.moloco.sdk.internal.services.config.RemoteConfig;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt___RangesKt;
import kotlin.text.StringsKt__StringNumberConversionsKt;
import kotlin.text.StringsKt__StringsKt;

public abstract class CrashConfigLoaderKt {
    public static final CrashReportingTunables loadCrashReportConfig(RemoteConfig remoteConfig) {
        CrashReportingTunables crashReportingTunables = CrashReportingTunables.Companion.getDEFAULT();
        // The TTL is configured in days but stored in milliseconds: the default is divided by
        // 86400000 and the result multiplied back after widening to long; e.g. "90" gives
        // 7776000000 ms, which would overflow an int.
        return new CrashReportingTunables(
                readIntConfig(remoteConfig, "CrashReportingMaxStoredReports", crashReportingTunables.getMaxStoredReports(), new IntRange(1, 200)),
                readIntConfig(remoteConfig, "CrashReportingMaxDeliveryAttempts", crashReportingTunables.getMaxDeliveryAttempts(), new IntRange(1, 50)),
                ((long) readIntConfig(remoteConfig, "CrashReportingReportTtlDays", (int) (crashReportingTunables.getReportTtlMs() / 86400000), new IntRange(1, 90))) * 86400000,
                readIntConfig(remoteConfig, "CrashReportingMaxAnrsPerScan", crashReportingTunables.getMaxAnrsPerScan(), new IntRange(1, 16)),
                readIntConfig(remoteConfig, "CrashReportingMaxThreadsPerAnr", crashReportingTunables.getMaxThreadsPerAnr(), new IntRange(1, 250)),
                readIntConfig(remoteConfig, "CrashReportingMaxFramesPerStack", crashReportingTunables.getMaxFramesPerStack(), new IntRange(1, 250)),
                readIntConfig(remoteConfig, "CrashReportingMaxCauseDepth", crashReportingTunables.getMaxCauseChainDepth(), new IntRange(1, 20)));
    }

    // Reads an integer from the remote config, clamped to the range; falls back to the default when missing or unparsable
    public static final int readIntConfig(RemoteConfig remoteConfig, String key, int defaultValue, IntRange range) {
        Integer parsed;
        // Any exception from the config lookup is swallowed and treated as a missing value.
        try {
            String raw = remoteConfig.getString(key);
            String trimmed;
            // Surrounding whitespace is trimmed, so " 12 " parses as 12, while "12.5" or "abc"
            // give null.
            if (raw != null && (trimmed = StringsKt__StringsKt.trim(raw).toString()) != null) {
                parsed = StringsKt__StringNumberConversionsKt.toIntOrNull(trimmed);
            } else {
                parsed = null;
            }
        } catch (Throwable e) {
            parsed = null;
        }
        // Only parsed values are clamped: "500" for a 1..200 range becomes 200 and "0" becomes 1,
        // while the default is returned unclamped.
        return parsed != null ? RangesKt___RangesKt.coerceIn(parsed.intValue(), range) : defaultValue;
    }
}

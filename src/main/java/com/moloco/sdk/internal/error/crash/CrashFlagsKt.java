/*
 * Reads two boolean remote-config switches that disable crash report delivery paths, querying the
 * config afresh on every call instead of caching.
 */
package com.moloco.sdk.internal.error.crash;

import com.moloco.sdk.internal.services.config.RemoteConfig;

public abstract class CrashFlagsKt {
    public static final boolean isScanDeliveryDisabled(RemoteConfig remoteConfig) {
        return remoteConfig.getBoolean("CrashReportingInitScanDeliveryDisabled");
    }

    public static final boolean isWmDeliveryDisabled(RemoteConfig remoteConfig) {
        return remoteConfig.getBoolean("CrashReportingWmDeliveryDisabled");
    }
}

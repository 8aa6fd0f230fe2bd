/*
 * Chooses the crash-reporting override: in packed mode it returns packedConfig itself only when
 * active with a non-blank value, ignoring both app ids; otherwise it builds an active override
 * from the explicit app id, else the default id, else returns null.
 */
package com.moloco.sdk.internal.error.crash;

import com.moloco.sdk.internal.configs.ConfigOverride;

import kotlin.text.StringsKt__StringsKt;

public abstract class CrashConfigKt {
    public static final ConfigOverride resolveCrashConfig(boolean usePackedConfig, ConfigOverride packedConfig, String explicitAppId, String defaultAppId) {
        String resolvedAppId;
        if (usePackedConfig) {
            // packedConfig is dereferenced here, so it must be non-null whenever usePackedConfig
            // is true.
            if (packedConfig.isActive() && !StringsKt__StringsKt.isBlank(packedConfig.getValue())) {
                return packedConfig;
            }
            return null;
        }
        // A blank explicit id counts as absent, so "  " falls through to defaultAppId.
        if (explicitAppId == null || StringsKt__StringsKt.isBlank(explicitAppId)) {
            explicitAppId = null;
        }
        if (explicitAppId != null) {
            resolvedAppId = explicitAppId;
        } else if (defaultAppId == null || StringsKt__StringsKt.isBlank(defaultAppId)) {
            resolvedAppId = null;
        } else {
            resolvedAppId = defaultAppId;
        }
        if (resolvedAppId != null) {
            return new ConfigOverride(true, resolvedAppId);
        }
        return null;
    }
}

/*
 * Turns an SDK init response into crash reporting settings: the defaults when the response carries
 * no crash reporting section, otherwise an enabled flag and the configured URL.
 */
package com.moloco.sdk.internal.services.config.handlers;

import com.moloco.sdk.Init$SDKInitResponse;
import com.moloco.sdk.internal.configs.CrashReportingConfigDefaults;
import com.moloco.sdk.internal.configs.CrashReportingSettings;

import kotlin.text.StringsKt__StringsKt;

public final class CrashReportingConfigHandler implements ConfigHandler {
    @Override
    public CrashReportingSettings toConfig(Init$SDKInitResponse sdkInitResponse) {
        if (!sdkInitResponse.hasCrashReportingConfig()) {
            return CrashReportingConfigDefaults.defaultConfig();
        }
        Init$SDKInitResponse.CrashReportingConfig crashReportingConfig = sdkInitResponse.getCrashReportingConfig();
        // Crash reporting is only enabled when a non-blank URL is configured.
        boolean enabled = false;
        // Both conditions must hold. For example, enabled true with URL "  " yields enabled false,
        // while the blank URL is still passed on unchanged in the settings.
        if (crashReportingConfig.getEnabled()) {
            String url = crashReportingConfig.getUrl();
            if (!StringsKt__StringsKt.isBlank(url)) {
                enabled = true;
            }
        }
        return new CrashReportingSettings(enabled, crashReportingConfig.getUrl());
    }

    @Override
    public Class<CrashReportingSettings> getConfigType() {
        return CrashReportingSettings.class;
    }
}

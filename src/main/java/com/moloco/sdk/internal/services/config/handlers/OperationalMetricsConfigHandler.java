/*
 * Builds operational metrics settings from an SDK init response by copying the URL and polling
 * interval from its metrics section, or returns the defaults when that section is absent.
 */
package com.moloco.sdk.internal.services.config.handlers;

import com.moloco.sdk.Init$SDKInitResponse;
import com.moloco.sdk.internal.configs.OperationalMetricsConfigDefaults;
import com.moloco.sdk.internal.configs.OperationalMetricsSettings;

import java.util.Objects;

public final class OperationalMetricsConfigHandler implements ConfigHandler {
    @Override
    public OperationalMetricsSettings toConfig(Init$SDKInitResponse sdkInitResponse) {
        if (sdkInitResponse.hasOperationalMetricsConfig()) {
            Init$SDKInitResponse.OperationalMetricsConfig operationalMetricsConfig = sdkInitResponse.getOperationalMetricsConfig();
            String url = operationalMetricsConfig.getUrl();
            // A null URL stops here with a NullPointerException instead of producing settings; an
            // empty URL passes through unchanged.
            Objects.requireNonNull(url);
            return new OperationalMetricsSettings(url, operationalMetricsConfig.getPollingIntervalSeconds());
        }
        return OperationalMetricsConfigDefaults.defaultConfig();
    }

    @Override
    public Class<OperationalMetricsSettings> getConfigType() {
        return OperationalMetricsSettings.class;
    }
}

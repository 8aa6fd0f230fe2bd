package com.chartboost.sdk.impl;

import kotlin.text.StringsKt;

public final class AutoDismissConfig {
    public static final AutoDismissConfig INSTANCE = new AutoDismissConfig();

    /**
     * The system property wins over the environment variable. A lookup that throws counts as
     * unset. Returns null when neither source gives a usable value.
     */
    public final Long getAutoDismissDelay() {
        String property;
        try {
            property = System.getProperty("CB_AUTO_DISMISS_FULLSCREEN_ADS_DELAY");
        } catch (Throwable th) {
            // A failed property lookup is treated as unset so that the environment variable is still
            // tried.
            property = null;
        }
        String delay;
        if (property == null) {
            // Falls back to the environment variable when the system property is unset
            try {
                delay = System.getenv("CB_AUTO_DISMISS_FULLSCREEN_ADS_DELAY");
            } catch (Throwable th2) {
                // A throwing getenv also yields null.
                delay = null;
            }
        } else {
            delay = property;
        }
        return parseAutoDismissDelay(delay);
    }

    // Converts a positive delay in seconds to milliseconds
    public final Long parseAutoDismissDelay(String delay) {
        Double seconds;
        if (delay == null || (seconds = StringsKt.toDoubleOrNull(delay)) == null) {
            return null;
        }
        // Zero and negative values are rejected, and so is NaN, because NaN > 0 is false.
        if (!(seconds.doubleValue() > 0.0d)) {
            seconds = null;
        }
        if (seconds == null) {
            return null;
        }
        // Fractions of a millisecond are truncated. For example, "1.5" gives 1500 and "0.0004"
        // gives 0.
        return Long.valueOf((long) (seconds.doubleValue() * 1000.0d));
    }
}

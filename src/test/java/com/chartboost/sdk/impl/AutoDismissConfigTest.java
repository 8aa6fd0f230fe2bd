/*
 * Checks that AutoDismissConfig turns a delay in seconds into milliseconds and rejects other
 * values, both when parsing a string and when reading the system property.
 */
package com.chartboost.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AutoDismissConfigTest {
    @Test
    public void parsesPositiveSecondsToMillis() {
        AutoDismissConfig config = AutoDismissConfig.INSTANCE;
        // 1.5 seconds times 1000 gives 1500 ms. Zero, NaN and text that is not a number give null.
        assertEquals(Long.valueOf(1500), config.parseAutoDismissDelay("1.5"));
        assertNull(config.parseAutoDismissDelay("0"));
        assertNull(config.parseAutoDismissDelay("NaN"));
        assertNull(config.parseAutoDismissDelay("soon"));
    }

    @Test
    public void readsTheSystemProperty() {
        System.setProperty("CB_AUTO_DISMISS_FULLSCREEN_ADS_DELAY", "2");
        try {
            assertEquals(Long.valueOf(2000), AutoDismissConfig.INSTANCE.getAutoDismissDelay());
        } finally {
            // The property is cleared in finally so that later tests in the same JVM do not get
            // the delay.
            System.clearProperty("CB_AUTO_DISMISS_FULLSCREEN_ADS_DELAY");
        }
    }
}

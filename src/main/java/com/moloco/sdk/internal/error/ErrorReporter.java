/*
 * Declares one error-reporting callback plus a static helper that stands in for a default
 * argument: it swaps in fixed details when the mask asks for them, then forwards to the reporter.
 */
package com.moloco.sdk.internal.error;

public interface ErrorReporter {
    void reportError(String msg, ErrorDetails details);

    abstract class ErrorReporterDefaults {
        // Fills in the default details when bit 2 of the mask marks them as omitted
        public static void reportError(ErrorReporter errorReporter, String msg, ErrorDetails details, int mask, Object obj) {
            if (obj == null) {
                if ((mask & 2) != 0) {
                    details = new ErrorDetails(null, 1, null);
                }
                errorReporter.reportError(msg, details);
            } else {
                // Any non-null obj is rejected instead of being forwarded.
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportError");
            }
        }
    }
}

package com.rendalor.taptaprunner;

/**
 * Platform queries. This base class stands for the desktop; a platform may replace instance.
 */
public class PlatformUtils {

    public static PlatformUtils instance = new PlatformUtils();

    public boolean isLowMemory() {
        return false;
    }
}

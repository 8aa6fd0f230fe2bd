package com.rendalor.taptaprunner;

/**
 * Platform queries. This base class stands for the desktop; a platform may replace instance.
 */
public class PlatformUtils {

    public static PlatformUtils instance = new PlatformUtils();

    /**
     * A Java heap below 256 MB counts as low memory.
     */
    public boolean isLowMemory() {
        return Runtime.getRuntime().maxMemory() < 256L * 1024 * 1024;
    }
}

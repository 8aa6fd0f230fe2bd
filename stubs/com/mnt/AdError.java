// Stand-in for the Batmobi ad SDK's AdError (a failed load). The stand-in's loads never fail.
package com.mnt;

public class AdError {
    public int getErrorCode() { return 0; }
    public String getMsg() { return null; }
}

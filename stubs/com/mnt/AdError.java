// Stand-in for the Batmobi ad SDK's AdError (a failed load). The stand-in's loads never fail.
package com.mnt;

public class AdError {
    private final int errorCode;
    private final String msg;

    AdError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getErrorCode() { return errorCode; }
    public String getMsg() { return msg; }
}

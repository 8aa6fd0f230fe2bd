// Stand-in for the ixvotec base library's log: writes to the Android log.
package com.ixvotec.base.util;

import android.util.Log;

public class CMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

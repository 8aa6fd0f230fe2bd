// Stand-in for the ixvotec base library's RuntimeCheck: which process the SDK runs in. The SDK's
// service process is the one the manifest gives IpcProvider (android:process); IpcProvider.onCreate
// calls init there. The other processes of the app reach the service through IpcProvider.
package com.ixvotec.base.util;

import android.app.Application;
import android.content.Context;

public class RuntimeCheck {
    public static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    public static boolean IsServiceProcess() {
        return mContext != null && (mContext.getPackageName() + ":service").equals(Application.getProcessName());
    }

    /** Service-only code calls this first; elsewhere it throws. */
    public static void CheckServiceProcess() {
        if (!IsServiceProcess()) {
            throw new IllegalStateException("not the service process: " + Application.getProcessName());
        }
    }
}

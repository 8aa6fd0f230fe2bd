// Stand-in for the cloud config SDK's CloudConfigEnv: the application context it works with.
// The stand-in keeps its data in memory and needs no context.
package com.ijinshan.cloudconfig.init;

import android.content.Context;

public class CloudConfigEnv {
    public static void setApplicationContext(Context context) {
    }
}

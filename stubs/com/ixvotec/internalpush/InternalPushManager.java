// Stand-in for the promotion SDK's InternalPushManager: its callback that downloads the video
// resources of a campaign. The stand-in SDK has no campaigns, so no callback is ever set.
package com.ixvotec.internalpush;

public class InternalPushManager {
    public static Object mInnerPushCallBack;
}

// Stand-in for the Batmobi ad SDK's MntLib: a load succeeds at once and hands the listener, on
// the main thread as the SDK would, a MntBanner for a banner type and a MntInterstitial otherwise.
// The stand-in serves no personalised ads, so the consent calls change nothing.
package com.mnt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MntLib {
    public static void init(Context context, String appKey) {
    }

    public static void grantConsent(Context context) {
    }

    public static void revokeConsent(Context context) {
    }

    public static void load(MntBuild build) {
        new Handler(Looper.getMainLooper()).post(() -> build.listener.onAdLoadFinish(
                build.adType == MntAdType.Banner.BANNER_320X50.getType()
                        ? new MntBanner(build.context)
                        : new MntInterstitial(build.listener)));
    }
}

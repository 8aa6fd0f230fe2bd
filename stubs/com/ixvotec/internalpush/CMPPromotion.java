// Stand-in for the promotion SDK (cross-promotion cards, open-screen ad and rewarded videos).
// It has no campaigns, so no settings or result card is offered and no promotion data arrives;
// the open screen and the rewarded videos are ready at once, and showing a video plays it to its
// end at once: the video-closed listener is called on the main thread, as the SDK would after a
// watched video.
package com.ixvotec.internalpush;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class CMPPromotion {
    private static OnVideoClosedListener videoClosedListener;

    public static void setSettingsPushUpdateListener(OnPushUpdateListener listener) {}
    public static void setVideoClosedListener(OnVideoClosedListener listener) { videoClosedListener = listener; }

    public static void changeLanguage(String language, String fallback) {}

    public static boolean canShowSettingCardRedDot(Activity activity) { return false; }
    public static boolean canShowSettingCard(Activity activity) { return false; }
    public static String getSettingCardData(Activity activity) { return null; }
    public static void clickSettingCard(Activity activity, String data) {}

    public static boolean canShowResultCard(Activity activity, int scene, boolean firstOpen) { return false; }
    public static String getResultCardData(Activity activity) { return null; }
    public static void clickResultCard(Activity activity, String data) {}

    public static boolean canShowOpenScreen(Activity activity, int kind, boolean firstOpen) { return true; }
    public static void showOpenScreen(Activity activity) {}

    public static boolean canShowRewardedVideo(int scene, boolean showAd) { return true; }
    public static void showRewardedVideo(int scene) { videoClosed(); }

    public static boolean canShowHitTopRewardedVideo(int scene, boolean showAd) { return true; }
    public static void showHitTopRewardedVideo(int scene) { videoClosed(); }

    private static void videoClosed() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (videoClosedListener != null) videoClosedListener.onVideoClosed();
        });
    }
}

/*
 * Connects a media view to a component runtime: most setters record a value in the inherited
 * developerSettingMap and then send a named API call through sendApiCall, which adds the current
 * root view and runs the call on ComponentUtil.getApiTarget(). Lifecycle hooks for attach, detach,
 * visibility and focus send calls with their own small parameter maps. Events come back through a
 * ComponentCallback, built once when either listener is first set; it matches the action code,
 * unpacks campaign and url data, and posts the listener calls through threadConsistentCallback.
 * destroy sends one last call before it clears the campaign, ids, root view and listeners.
 */
package com.mbridge.msdk.nativex.view;

import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.config.component.common.util.ComponentUtil;
import com.mbridge.msdk.config.manager.callback.CallbackParams;
import com.mbridge.msdk.config.manager.callback.ComponentCallback;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbnative.component.CampaignParser;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.OnMBMediaViewListener;
import com.mbridge.msdk.out.OnMBMediaViewListenerPlus;
import com.mbridge.msdk.out.strategy.component.BaseComponentStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MediaViewRuntime extends BaseComponentStrategy implements MediaViewCallback {
    /**
     * Last ad passed to setNativeAd; getMediaContentAspectRatio reads its size, and destroy sets
     * it back to null.
     */
    private Campaign campaign;
    private OnMBMediaViewListener mediaViewListener;
    private OnMBMediaViewListenerPlus mediaViewListenerPlus;
    /**
     * Held separately from developerSettingMap because sendApiCall adds it to every call's
     * parameter map, even when it is null.
     */
    private View rootView;

    /**
     * unitId is only filled later by setNativeAd, and destroy resets both unitId and placementId
     * to empty strings.
     */
    public MediaViewRuntime() {
        super("", "", -1);
        this.adType = 42;
    }

    @Override
    public void setFullScreenViewBackgroundColor(int color) {
        // Each setter follows the same order: store the value in developerSettingMap first, then
        // send the call, so the runtime can read the new setting while it handles that call.
        this.developerSettingMap.put("full_screen_bg_color", Integer.valueOf(color));
        sendApiCall("full_screen_view_bg_color", null);
    }

    @Override
    public void setIsAllowFullScreen(boolean allow) {
        // Booleans go into the settings map as Integer 1 or 0 rather than Boolean values.
        this.developerSettingMap.put("allow_fullscreen", Integer.valueOf(allow ? 1 : 0));
        sendApiCall("allow_full_screen", null);
    }

    @Override
    public void setNativeAd(Campaign campaign) {
        // The campaign is stored even when it is not a CampaignEx; in that case unitId and the
        // settings map stay as they were.
        this.campaign = campaign;
        if (campaign instanceof CampaignEx) {
            CampaignEx campaignEx = (CampaignEx) campaign;
            Map<String, Object> originPassingData = campaignEx.getOriginPassingData();
            this.unitId = campaignEx.getCampaignUnitId();
            // An empty unit id is not written, so any earlier "unit_id" entry stays in the
            // settings map unchanged.
            if (!TextUtils.isEmpty(this.unitId)) {
                this.developerSettingMap.put("unit_id", this.unitId);
            }
            if (originPassingData != null) {
                this.developerSettingMap.put("ad_model", originPassingData);
            }
        }
        // The "unit_id" parameter is sent even when it is null or empty, so the call always
        // carries the key.
        HashMap hashMap = new HashMap();
        hashMap.put("unit_id", this.unitId);
        sendApiCall("c2", hashMap);
    }

    @Override
    public void setOnMediaViewListener(OnMBMediaViewListener onMBMediaViewListener) {
        this.mediaViewListener = onMBMediaViewListener;
        // The callback is created only once, shared by both listener kinds; setting a listener to
        // null keeps the existing callback.
        if (this.mComponentCallbackListener == null) {
            this.mComponentCallbackListener = createComponentCallback();
        }
    }

    @Override
    public void setOnMediaViewListener(OnMBMediaViewListenerPlus onMBMediaViewListenerPlus) {
        // Both listener kinds can be set at once, and each event is delivered to every listener
        // that is set.
        this.mediaViewListenerPlus = onMBMediaViewListenerPlus;
        if (this.mComponentCallbackListener == null) {
            this.mComponentCallbackListener = createComponentCallback();
        }
    }

    /**
     * A null view removes the "rootView" setting, but sendApiCall still adds a "rootView"
     * parameter with a null value to later calls.
     */
    public void setRootView(View view) {
        this.rootView = view;
        if (view != null) {
            this.developerSettingMap.put("rootView", view);
        } else {
            this.developerSettingMap.remove("rootView");
        }
    }

    @Override
    public void onAttachedToWindow() {
        sendApiCall("c41", null);
    }

    @Override
    public void onDetachedFromWindow() {
        sendApiCall("c42", null);
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        HashMap hashMap = new HashMap();
        hashMap.put("visibility", Integer.valueOf(visibility));
        sendApiCall("visibility_changed", hashMap);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        HashMap hashMap = new HashMap();
        hashMap.put("has_window_focus", Integer.valueOf(hasWindowFocus ? 1 : 0));
        sendApiCall("window_focus_changed", hashMap);
    }

    @Override
    public void setVideoSoundOnOff(boolean soundOn) {
        // The value is inverted: soundOn true stores mute 0, and soundOn false stores mute 1.
        this.developerSettingMap.put("mute", Integer.valueOf(soundOn ? 0 : 1));
        sendApiCall("c13", null);
    }

    @Override
    public void setAllowLoopPlay(boolean allow) {
        this.developerSettingMap.put("auto_loop", Integer.valueOf(allow ? 1 : 0));
        sendApiCall("allow_loop_play", null);
    }

    @Override
    public void setAllowVideoRefresh(boolean allow) {
        this.developerSettingMap.put("video_refresh", Integer.valueOf(allow ? 1 : 0));
        sendApiCall("allow_video_refresh", null);
    }

    @Override
    public void setAllowScreenChange(boolean allow) {
        this.developerSettingMap.put("allow_screen_change", Integer.valueOf(allow ? 1 : 0));
        sendApiCall("allow_screen_change", null);
    }

    @Override
    public void setFollowActivityOrientation(boolean follow) {
        this.developerSettingMap.put("follow_activity_orientation", Integer.valueOf(follow ? 1 : 0));
        sendApiCall("follow_activity_orientation", null);
    }

    @Override
    public void setSoundIndicatorVisibility(boolean visible) {
        this.developerSettingMap.put("show_sound_indicator", Integer.valueOf(visible ? 1 : 0));
        sendApiCall("set_sound_indicator_visibility", null);
    }

    @Override
    public void setProgressVisibility(boolean visible) {
        this.developerSettingMap.put("show_progress_bar", Integer.valueOf(visible ? 1 : 0));
        sendApiCall("set_progress_visibility", null);
    }

    @Override
    public float getMediaContentAspectRatio() {
        String size;
        try {
            if (this.campaign instanceof CampaignEx) {
                CampaignEx campaignEx = (CampaignEx) this.campaign;
                // A CampaignEx with an encoded video url uses its video resolution; otherwise it
                // uses its image size.
                if (!TextUtils.isEmpty(campaignEx.getVideoUrlEncode())) {
                    size = campaignEx.getVideoResolution();
                } else {
                    size = campaignEx.getImageSize();
                }
            } else {
                size = "";
            }
            // Falls back to the campaign's generic size when the preferred field is empty, or when
            // the campaign is not a CampaignEx.
            if (TextUtils.isEmpty(size) && this.campaign != null) {
                size = this.campaign.getSize();
            }
            return parseAspectRatio(size);
        } catch (Throwable th) {
            LogUtils.error("ComponentMediaViewRuntime", "getMediaContentAspectRatio error: " + th.getMessage(), th);
            return 0.0f;
        }
    }

    @Override
    public void destroy() {
        sendApiCall("c34", null);
        this.campaign = null;
        this.placementId = "";
        this.unitId = "";
        this.rootView = null;
        // Only the root view and ad model entries are removed, while the other settings such as
        // mute and auto_loop stay in developerSettingMap.
        this.developerSettingMap.remove("rootView");
        this.developerSettingMap.remove("ad_model");
        this.mediaViewListener = null;
        this.mediaViewListenerPlus = null;
        // Clearing the callback means a later setOnMediaViewListener call builds a new one.
        this.mComponentCallbackListener = null;
    }

    /**
     * Example: "1280X720" becomes "1280x720", splits into "1280" and "720", and returns 1280/720 ≈
     * 1.7778.
     */
    private float parseAspectRatio(String size) {
        if (TextUtils.isEmpty(size)) {
            return 0.0f;
        }
        try {
            // Lowercasing lets an upper-case "X" separator work too; split drops trailing empty
            // parts, so "1280x" yields one part and returns 0.0f.
            String[] split = size.toLowerCase().split("x");
            // Strings with more than one separator, such as "16x9x2", give three parts and fall
            // through to 0.0f.
            if (split.length == 2) {
                int width = Integer.parseInt(split[0].trim());
                int height = Integer.parseInt(split[1].trim());
                // A zero or negative side returns 0.0f, which also rules out division by zero.
                if (width > 0 && height > 0) {
                    return ((float) width) / ((float) height);
                }
            }
            return 0.0f;
        } catch (Throwable unused) {
            return 0.0f;
        }
    }

    /**
     * Sends one named call to the runtime; errors are logged and swallowed, so callers never see a
     * failure.
     */
    private void sendApiCall(String apiName, Map<String, Object> map) {
        HashMap hashMap;
        try {
            // The caller's map is copied, never changed, so the "rootView" entry added below does
            // not leak back into it.
            if (map == null) {
                hashMap = new HashMap();
            } else {
                hashMap = new HashMap(map);
            }
            // A "rootView" entry already in the caller's map is kept; otherwise the current field
            // value is added, and it may be null.
            if (!hashMap.containsKey("rootView")) {
                hashMap.put("rootView", this.rootView);
            }
            // The "c2" call runs asynchronously; all others run synchronously.
            if (apiName.equals("c2")) {
                executeAsyncApiCall(ComponentUtil.getApiTarget(), apiName, hashMap);
            } else {
                executeSyncApiCall(ComponentUtil.getApiTarget(), apiName, hashMap);
            }
        } catch (Throwable th) {
            LogUtils.error("ComponentMediaViewRuntime", "sendApiCall error: " + th.getMessage(), th);
        }
    }

    /**
     * Turns runtime events into listener calls; each branch checks one action code and the first
     * match wins, so at most one listener event fires per callback.
     */
    private ComponentCallback createComponentCallback() {
        return new ComponentCallback() {
            @Override
            public void onAdCallback(Map<String, Object> map) {
                // Events are dropped when the map is null or when no listener is set at the moment
                // the event arrives.
                if (map != null && (MediaViewRuntime.this.mediaViewListener != null || MediaViewRuntime.this.mediaViewListenerPlus != null)) {
                    String actionCode = CallbackParams.getActionCode(map);
                    Map<String, Object> data = CallbackParams.getData(map);
                    try {
                        // Listener fields are read inside each Runnable when it runs, not when it
                        // is posted, so a destroy in between means no listener gets the event.
                        if (MediaViewRuntime.isEnterFullscreenAction(MediaViewRuntime.this, actionCode, "345")) {
                            MediaViewRuntime.postEnterFullscreen(MediaViewRuntime.this, new Runnable() {
                                @Override
                                public void run() {
                                    if (MediaViewRuntime.this.mediaViewListener != null) {
                                        MediaViewRuntime.this.mediaViewListener.onEnterFullscreen();
                                    }
                                    if (MediaViewRuntime.this.mediaViewListenerPlus != null) {
                                        MediaViewRuntime.this.mediaViewListenerPlus.onEnterFullscreen();
                                    }
                                }
                            });
                        } else if (MediaViewRuntime.isExitFullscreenAction(MediaViewRuntime.this, actionCode, "346")) {
                            MediaViewRuntime.postExitFullscreen(MediaViewRuntime.this, new Runnable() {
                                @Override
                                public void run() {
                                    if (MediaViewRuntime.this.mediaViewListener != null) {
                                        MediaViewRuntime.this.mediaViewListener.onExitFullscreen();
                                    }
                                    if (MediaViewRuntime.this.mediaViewListenerPlus != null) {
                                        MediaViewRuntime.this.mediaViewListenerPlus.onExitFullscreen();
                                    }
                                }
                            });
                        } else if (MediaViewRuntime.isStartRedirectionAction(MediaViewRuntime.this, actionCode, "349")) {
                            // Only the first parsed campaign is passed on; an empty list gives a
                            // null campaign to the listener.
                            List<Campaign> campaigns = CampaignParser.parseCampaigns(data);
                            final Campaign targetCampaign = !campaigns.isEmpty() ? campaigns.get(0) : null;
                            // Url comes from the "url" entry of the data map, or "" when the map
                            // or entry is missing.
                            final String url = MediaViewRuntime.getUrlFromData(data);
                            MediaViewRuntime.postStartRedirection(MediaViewRuntime.this, new Runnable() {
                                @Override
                                public void run() {
                                    if (MediaViewRuntime.this.mediaViewListener != null) {
                                        MediaViewRuntime.this.mediaViewListener.onStartRedirection(targetCampaign, url);
                                    }
                                    if (MediaViewRuntime.this.mediaViewListenerPlus != null) {
                                        MediaViewRuntime.this.mediaViewListenerPlus.onStartRedirection(targetCampaign, url);
                                    }
                                }
                            });
                        } else if (MediaViewRuntime.isFinishRedirectionAction(MediaViewRuntime.this, actionCode, "350")) {
                            List<Campaign> campaigns = CampaignParser.parseCampaigns(data);
                            final Campaign targetCampaign = !campaigns.isEmpty() ? campaigns.get(0) : null;
                            final String url = MediaViewRuntime.getUrlFromData(data);
                            MediaViewRuntime.postFinishRedirection(MediaViewRuntime.this, new Runnable() {
                                @Override
                                public void run() {
                                    if (MediaViewRuntime.this.mediaViewListener != null) {
                                        MediaViewRuntime.this.mediaViewListener.onFinishRedirection(targetCampaign, url);
                                    }
                                    if (MediaViewRuntime.this.mediaViewListenerPlus != null) {
                                        MediaViewRuntime.this.mediaViewListenerPlus.onFinishRedirection(targetCampaign, url);
                                    }
                                }
                            });
                        } else if (MediaViewRuntime.isRedirectionFailedAction(MediaViewRuntime.this, actionCode, "351")) {
                            List<Campaign> campaigns = CampaignParser.parseCampaigns(data);
                            final Campaign targetCampaign = !campaigns.isEmpty() ? campaigns.get(0) : null;
                            final String url = MediaViewRuntime.getUrlFromData(data);
                            MediaViewRuntime.postRedirectionFailed(MediaViewRuntime.this, new Runnable() {
                                @Override
                                public void run() {
                                    if (MediaViewRuntime.this.mediaViewListener != null) {
                                        MediaViewRuntime.this.mediaViewListener.onRedirectionFailed(targetCampaign, url);
                                    }
                                    if (MediaViewRuntime.this.mediaViewListenerPlus != null) {
                                        MediaViewRuntime.this.mediaViewListenerPlus.onRedirectionFailed(targetCampaign, url);
                                    }
                                }
                            });
                        } else if (MediaViewRuntime.isVideoAdClickedAction(MediaViewRuntime.this, actionCode, "305")) {
                            // A click event carries only the campaign, with no url.
                            List<Campaign> campaigns = CampaignParser.parseCampaigns(data);
                            final Campaign targetCampaign = !campaigns.isEmpty() ? campaigns.get(0) : null;
                            MediaViewRuntime.postVideoAdClicked(MediaViewRuntime.this, new Runnable() {
                                @Override
                                public void run() {
                                    if (MediaViewRuntime.this.mediaViewListener != null) {
                                        MediaViewRuntime.this.mediaViewListener.onVideoAdClicked(targetCampaign);
                                    }
                                    if (MediaViewRuntime.this.mediaViewListenerPlus != null) {
                                        MediaViewRuntime.this.mediaViewListenerPlus.onVideoAdClicked(targetCampaign);
                                    }
                                }
                            });
                        } else if (MediaViewRuntime.isVideoStartAction(MediaViewRuntime.this, actionCode, "348")) {
                            MediaViewRuntime.postVideoStart(MediaViewRuntime.this, new Runnable() {
                                @Override
                                public void run() {
                                    if (MediaViewRuntime.this.mediaViewListener != null) {
                                        MediaViewRuntime.this.mediaViewListener.onVideoStart();
                                    }
                                    if (MediaViewRuntime.this.mediaViewListenerPlus != null) {
                                        MediaViewRuntime.this.mediaViewListenerPlus.onVideoStart();
                                    }
                                }
                            });
                        } else if (MediaViewRuntime.isVideoCompleteAction(MediaViewRuntime.this, actionCode, "303")) {
                            // Video completion is delivered only to the plus listener; the plain
                            // listener has no such call here.
                            MediaViewRuntime.postVideoComplete(MediaViewRuntime.this, new Runnable() {
                                @Override
                                public void run() {
                                    if (MediaViewRuntime.this.mediaViewListenerPlus != null) {
                                        MediaViewRuntime.this.mediaViewListenerPlus.onVideoComplete();
                                    }
                                }
                            });
                        }
                    } catch (Throwable th) {
                        // A failure while parsing or posting is only logged, and no listener call
                        // is made for that event.
                        LogUtils.error("ComponentMediaViewRuntime", "media view callback error: " + th.getMessage(), th);
                    }
                }
            }
        };
    }

    /**
     * Static accessors that expose the listener fields to code holding a runtime instance.
     */
    public static OnMBMediaViewListener getMediaViewListener(MediaViewRuntime mediaViewRuntime) {
        return mediaViewRuntime.mediaViewListener;
    }

    public static OnMBMediaViewListenerPlus getMediaViewListenerPlus(MediaViewRuntime mediaViewRuntime) {
        return mediaViewRuntime.mediaViewListenerPlus;
    }

    /**
     * Each of these predicates passes the action code and its event code straight to the inherited
     * isCallbackAction and differs only in name.
     */
    public static boolean isEnterFullscreenAction(MediaViewRuntime mediaViewRuntime, String actionCode, String code) {
        return mediaViewRuntime.isCallbackAction(actionCode, code);
    }

    public static boolean isExitFullscreenAction(MediaViewRuntime mediaViewRuntime, String actionCode, String code) {
        return mediaViewRuntime.isCallbackAction(actionCode, code);
    }

    public static boolean isFinishRedirectionAction(MediaViewRuntime mediaViewRuntime, String actionCode, String code) {
        return mediaViewRuntime.isCallbackAction(actionCode, code);
    }

    public static boolean isRedirectionFailedAction(MediaViewRuntime mediaViewRuntime, String actionCode, String code) {
        return mediaViewRuntime.isCallbackAction(actionCode, code);
    }

    public static boolean isStartRedirectionAction(MediaViewRuntime mediaViewRuntime, String actionCode, String code) {
        return mediaViewRuntime.isCallbackAction(actionCode, code);
    }

    public static boolean isVideoAdClickedAction(MediaViewRuntime mediaViewRuntime, String actionCode, String code) {
        return mediaViewRuntime.isCallbackAction(actionCode, code);
    }

    public static boolean isVideoCompleteAction(MediaViewRuntime mediaViewRuntime, String actionCode, String code) {
        return mediaViewRuntime.isCallbackAction(actionCode, code);
    }

    public static boolean isVideoStartAction(MediaViewRuntime mediaViewRuntime, String actionCode, String code) {
        return mediaViewRuntime.isCallbackAction(actionCode, code);
    }

    /**
     * Each post method hands its Runnable to the inherited threadConsistentCallback; they differ
     * only in name.
     */
    public static void postEnterFullscreen(MediaViewRuntime mediaViewRuntime, Runnable runnable) {
        mediaViewRuntime.threadConsistentCallback(runnable);
    }

    public static void postExitFullscreen(MediaViewRuntime mediaViewRuntime, Runnable runnable) {
        mediaViewRuntime.threadConsistentCallback(runnable);
    }

    public static void postFinishRedirection(MediaViewRuntime mediaViewRuntime, Runnable runnable) {
        mediaViewRuntime.threadConsistentCallback(runnable);
    }

    public static void postRedirectionFailed(MediaViewRuntime mediaViewRuntime, Runnable runnable) {
        mediaViewRuntime.threadConsistentCallback(runnable);
    }

    public static void postStartRedirection(MediaViewRuntime mediaViewRuntime, Runnable runnable) {
        mediaViewRuntime.threadConsistentCallback(runnable);
    }

    public static void postVideoAdClicked(MediaViewRuntime mediaViewRuntime, Runnable runnable) {
        mediaViewRuntime.threadConsistentCallback(runnable);
    }

    public static void postVideoComplete(MediaViewRuntime mediaViewRuntime, Runnable runnable) {
        mediaViewRuntime.threadConsistentCallback(runnable);
    }

    public static void postVideoStart(MediaViewRuntime mediaViewRuntime, Runnable runnable) {
        mediaViewRuntime.threadConsistentCallback(runnable);
    }

    /**
     * Takes a raw Map and passes it to parseUrl unchecked, assuming String keys.
     */
    public static String getUrlFromData(Map map) {
        return parseUrl(map);
    }

    private static String parseUrl(Map<String, Object> map) {
        if (map == null) {
            return "";
        }
        Object obj = map.get("url");
        if (obj == null) {
            return "";
        }
        // Non-string values are turned into text with String.valueOf, so any object under "url"
        // becomes its toString result.
        return String.valueOf(obj);
    }
}

package com.beldano.taptapdash;

import static org.junit.Assert.*;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.rendalor.taptaprunner.AdMobNativeAtFailScreen;
import com.rendalor.taptaprunner.AdsService;
import com.rendalor.taptaprunner.Consts;
import com.rendalor.taptaprunner.HeyzapController;
import com.rendalor.taptaprunner.SimpleButton;
import com.rendalor.taptaprunner.Vars;

import org.junit.Test;

/** The ads the launcher wires: AdsService → HeyzapControllerAndroid → AdMobMediation (stand-in network). */
public class AdsTest extends LauncherTest {

    private boolean bannerInLayout() {
        for (int i = 0; i < launcher.baseLayout.getChildCount(); i++)
            if (launcher.baseLayout.getChildAt(i) instanceof AdView) return true;
        return false;
    }

    @Test
    public void bannerShownAndHidden() {
        AdsService.instance.showBanner();
        loop();
        assertTrue(bannerInLayout());
        assertTrue(HeyzapController.instance.bannerShown());
        AdsService.instance.hideBanner();
        loop();
        assertFalse(bannerInLayout());
        assertFalse(HeyzapController.instance.bannerShown());
    }

    @Test
    public void interstitialCallsTheGameBackOnClose() {
        assertTrue(HeyzapController.instance.interstitialIsReady());
        HeyzapController.instance.showinterstitialForTag();
        assertTrue(AndroidLauncher.skipResume);
        loop();
        assertEquals("[resetinterstitialTimer any]", CoreCalls.calls.toString());
        assertFalse(AndroidLauncher.skipResume);
    }

    @Test
    public void rewardedVideoRewardsReachTheGame() {
        HeyzapController.instance.showRewardVideo(5, false, 0, 0);
        loop();
        HeyzapController.instance.showRewardVideo(0, false, 2, 0);
        loop();
        HeyzapController.instance.showRewardVideo(0, true, 0, 0);
        loop();
        assertEquals("[addSnail 5, giveWorldUnlockVideoReward 2, video_watched]", CoreCalls.calls.toString());
    }

    @Test
    public void nativeAdShownOnTheFailScreen() {
        Vars.bestLevel.put(0, Consts.ADS_NATIVE_MIN_LEVEL);
        int views = launcher.baseLayout.getChildCount();
        AdMobNativeAtFailScreen ad = AdMobNativeAtFailScreen.instance;
        ad.linked_node = new SimpleButton();
        ad.showAd();
        loop();
        assertTrue(ad.isShown);
        assertEquals(views + 1, launcher.baseLayout.getChildCount());
        ad.hideAd();
        loop();
        assertEquals(views, launcher.baseLayout.getChildCount());
    }
}

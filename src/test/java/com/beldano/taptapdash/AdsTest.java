/*
 * Robolectric tests that drive the game's ads through AdsService and check what reaches the
 * launcher's layout and the game's state: the banner AdView, the interstitial's close callback,
 * rewarded-video rewards and the fail screen's native ad. Some tests start a real run so the fail
 * screen and the per-frame update can act on the ads. Two shadows replace a native ad's call to
 * action and the banner's loadAd. State the ads keep is shared across tests, so a test that leaves
 * a banner shown must hide it again.
 */
package com.beldano.taptapdash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.rendalor.taptaprunner.AdMobNativeAtFailScreen;
import com.rendalor.taptaprunner.AdsController;
import com.rendalor.taptaprunner.AdsService;
import com.rendalor.taptaprunner.BoostersController;
import com.rendalor.taptaprunner.ButtonsController;
import com.rendalor.taptaprunner.Consts;
import com.rendalor.taptaprunner.HeyzapController;
import com.rendalor.taptaprunner.Index;
import com.rendalor.taptaprunner.MyStage;
import com.rendalor.taptaprunner.NotificationAlert;
import com.rendalor.taptaprunner.PopUp_FailMenu;
import com.rendalor.taptaprunner.SurvivalController;
import com.rendalor.taptaprunner.TexturesController;
import com.rendalor.taptaprunner.Vars;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/** The ads the launcher wires: AdsService → HeyzapControllerAndroid → AdMobMediation (stand-in network). */
public class AdsTest extends LauncherTest {

    /**
     * Only direct children of baseLayout are checked, so a banner nested inside another view would
     * not count.
     */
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
        // Zeroed first so the later check that it is above 0 proves the close callback set it.
        AdsController.timerStart = 0;
        AdsService.instance.showInterstitial();
        assertTrue(AdsService.instance.getInterstitialShowing());
        assertTrue(AndroidLauncher.skipResume);
        loop();
        // Closed: the game's interstitial timer starts again.
        assertFalse(AdsService.instance.getInterstitialShowing());
        assertTrue(AdsController.timerStart > 0);
        assertFalse(AndroidLauncher.skipResume);
    }

    @Test
    public void rewardedVideoRewardsReachTheGame() {
        // Snails and lives start at 0 so exact counts can be asserted; the unlock counter is not
        // reset, so its value before the videos is kept to compare against.
        BoostersController.snails = 0;
        SurvivalController.lives = 0;
        int unlockVideos = Vars.worldUnlockVideosCounter.get(2, 0);
        // Going by the asserts, the first argument gives snails, the third names the world whose
        // unlock count rises, and true as the second gives survival lives.
        AdsService.instance.showRewardVideo(5, false, 0, 0);
        loop();
        AdsService.instance.showRewardVideo(0, false, 2, 0);
        loop();
        AdsService.instance.showRewardVideo(0, true, 0, 0);
        loop();
        assertEquals(5, BoostersController.snails);
        assertEquals(unlockVideos + 1, Vars.worldUnlockVideosCounter.get(2, 0));
        // From 0 lives one video gives exactly LIVES_FROM_ADS(), 5, which stays well below the cap
        // of 50.
        assertEquals(SurvivalController.LIVES_FROM_ADS(), SurvivalController.lives);
    }

    /** A run as the menu starts it, on a stage that draws nothing; render() is one frame of the game loop. */
    private void startRun(int level) {
        TexturesController.load();
        Index.instance.stage = new MyStage(new ScreenViewport(), nothing(Batch.class));
        (Index.instance.notificationAlert = new NotificationAlert()).prepare();
        Vars.world = 0;
        ButtonsController.startGame(level);
    }

    private boolean nativeAdInLayout() {
        for (int i = 0; i < launcher.baseLayout.getChildCount(); i++)
            if (launcher.baseLayout.getChildAt(i) == ((AdMobNativeAtFailScreenImpl) AdMobNativeAtFailScreen.instance).getNativeAdPlaceholder()) return true;
        return false;
    }

    /** A run at the native ads' first level fails, and its fail screen shows the native ad. */
    private void failScreenWithItsNativeAd() {
        // The best level is set for world 0, the world startRun picks, so it matches the level the
        // run starts at.
        Vars.bestLevel.put(0, Consts.ADS_NATIVE_MIN_LEVEL);
        startRun(Consts.ADS_NATIVE_MIN_LEVEL);
        Vars.game.gui.showFail(true, null);
        loop();
        assertTrue(nativeAdInLayout());
    }

    @Test
    public void failScreenShowsTheNativeAdUntilARestartOrAPopup() {
        failScreenWithItsNativeAd();
        ButtonsController.doAction("FailRetry");
        loop();
        assertFalse(nativeAdInLayout());
        Vars.game.gui.showFail(true, null);
        loop();
        assertTrue(nativeAdInLayout());
        Vars.index.dropPopUp(new PopUp_FailMenu());
        // The popup is dropped outside the game loop, so one frame is rendered before the layout
        // is checked.
        Index.instance.render();
        loop();
        assertFalse(nativeAdInLayout());
    }

    @Test
    public void frameUpdateHidesTheBannerBelowItsMinimumLevel() {
        // One level below the banner's minimum: the banner is shown directly through the service,
        // then a single frame of the game removes it.
        Vars.bestLevel.put(0, Consts.ADS_BANNER_MIN_LEVEL - 1);
        startRun(Consts.ADS_BANNER_MIN_LEVEL - 1);
        AdsService.instance.showBanner();
        loop();
        assertTrue(bannerInLayout());
        Index.instance.render();
        loop();
        assertFalse(bannerInLayout());
    }

    /** The activity is destroyed and made again, as Android does when it drops a stopped game. */
    private void recreate() {
        // Runs the activity through pause, stop and destroy before start() makes a new one.
        controller.pause().stop().destroy();
        start();
    }

    @Test
    public void rewardedVideoReadyAfterTheActivityIsRecreated() {
        recreate();
        assertTrue(HeyzapController.instance.rewardVideoIsReady());
    }

    @Test
    public void bannerShownAfterTheActivityIsRecreated() {
        AdsService.instance.showBanner();
        loop();
        recreate();
        AdsService.instance.showBanner();
        loop();
        assertTrue(bannerInLayout());
        // The ads outlive each test's activity, and the other tests start with the banner hidden.
        AdsService.instance.hideBanner();
        loop();
    }

    /** A native ad whose network gives no call to action. */
    @Implements(UnifiedNativeAd.class)
    public static class NoCallToAction {
        @Implementation
        protected String getCallToAction() {
            // Returning null is the only change; the test asserts the ad still reaches the fail
            // screen.
            return null;
        }
    }

    @Test
    @Config(shadows = NoCallToAction.class, instrumentedPackages = "com.google.android.gms.ads.formats")
    public void failScreenShowsANativeAdWithoutACallToAction() {
        failScreenWithItsNativeAd();
    }

    /** The last request a banner loaded. */
    @Implements(AdView.class)
    public static class BannerRequests extends ShadowView {
        /**
         * Static so the test can read the request after the banner made it.
         */
        static AdRequest last;

        @Implementation
        protected void loadAd(AdRequest request) {
            // Only records the request, so no ad is loaded.
            last = request;
        }
    }

    /** The glue is instrumented here so that its clock is the test's. */
    @Test
    @Config(shadows = BannerRequests.class, instrumentedPackages = {"com.google.android.gms.ads", "com.beldano.taptapdash"})
    public void bannerRefreshedAfterItsIntervalKeepsTheConsent() {
        // No consent was given yet: every request asks for non-personalised ads.
        AdsService.instance.showBanner();
        loop();
        // Cleared so the assert below sees only the request made after the refresh interval.
        BannerRequests.last = null;
        // Advances the main looper one second past the banner's refresh time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Consts.ADS_BANNER_REFRESH_TIME + 1));
        AdsService.instance.showBanner();
        loop();
        // The refreshed request still carries the AdMob "npa" extra set to "1".
        assertEquals("1", BannerRequests.last.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }
}

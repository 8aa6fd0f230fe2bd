/*
 * Drives PrivacyController and CheetahSDKController through the core's interface on a launcher
 * started by LauncherTest. consent() asks the core to show the consent dialog and returns the
 * dialog Robolectric saw last. The tests click one of its buttons, then check whether the activity
 * finishes, the consent flags and AndroidLauncher.skipResume. Two shadows keep the last consent
 * reported to AppLovin and Unity Ads in static fields. Other tests check the alarm and process
 * kill after a don't-collect choice, the value of skipResume across resumes after a full-screen
 * ad, and the options card flags.
 */
package com.beldano.taptapdash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Process;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.rendalor.taptaprunner.CheetahSDKController;
import com.rendalor.taptaprunner.PrivacyController;
import com.unity3d.ads.metadata.MetaData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** The GDPR consent (PrivacyControllerAndroid) and the promotion SDK (CheetahSDKControllerAndroid). */
public class PrivacyAndPromotionTest extends LauncherTest {

    /**
     * loop() lets the dialog that onGameLoaded posted actually show. If no dialog was shown,
     * getLatestDialog gives null and the callers' getButton fails with a NullPointerException.
     */
    private AlertDialog consent() {
        PrivacyController.instance.onGameLoaded();
        loop();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void declineExits() {
        consent().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        loop();
        // Declining consent must finish the activity.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void agreeAllowsPersonalAdsAndTheLaunchAd() {
        consent().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        loop();
        assertTrue(PrivacyController.instance.gdprAgreed);
        assertTrue(PrivacyController.instance.identification_allowed);
        // The promotion's open-screen ad covers the game: the next resume shows none.
        assertTrue(AndroidLauncher.skipResume);
        assertFalse(launcher.isFinishing());
    }

    /** What the launcher last reported to AppLovin as the player's consent. */
    @Implements(AppLovinPrivacySettings.class)
    public static class ConsentToAppLovin {
        /**
         * The field is static, so the value lasts across the several launchers one test builds.
         */
        static boolean consent;

        @Implementation
        protected static void setHasUserConsent(boolean value) {
            consent = value;
        }
    }

    @Test
    @Config(shadows = ConsentToAppLovin.class, instrumentedPackages = "com.applovin.sdk")
    public void theNextLaunchReportsTheConsentToAppLovin() {
        consent().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        loop();
        // A fresh launch after the decline must report false. setup() takes the new activity
        // through create, start and resume, and later calls to consent() use this launcher.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertFalse(ConsentToAppLovin.consent);
        consent().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        loop();
        // A third launch, made after agreeing, must report true.
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        assertTrue(ConsentToAppLovin.consent);
    }

    /** What the game last told Unity Ads as the player's GDPR consent. */
    @Implements(MetaData.class)
    public static class ConsentToUnity {
        /**
         * The field is typed Object because MetaData.set takes any value. The test compares it
         * with Boolean false, so null (never set) or the string "false" would fail.
         */
        static Object consent;

        @Implementation
        protected void set(String key, Object value) {
            // Only the gdpr.consent key is kept; other metadata writes are ignored.
            if (key.equals("gdpr.consent")) consent = value;
        }
    }

    @Test
    @Config(shadows = ConsentToUnity.class, instrumentedPackages = "com.unity3d.ads.metadata")
    public void launchBeforeTheAgreementReportsNoConsentToUnity() {
        // As Index.create does.
        PrivacyController.instance.onAppLaunch();
        assertEquals(false, ConsentToUnity.consent);
    }

    @Test
    public void dontCollectRestarts() {
        PrivacyController.instance.onBtnDontCollectYes();
        loop();
        AlarmManager alarms = (AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE);
        // The next alarm's pending intent must open AndroidLauncher, and the current process must
        // have been killed, so the restart is an alarm followed by a kill of this process.
        assertEquals(AndroidLauncher.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void resumeFromAnAdShowsNoOpenScreenAd() {
        // The expected values of skipResume are: true after the ad, false after one pause and
        // resume, then true again after the next pause and resume.
        CheetahSDKController.instance.tryFullScreenAd(true);
        loop();
        assertTrue(AndroidLauncher.skipResume);
        controller.pause().resume();
        loop();
        assertFalse(AndroidLauncher.skipResume);
        controller.pause().resume();
        loop();
        assertTrue(AndroidLauncher.skipResume);
    }

    @Test
    public void promotionCardAskedForInOptions() {
        // No loop() runs between the call and the checks, so both flags must be set before
        // onOptionsShow returns.
        CheetahSDKController.instance.onOptionsShow();
        // The stand-in has no campaign to offer.
        assertFalse(CheetahSDKController.instance.settingsCardCanShow);
        assertTrue(CheetahSDKController.instance.settingButtonNeedUpdate);
    }
}

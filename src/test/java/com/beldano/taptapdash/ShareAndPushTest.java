/*
 * Tests the core's Share and the push receiver on a launcher from LauncherTest. The share test
 * fills a SurvivalShare.Card and shares it. It then expects one PNG in the cache's survival-share
 * folder, and a chooser around an image/png send intent whose stream is that file's content URI.
 * push() feeds PushReceiver a Parse push. In the game, a push from a known friend shows
 * NotificationAlert with the friend's name and the female text, while an unknown id shows nothing.
 * When paused, the push becomes a status bar notification on its channel.
 */
package com.beldano.taptapdash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.parse.ParsePushBroadcastReceiver;
import com.rendalor.taptaprunner.FacebookController;
import com.rendalor.taptaprunner.Index;
import com.rendalor.taptaprunner.Locals;
import com.rendalor.taptaprunner.MyStage;
import com.rendalor.taptaprunner.NotificationAlert;
import com.rendalor.taptaprunner.Share;
import com.rendalor.taptaprunner.SurvivalShare;
import com.rendalor.taptaprunner.TexturesController;
import com.rendalor.taptaprunner.Vars;

import java.io.File;

import org.junit.Test;

/** The survival share card (ShareAndroid as the core's Share) and the pushes (PushReceiver). */
public class ShareAndPushTest extends LauncherTest {

    @Test
    public void survivalCardSharedAsPng() {
        SurvivalShare.Card card = new SurvivalShare.Card();
        card.message = "I reached level 12";
        card.title = "Daily Survival";
        card.result = "40%";
        card.prompt = "Level 12";
        card.date = "2026-12-18";
        card.generation = 1;
        Share.instance.shareSurvival(card);
        loop();
        String[] cards = new File(launcher.getCacheDir(), "survival-share").list();
        // Exactly one file is expected, so any other file left in that folder fails the test.
        // list() gives null if the folder was never made, and the length check then throws.
        assertEquals(1, cards.length);
        assertTrue(cards[0].endsWith(".png"));
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI places the cache path under the provider's authority and ends in the same file
        // name that list() found.
        assertEquals("content://com.beldano.taptapdash.survival.share/cache/survival-share/" + cards[0], image.toString());
    }

    /**
     * Builds the intent Parse delivers: the receive action, plus a JSON payload under
     * KEY_PUSH_DATA with the alert text and the friend's id, gender, level and tile. onPushReceive
     * is called directly, and loop() then runs whatever it posted.
     */
    private void push(String friend) {
        Intent intent = new Intent("com.parse.push.intent.RECEIVE").putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA,
                "{\"alert\":\"Ann beat you\",\"friend_fb_id\":\"" + friend + "\",\"friend_fb_gender\":\"female\",\"friend_level\":\"9\",\"friend_tile\":\"3\"}");
        new PushReceiver().onPushReceive(launcher, intent);
        loop();
    }

    @Test
    public void pushInTheGameShowsTheAlert() {
        // The stage and the alert as Index.create makes them; the player logs in to the social network with two friends.
        TexturesController.load();
        // The Batch does nothing, because no GL surface exists under Robolectric.
        Index.instance.stage = new MyStage(new ScreenViewport(), nothing(Batch.class));
        NotificationAlert alert = Index.instance.notificationAlert = new NotificationAlert();
        alert.prepare();
        // LauncherTest.clearFriends removes this property after each test, so the friend list does
        // not reach other tests.
        System.setProperty("social.friends", "ann:Ann,bob:Bob");
        FacebookController.connect();
        Vars.bestLevel(0, 0);
        push("zed");
        // An id that is not among the friends leaves the alert both inactive and hidden.
        assertFalse(alert.active || alert.isVisible());
        push("ann");
        assertTrue(alert.active && alert.isVisible());
        assertEquals("Ann", alert.fName.getText());
        // The payload's female gender selects the female variant of the localized text.
        assertEquals(Locals.getText("B_friendBeatYouFemale"), alert.fText.getText());
    }

    @Test
    public void pushInTheBackgroundGoesToTheStatusBar() {
        // Pausing first sends the push to the status bar instead of the in-game alert.
        controller.pause();
        push("ann");
        NotificationManager notifications = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel("com.taptapdash.channel"));
        // The notification is expected under id 10. Nothing posted under that id gives null, and
        // the lines after it then throw.
        Notification notification = shadowOf(notifications).getNotification(10);
        assertEquals("com.taptapdash.channel", notification.getChannelId());
        assertEquals("Ann beat you", shadowOf(notification).getContentText());
        // Android 12 and later refuse a pending intent that states no mutability.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
    }
}

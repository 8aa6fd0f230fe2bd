package com.beldano.taptapdash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.PlayGames;
import com.rendalor.taptaprunner.Consts;
import com.rendalor.taptaprunner.GameCenter;
import com.rendalor.taptaprunner.GameFriends;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Sign-in, cloud save, leaderboards and friends: GooglePlayGames behind GameCenter, GameFriendsAndroid behind GameFriends. */
public class SocialTest extends LauncherTest {

    @Test
    public void signInThroughTheSignInScreen() {
        GameCenter.Companion.getInstance().login();
        ShadowActivity.IntentForResult signIn = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        loop();
        assertTrue(launcher.gpg.getReady());
        assertEquals("[accountChanged local-player]", CoreCalls.calls.toString());
    }

    @Test
    public void cloudSaveThenLoad() {
        byte[] progress = "world 2, level 7".getBytes(StandardCharsets.UTF_8);
        boolean[] saved = {false};
        launcher.gpg.save("progress", new GooglePlayGames.SaveData(progress, "level 7"), () -> { saved[0] = true; return null; });
        loop();
        assertTrue(saved[0]);
        GooglePlayGames.SaveData[] loaded = {null};
        launcher.gpg.load("progress", data -> { loaded[0] = data; return null; }, e -> null);
        loop();
        assertArrayEquals(progress, loaded[0].getBytes());
        assertEquals("level 7", loaded[0].getDescription());
    }

    @Test
    public void leaderboardScoreSubmitted() {
        GameCenter.Companion.getInstance().submitScore(Consts.GC_LEADERBOARD_LEVEL[1], 12);
        loop();
        assertEquals(12, PlayGames.getLeaderboardsClient(launcher).loadCurrentPlayerLeaderboardScore(Consts.GC_LEADERBOARD_LEVEL[1], 2, 3).getResult().get().getRawScore());
    }

    @Test
    public void friendsScoresReachGameFriends() {
        GameFriends.bridge.loadScores(0, 0);
        loop();
        // The stand-in's player has no friends.
        assertEquals("[scoresLoaded 0 0 {}]", CoreCalls.calls.toString());
    }
}

package com.beldano.taptapdash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.PlayGames;
import com.rendalor.taptaprunner.BoostersController;
import com.rendalor.taptaprunner.Consts;
import com.rendalor.taptaprunner.GameCenter;
import com.rendalor.taptaprunner.GameFriends;
import com.rendalor.taptaprunner.Saves;
import com.rendalor.taptaprunner.Vars;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Sign-in, cloud save, leaderboards and friends: GooglePlayGames behind GameCenter, GameFriendsAndroid behind GameFriends. */
public class SocialTest extends LauncherTest {

    @Test
    public void signInThroughTheSignInScreen() {
        GameFriends.accountChanged(null);
        GameCenter.Companion.getInstance().login();
        ShadowActivity.IntentForResult signIn = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        loop();
        assertTrue(launcher.gpg.getReady());
        assertTrue(GameFriends.canShowProfiles());
    }

    @Test
    public void cloudSaveLoadedAtSignIn() {
        Vars.bestLevel(0, 7);
        BoostersController.snails = 3;
        Saves.push(true);
        loop();
        // This device falls behind the cloud save; signing in takes the cloud's copy.
        Vars.bestLevel(0, 2);
        BoostersController.snails = 0;
        Saves.push();
        GameCenter.Companion.getInstance().login();
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        loop();
        assertEquals(7, Vars.bestLevel(0));
        assertEquals(3, BoostersController.snails);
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
        // Raw score 8 is level index 7.
        assertEquals(Map.of("ann", 7), GameFriends.levels(0));
        assertTrue(GameFriends.exists("ann"));
    }
}

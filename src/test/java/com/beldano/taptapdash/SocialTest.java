/*
 * Checks sign-in, cloud save, leaderboards and friends as the core calls them through GameCenter
 * and GameFriends, on a launcher from LauncherTest. Sign-in starts an activity for a result; the
 * tests answer it with RESULT_OK through Robolectric and run loop() so the result handling and
 * posted work finish before the checks. The cloud save test stores one state, lowers it on the
 * device, signs in and expects the stored values back. The friends test supplies friends through a
 * system property and reads the levels and avatars that the map menu builds.
 */
package com.beldano.taptapdash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.games.PlayGames;
import com.rendalor.taptaprunner.BoostersController;
import com.rendalor.taptaprunner.Consts;
import com.rendalor.taptaprunner.GameCenter;
import com.rendalor.taptaprunner.GameFriends;
import com.rendalor.taptaprunner.Menu;
import com.rendalor.taptaprunner.ResultBar_Avatar;
import com.rendalor.taptaprunner.Saves;
import com.rendalor.taptaprunner.TexturesController;
import com.rendalor.taptaprunner.Vars;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Sign-in, cloud save, leaderboards and friends: GooglePlayGames behind GameCenter, GameFriendsAndroid behind GameFriends. */
public class SocialTest extends LauncherTest {

    @Test
    public void signInThroughTheSignInScreen() {
        // Starts from no account before the login is requested.
        GameFriends.accountChanged(null);
        GameCenter.Companion.getInstance().login();
        ShadowActivity.IntentForResult signIn = shadowOf(launcher).getNextStartedActivityForResult();
        // The sign-in screen must be started with request code 9001, the code its result is
        // matched on.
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
        // The first state is pushed and its posted work run before the local values are lowered;
        // this is the copy expected back.
        Saves.push(true);
        loop();
        // This device falls behind the cloud save; signing in takes the cloud's copy.
        Vars.bestLevel(0, 2);
        BoostersController.snails = 0;
        Saves.push();
        GameCenter.Companion.getInstance().login();
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        loop();
        // Seven and three are the values pushed first, so signing in replaced the lower local
        // values 2 and 0.
        assertEquals(7, Vars.bestLevel(0));
        assertEquals(3, BoostersController.snails);
    }

    @Test
    public void leaderboardScoreSubmitted() {
        GameCenter.Companion.getInstance().submitScore(Consts.GC_LEADERBOARD_LEVEL[1], 12);
        loop();
        // The score is read back through the Play Games leaderboards client for the same
        // leaderboard; the task's result must hold raw score 12.
        assertEquals(12, PlayGames.getLeaderboardsClient(launcher).loadCurrentPlayerLeaderboardScore(Consts.GC_LEADERBOARD_LEVEL[1], 2, 3).getResult().get().getRawScore());
    }

    @Test
    public void friendsOnTheMapsResultBar() {
        // Each entry is id, name and raw score, separated by colons. LauncherTest clears the
        // property after the test.
        System.setProperty("taptapdash.friends", "ann:Ann:8,bob:Bob:3");
        TexturesController.load();
        Vars.world = 0;
        Menu menu = new Menu();
        menu.prepare("map");
        loop();
        // Raw score 8 is level index 7; the bar is rebuilt on its fourth update.
        assertEquals(Map.of("ann", 7, "bob", 2), GameFriends.levels(0));
        for (int i = 0; i < 4; i++) menu.levelResultBar.update();
        Set<String> letters = new HashSet<>();
        for (Actor avatar : menu.levelResultBar.avatars.getChildren()) letters.add(((ResultBar_Avatar) avatar).playerAvatar.letter.getText());
        // The set expects three distinct letters: the two friends' initials and one empty letter.
        // A repeated letter collapses in the HashSet and does not add to the count.
        assertEquals(Set.of("", "A", "B"), letters);
    }
}

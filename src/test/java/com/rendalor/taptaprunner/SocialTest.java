/*
 * Tests the social features without a network. FacebookController.connect reads the player id and
 * the friends from system properties, creates friends and rewards new ones. GameFriends fetches
 * scores through a Bridge and fills the ResultBar and its avatars. NotificationAlert picks its
 * text by gender and hides on its own. A subclass of Index collects popups into a static list
 * instead of showing them. FacebookController and GameFriends keep static state, so reset clears
 * it before each test.
 */
package com.rendalor.taptaprunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SocialTest {

    /**
     * Filled by the Index subclass installed in reset, and cleared before each test.
     */
    static final List<SimplePopUp> popups = new ArrayList<SimplePopUp>();

    @BeforeClass
    public static void gdx() {
        GdxTestEnv.init();
        // A headless application is created once for the whole class, before any test runs.
        new HeadlessApplication(new ApplicationAdapter() {});
    }

    @Before
    public void reset() {
        popups.clear();
        Vars.index = new Index() {
            @Override
            public void dropPopUp(SimplePopUp popup) {
                popups.add(popup);
            }

            @Override
            public void addPopupToNext(SimplePopUp popup) {
                popups.add(popup);
            }
        };
        FacebookController.connected = false;
        FacebookController.friends.clear();
        FacebookController.rewardedFriends.clear();
        FacebookController.newFriendsRewardWait.clear();
        GameFriends.bridge = null;
        // Passing null as the account leaves GameFriends with no player, and GameFriends.bridge is
        // null until a test sets it.
        GameFriends.accountChanged(null);
    }

    @After
    public void clearFriends() {
        System.clearProperty("social.friends");
    }

    @Test
    public void connectSignsInTheLocalPlayerAndShowsTheReward() {
        System.setProperty("social.player.id", "tester");
        // With no friends property set, connect signs in the given player with no friends and
        // drops a single connect-done popup.
        FacebookController.connect();
        assertTrue(FacebookController.readReady());
        assertEquals("tester", FacebookController.playerID());
        assertTrue(FacebookController.friends.isEmpty());
        assertEquals(1, popups.size());
        assertTrue(popups.get(0) instanceof PopUp_ConnectFB_Done);
    }

    @Test
    public void eachFriendIsRewardedOnce() {
        // The snail count is read first because BoostersController is static and keeps snails from
        // other tests.
        int snails = BoostersController.snails;
        System.setProperty("social.friends", "a:Ann,b:Bob");
        FacebookController.connect();
        assertEquals("Bob", FacebookController.friends.get("b").name);
        assertEquals(new HashSet<String>(Arrays.asList("a", "b")), new HashSet<String>(FacebookController.newFriendsRewardWait));
        // Friend c is new on the second connect. Over the three connects the snails rise by 3, one
        // for each of a, b and c, and two thank-you popups are dropped.
        System.setProperty("social.friends", "a:Ann,b:Bob,c:Cid");
        FacebookController.connect();
        assertEquals(Arrays.asList("c"), FacebookController.newFriendsRewardWait);
        FacebookController.connect();
        assertEquals(Arrays.asList("c"), FacebookController.newFriendsRewardWait);
        assertEquals(snails + 3, BoostersController.snails);
        int thanks = 0;
        for (SimplePopUp popup : popups) if (popup instanceof PopUp_InviteFriendsFB_Done) thanks++;
        assertEquals(2, thanks);
    }

    @Test
    public void resultBarShowsTheAccountsFriendsLevels() {
        final List<Integer> loads = new ArrayList<Integer>();
        // The bridge records each world whose scores are requested, and answers image requests at
        // once with a blank 4 by 4 pixmap.
        GameFriends.bridge = new Bridge() {
            @Override
            public void loadScores(int levelIndex, int world) {
                loads.add(world);
            }

            @Override
            public void loadImage(GameFriends.Player player, GameFriends.ImageCallback callback) {
                callback.complete(new Pixmap(4, 4, Pixmap.Format.RGBA8888));
            }
        };
        GameFriends.accountChanged(new GameFriends.Player("me", "Me", null));
        // Two requests for world 1 before its scores arrive, and one after, trigger only one
        // loadScores call.
        GameFriends.requestWorld(1);
        GameFriends.requestWorld(1);
        Map<String, Integer> scores = new HashMap<String, Integer>();
        scores.put("f1", 4);
        scores.put("f2", 9);
        Map<String, GameFriends.Player> players = new HashMap<String, GameFriends.Player>();
        players.put("f1", new GameFriends.Player("f1", "F1", "f1.png"));
        players.put("f2", new GameFriends.Player("f2", "F2", null));
        GameFriends.scoresLoaded(1, 1, scores, players);
        GameFriends.requestWorld(1);
        assertEquals(Arrays.asList(1), loads);

        Vars.world = 1;
        Vars.bestLevel(1, 6);
        ResultBar bar = new ResultBar();
        bar.prepare("level");
        // The bar holds the two friends plus the player. With best level 6, between the friends' 9
        // and 4, the player is second.
        assertEquals(3, bar.data.size());
        assertEquals(4f, bar.data.get("f1"), 0f);
        assertEquals(9f, bar.data.get("f2"), 0f);
        assertEquals(2, bar.playerPlace);
        assertTrue(GameFriends.exists("f2"));
        // A friend shows their picture, or the first letter of their name.
        Map<String, PlayerAvatar> avatars = new HashMap<String, PlayerAvatar>();
        for (Actor avatar : bar.avatars.getChildren()) avatars.put(((ResultBar_Avatar) avatar).id, ((ResultBar_Avatar) avatar).playerAvatar);
        // f1 has a picture path, so its plate shows the loaded picture and the letter is empty. f2
        // has none, so it shows the letter F.
        assertSame(avatars.get("f1").picture, avatars.get("f1").plate.image.getTexture());
        assertEquals("", avatars.get("f1").letter.getText());
        assertEquals("F", avatars.get("f2").letter.getText());

        // Another account's friends are gone.
        GameFriends.accountChanged(new GameFriends.Player("other", "Other", null));
        bar.prepare("level");
        assertEquals(1, bar.data.size());
        assertFalse(GameFriends.exists("f2"));
    }

    @Test
    public void alertTextFollowsTheFriendsGenderAndTheAlertHides() {
        System.setProperty("social.friends", "ann:Ann");
        FacebookController.connect();
        Vars.bestLevel(0, 3);
        NotificationAlert alert = new NotificationAlert();
        // Gender "female" chooses the female text, and an empty gender falls back to the male
        // text.
        alert.dropNotification("ann", 5, 0, "female", 0);
        assertEquals(Locals.getText("B_friendBeatYouFemale"), alert.fText.getText());
        alert.dropNotification("ann", 5, 0, "", 0);
        assertEquals(Locals.getText("B_friendBeatYouMale"), alert.fText.getText());
        assertTrue(alert.active && alert.isVisible());
        // Within 400 updates the alert turns itself inactive and hides.
        for (int i = 0; i < 400 && alert.active; i++) alert.update();
        assertFalse(alert.active || alert.isVisible());
    }

    /**
     * A bridge whose methods do nothing, which a test subclasses to override only the calls it
     * needs.
     */
    static class Bridge implements GameFriends.Bridge {
        public void refreshAccount() {}
        public void showPendingFriendsConsent() {}
        public void loadScores(int levelIndex, int world) {}
        public void loadImage(GameFriends.Player player, GameFriends.ImageCallback callback) {}
        public void showPlayer(String playerId, int levelIndex) {}
        public void dispose() {}
    }
}

package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.Pixmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Friends' progress from the platform's leaderboards. The platform answers through the static
 * callbacks below, on the GL thread.
 */
public class GameFriends {

    public interface Bridge {
        void refreshAccount();
        void showPendingFriendsConsent();
        void loadScores(int levelIndex, int world);
        void loadImage(Player player, ImageCallback callback);
        void showPlayer(String playerId, int levelIndex);
        void dispose();
    }

    public interface ImageCallback {
        void complete(Pixmap pixmap);
    }

    public static class Player {
        public final String id;
        public final String name;
        public final String image;

        public Player(String id, String name, String image) {
            this.id = id;
            this.name = name;
            this.image = image;
        }
    }

    // Set by the platform; with none (the desktop) there is no account and no friends.
    public static Bridge bridge;

    // Best level of each friend by id.
    public static Map<String, Integer> levels(int world) {
        return new HashMap<String, Integer>(); // GAP(social)
    }

    // The player's own avatar ("nofb") always exists.
    public static boolean exists(String id) {
        return "nofb".equals(id); // GAP(social)
    }

    public static void requestWorld(int world) {
        // GAP(social)
    }

    public static void friendsConsentChanged() {
        // GAP(social)
    }

    public static void refresh() {
        // GAP(social)
    }

    public static void accountChanged(Player account) {
        // GAP(social)
    }

    public static void friendsAccessDenied(String accountId) {
        // GAP(social)
    }

    public static boolean canAskForFriends() {
        return false; // GAP(social)
    }

    public static boolean canShowProfiles() {
        return false; // GAP(social)
    }

    public static void scoresFailed(int levelIndex, int world, boolean denied) {
        // GAP(social)
    }

    public static void scoresLoaded(int levelIndex, int world, Map<String, Integer> scores, Map<String, Player> players) {
        // GAP(social)
    }
}

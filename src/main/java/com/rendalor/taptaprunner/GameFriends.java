package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.IntSet;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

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

    static Player account;
    // Friends' best level index by id, per world; worlds loaded since the last refresh; loads under way.
    static final IntMap<Map<String, Integer>> friendLevels = new IntMap<Map<String, Integer>>();
    static final Map<String, Player> players = new HashMap<String, Player>();
    static final IntSet loaded = new IntSet();
    static final IntSet loading = new IntSet();
    // Friends access was refused for the account; the consent screen is asked for at most once a session.
    static boolean denied = false;
    static boolean consentAsked = false;

    // Best level of each friend by id.
    public static Map<String, Integer> levels(int world) {
        Map<String, Integer> out = friendLevels.get(world);
        return out == null ? new HashMap<String, Integer>() : out;
    }

    // The player's own avatar ("nofb") always exists; a friend while the account's scores list them.
    public static boolean exists(String id) {
        return "nofb".equals(id) || players.containsKey(id);
    }

    // Loads the friends' progress of a world once, until refresh or an account change makes it stale.
    // A world without a level leaderboard (survival) has none.
    public static void requestWorld(int world) {
        if (bridge == null || account == null) return;
        if (denied && !consentAsked) {
            consentAsked = true;
            bridge.showPendingFriendsConsent();
        }
        if (world < 0 || world >= Consts.GC_LEADERBOARD_LEVEL.length || loaded.contains(world) || loading.contains(world)) return;
        loading.add(world);
        bridge.loadScores(world, world);
    }

    // The picture of a friend, or of the player for "nofb"; null when there is none.
    public static void loadImage(String id, ImageCallback callback) {
        Player player = "nofb".equals(id) ? account : players.get(id);
        if (bridge == null || player == null || player.image == null) {
            callback.complete(null);
            return;
        }
        bridge.loadImage(player, callback);
    }

    // Opens a friend's profile, or the world's leaderboard for the player ("nofb" or null); signs in
    // first when there is no account.
    public static void showPlayer(String id, int world) {
        if (bridge == null) {
            GameCenter.Companion.getInstance().login();
            return;
        }
        bridge.showPlayer("nofb".equals(id) ? null : id, world);
    }

    public static void friendsConsentChanged() {
        denied = false;
        refresh();
    }

    public static void refresh() {
        loaded.clear();
        loading.clear();
        if (bridge != null) bridge.refreshAccount();
    }

    public static void accountChanged(Player account) {
        String oldId = GameFriends.account == null ? null : GameFriends.account.id;
        GameFriends.account = account;
        if (Objects.equals(oldId, account == null ? null : account.id)) return;
        // Another account's friends are dropped at once.
        friendLevels.clear();
        players.clear();
        loaded.clear();
        loading.clear();
        denied = false;
        consentAsked = false;
        Vars.forceResultBarReset = true;
    }

    public static void friendsAccessDenied(String accountId) {
        if (account != null && account.id.equals(accountId)) denied = true;
    }

    public static boolean canAskForFriends() {
        return account != null && denied;
    }

    public static boolean canShowProfiles() {
        return account != null;
    }

    public static void scoresFailed(int levelIndex, int world, boolean denied) {
        loading.remove(world);
        if (denied) GameFriends.denied = true;
    }

    public static void scoresLoaded(int levelIndex, int world, Map<String, Integer> scores, Map<String, Player> players) {
        loading.remove(world);
        loaded.add(world);
        GameFriends.players.putAll(players);
        Map<String, Integer> levels = new HashMap<String, Integer>(scores);
        // The result bar is rebuilt only when a friend's level changed.
        if (!levels.equals(friendLevels.put(world, levels))) Vars.forceResultBarReset = true;
    }
}

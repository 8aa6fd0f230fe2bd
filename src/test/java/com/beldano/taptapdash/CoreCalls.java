package com.beldano.taptapdash;

import com.rendalor.taptaprunner.AdsController;
import com.rendalor.taptaprunner.BoostersController;
import com.rendalor.taptaprunner.GameFriends;
import com.rendalor.taptaprunner.NotificationAlert;
import com.rendalor.taptaprunner.SurvivalController;
import com.rendalor.taptaprunner.Vars;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records the calls that reach the core's entry points, in place of the core's handling. */
public class CoreCalls {
    public static final List<String> calls = new ArrayList<>();

    @Implements(BoostersController.class)
    public static class Boosters {
        @Implementation
        protected static void addSnail(int num, boolean b1, boolean b2) { calls.add("addSnail " + num); }
    }

    @Implements(SurvivalController.class)
    public static class Survival {
        @Implementation
        protected static void video_watched() { calls.add("video_watched"); }
    }

    @Implements(Vars.class)
    public static class WorldUnlock {
        @Implementation
        protected static void giveWorldUnlockVideoReward(int w) { calls.add("giveWorldUnlockVideoReward " + w); }
    }

    @Implements(AdsController.class)
    public static class Ads {
        @Implementation
        protected static void resetinterstitialTimer(String tag) { calls.add("resetinterstitialTimer " + tag); }
    }

    @Implements(GameFriends.class)
    public static class Friends {
        @Implementation
        protected static void accountChanged(GameFriends.Player account) { calls.add("accountChanged " + (account == null ? null : account.id)); }

        @Implementation
        protected static void scoresLoaded(int levelIndex, int world, Map<String, Integer> scores, Map<String, GameFriends.Player> players) {
            calls.add("scoresLoaded " + levelIndex + " " + world + " " + scores);
        }
    }

    @Implements(NotificationAlert.class)
    public static class Alert {
        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected void dropNotification(String id, int level, int tile, String gender, int world) {
            calls.add("dropNotification " + id + " " + level + " " + tile + " " + gender + " " + world);
        }
    }
}

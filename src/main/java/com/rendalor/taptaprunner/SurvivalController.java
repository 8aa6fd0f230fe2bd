package com.rendalor.taptaprunner;

import java.util.TimeZone;

/**
 * Survival lives and the daily survival state. Every fail in survival costs a life; a new day
 * tops the lives up to LIVES_DAILY, a video adds LIVES_FROM_ADS() and a reward level adds its
 * lives, never above LIVES_MAX. lives and day are kept by Saves.
 */
public class SurvivalController {

    public static final int LIVES_DAILY = 5;
    /** The lives buttons lock at 51 - LIVES_FROM_ADS(), so a video never passes 50. */
    public static final int LIVES_MAX = 50;

    public static int lives;
    /** Local day number (days since 1970) of the last top-up; -1 before the first. */
    public static int day = -1;

    /**
     * Lives given by one video.
     */
    public static int LIVES_FROM_ADS() {
        return 5;
    }

    /** Today as a local day number. */
    public static int today() {
        long now = System.currentTimeMillis();
        return (int) ((now + TimeZone.getDefault().getOffset(now)) / 86400000L);
    }

    public static void onGameStart() {
        if (Vars.world == 1000) check_day();
    }

    /**
     * Called when the survival best rises to bestLevel: gives the lives of the reward for that
     * level and shows its badge.
     */
    public static void newLevelUnlocked(int bestLevel) {
        for (int i = 0; i < Consts.SURVIVAL_REWARDS.length; i++) {
            Consts.SurvivalReward r = Consts.SURVIVAL_REWARDS[i];
            if (r.level != bestLevel) continue;
            addLives(r.lives);
            if (Vars.game != null) Vars.game.gui.dropSurvAch(i);
        }
    }

    public static void onLevelFail() {
        if (lives > 0) lives--;
    }

    /**
     * On a new day the lives are topped up to LIVES_DAILY; lives above it are kept.
     */
    public static void check_day() {
        int t = today();
        if (t == day) return;
        day = t;
        if (lives < LIVES_DAILY) lives = LIVES_DAILY;
        Saves.push();
    }

    /**
     * Called while the survival plate is shown, so a day that turns meanwhile tops the lives up.
     */
    public static void update_time() {
        check_day();
    }

    public static void video_watched() {
        addLives(LIVES_FROM_ADS());
        Saves.push();
    }

    static void addLives(int n) {
        lives = Math.min(lives + n, LIVES_MAX);
    }
}

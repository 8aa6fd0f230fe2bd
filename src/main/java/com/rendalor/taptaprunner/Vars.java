/*
 * Holds the game's global mutable state as static fields that other classes read and write
 * directly: the current run (score, gems, runner position), per-world records (best level, best
 * tile, crowns, unlock-video counters), and menu and UI flags. The methods reset parts of this
 * state at level start or for debugging, add score, choose gem pickup sounds, decide whether a
 * world is unlocked and build the share message. Most per-world lookups are keyed by the current
 * `world`, so it must hold a world key before they run. The per-world maps and crown arrays are
 * built when the class loads.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntMap;

public class Vars {

    static String appVersion = "";
    public static int appOpenedTimes = 0;
    public static Index index;
    public static Menu menu;
    public static Game game;

    public static float levelUnderRuner = 0;
    public static int tileUnderRuner = 0;
    static float runerDX = 0;
    static float runerDY = 0;
    public static boolean tileUnderRunerIsEmpty = false;

    static float levelComplete = 0;
    static float tilesDrawn = 0;
    static int failReason = 0;
    static int bestLevelFails = 0;
    public static int gemsGot = 0;
    public static int gemsInHand = 0;
    static int score = 0;
    public static int bestScore = 0;
    static float dT = 1;
    public static float avarangeFPS = 60f;
    static boolean snailJustGot = false;
    static final Vector2 lavelFails = new Vector2(0, 0);
    static int finalLevelReached = 0;
    static boolean shareImportant = false;
    public static boolean adsDisabled = false;
    public static float fpsSpeedFactor = 1f;
    public static boolean forceWorldsReset = false;
    static boolean musicDisabled = false;
    static boolean sfxDisabled = false;

    public static int world = -1;
    public static boolean worldOthersChecked = false;

    static boolean petChooseVisited = false;

    static boolean waitForFBPopup = true;
    static boolean waitForFBSavesPopup = true;
    static int fbConnectedFailsNum = 0;

    public static boolean forceMenuMapReset = false;
    public static boolean forceResultBarReset = false;

    public static boolean hideFailFailedText = false;

    static float menuMapLevelButtonsPage = 0;
    static int playSlowShownTimes = 0;

    static float gameZRotation = 0;
    static float gameZoom = 1;

    static float gameShadowShiftX = 0;
    static float gameShadowShiftY = 0;

    /**
     * The angle is the board rotation minus the fixed shadow angle, turned half a circle when the
     * world is upside down, which points the shift the other way. The length is always TILE_WIDTH
     * * 0.105. For example, at angle 0 the X shift is 0 and the Y shift is -0.105 * TILE_WIDTH.
     * Call it again after any change to gameZRotation.
     */
    public static void updateGameShadowShifts() {
        float angle = gameZRotation - Consts.SHADOWS_ANGLE + (Consts.WORLD_UPSIDE_DOWN ? MathUtils.PI : 0);
        gameShadowShiftX = -MathUtils.sin(angle) * Consts.TILE_WIDTH * 0.07f * 1.5f;
        gameShadowShiftY = -MathUtils.cos(angle) * Consts.TILE_WIDTH * 0.07f * 1.5f;
    }

    static IntArray levelsBonuses;

    /**
     * Grows levelsBonuses to the current level count but never shrinks it. Setting `size` after
     * ensureCapacity makes the new slots addressable, since IntArray.set rejects an index at or
     * past `size`. Only the first TOTAL_LEVELS_CURRENT entries are zeroed, so any extra entries
     * keep their values. It also resets the runner, rotation and gem-sound state, and recomputes
     * the shadow shifts for the zero rotation.
     */
    public static void levelReset() {
        if (levelsBonuses == null) {
            levelsBonuses = new IntArray(Consts.TOTAL_LEVELS_CURRENT());
            levelsBonuses.size = Consts.TOTAL_LEVELS_CURRENT();
        } else {
            if (levelsBonuses.size < Consts.TOTAL_LEVELS_CURRENT()) {
                levelsBonuses.ensureCapacity(Consts.TOTAL_LEVELS_CURRENT());
                levelsBonuses.size = Consts.TOTAL_LEVELS_CURRENT();
            }
        }
        for (int i = 0; i < Consts.TOTAL_LEVELS_CURRENT(); i++) {
            levelsBonuses.set(i, 0);
        }

        shareImportant = false;
        tileUnderRunerIsEmpty = false;
        tileUnderRuner = 0;
        levelComplete = 0;
        gameZRotation = 0;
        updateGameShadowShifts();
        gemSoundNReset();
    }

    static void setShareImportant() {
        // Only the current world's best level is checked, against a threshold of 7.
        if (bestLevel(world) >= 7) shareImportant = true;
    }

    /**
     * Returns the index of the first level without a crown in the current world, or the last index
     * when every level has one. `world` must be a key of levelCrowns, and that world's array needs
     * at least TOTAL_LEVELS_CURRENT entries.
     */
    public static int levelWithoutCrown() {
        BooleanArray crowns = levelCrowns.get(world);
        for (int i = 0; i < Consts.TOTAL_LEVELS_CURRENT(); i++) {
            if (crowns.get(i) == false) return i;
        }
        return Consts.TOTAL_LEVELS_CURRENT() - 1;
    }

    /**
     * The new version is stored when it changes, so later calls with the same version leave the
     * rating flags alone.
     */
    public static void checkAppVersion() {
        String currentVersion = Consts.GAME_VERSION();
        if (!appVersion.equals(currentVersion)) {
            appVersion = currentVersion;
            RateController.rated = false;
            RateController.locked = false;
        }
    }

    static void init() {
    }

    /**
     * Rebuilds each world's crown array at full length with every entry false, and swaps in fresh
     * zeroed best-level maps. Score, gems and the unlock-video counters are left unchanged.
     */
    public static void debugReset() {
        for (int k : Consts.TOTAL_LEVELS_KEYS) {
            levelCrowns.get(k).clear();
            for (int i = 0; i < Consts.TOTAL_LEVELS(k); i++) {
                levelCrowns.get(k).add(false);
            }
        }
        bestScore = 0;
        bestLevel = Consts.GET_WORLDS_DICT_ZERO();
        bestLevelTile = Consts.GET_WORLDS_DICT_ZERO();
        waitForFBPopup = true;
        waitForFBSavesPopup = true;
        fbConnectedFailsNum = 0;
        finalLevelReached = 0;
        playSlowShownTimes = 0;
    }

    private static int gemSoundN = 1;

    static void gemSoundNReset() {
        gemSoundN = 1;
    }

    /**
     * In tuning mode a single sound plays and the method returns early. Otherwise
     * MathUtils.random(1, 8) picks a value from 1 to 8 inclusive, and 8 is handled by the default
     * branch.
     */
    static void gemSoundPlay() {
        if (TuningController.soundsWithTuning) {
            AudioController.playSound("tuning_crystal_take");
            return;
        }
        gemSoundN = MathUtils.random(1, 8);
        String s = "";
        switch (gemSoundN) {
            case 1:
                s = "crystal_take1";
                break;
            case 2:
                s = "crystal_take2";
                break;
            case 3:
                s = "crystal_take3";
                break;
            case 4:
                s = "crystal_take4";
                break;
            case 5:
                s = "crystal_take5";
                break;
            case 6:
                s = "crystal_take6";
                break;
            case 7:
                s = "crystal_take7";
                break;
            default:
                s = "crystal_take8";
                break;
        }
        AudioController.playSound(s);
        gemSoundN++;
        if (gemSoundN > 14) gemSoundN = 14;
    }

    public static void gotScoreGem() {
        // Each gem adds 10 plus the whole part of levelUnderRuner, so 3.7 gives 13. bestScore
        // follows any new high.
        score += 10 + (int) levelUnderRuner;
        if (score > bestScore) bestScore = score;
        gemsGot++;
        gemsInHand++;
    }

    public static void gotScoreAction() {
        // An action scores five times a gem's value, so levelUnderRuner 3.7 gives 65.
        score += 5 * (10 + (int) levelUnderRuner);
        if (score > bestScore) bestScore = score;
    }

    public static IntIntMap bestLevel = Consts.GET_WORLDS_DICT_ZERO();
    public static IntIntMap bestLevelTile = Consts.GET_WORLDS_DICT_ZERO();
    public final static IntArray worldVisited = new IntArray();

    /**
     * Counts true entries across every world's crown array, whatever its length.
     */
    public static int totalCrownsCollected() {
        int s = 0;
        for (int k : Consts.TOTAL_LEVELS_KEYS) {
            BooleanArray crowns = levelCrowns.get(k);
            for (int i = 0; i < crowns.size; i++) {
                if (crowns.get(i)) s++;
            }
        }
        return s;
    }

    static void worldReset() {
        bestLevelFails = 0;
    }

    /**
     * Sums best levels over the world keys, leaving out key 1000, which getShareText reports as a
     * percentage instead.
     */
    public static int totalLevelsComplete() {
        int s = 0;
        for (int i = 0; i < Consts.TOTAL_LEVELS_KEYS.length; i++) {
            int k = Consts.TOTAL_LEVELS_KEYS[i];
            if (k == 1000) continue;
            s += bestLevel.get(k, 0);
        }
        return s;
    }

    public static String worldName() {
        return worldName(world);
    }

    private static String worldName(int w) {
        // A world missing from WORLD_LETTER gives an empty letter.
        String out = Consts.WORLD_LETTER.get(w, "");
        return out;
    }

    /**
     * A world with any best level or best tile is unlocked. Otherwise it is checked in this order:
     * a world that needs videos unlocks once its counter reaches the required count (for example,
     * a count of 2 against 3 required is locked). World 1 and world 3 need enough total levels
     * completed. World 2 needs enough gems, and any gem total above one million always passes.
     * Every other world is unlocked.
     */
    static boolean world_unlocked(int w) {
        if (bestLevel(w) == 0 && bestLevelTile(w) == 0) {
            int unlockLevel = 0;
            if (Consts.WORLD_UNLOCK_VIDEOS.get(w, 0) > 0) {
                if (worldUnlockVideosCounter.get(w, 0) < Consts.WORLD_UNLOCK_VIDEOS.get(w, 0)) {
                    return false;
                } else {
                    return true;
                }
            } else if (w == 1) {
                unlockLevel = Consts.WORLD_B_UNLOCK_LEVEL;
                if (Vars.totalLevelsComplete() >= unlockLevel) {
                    return true;
                } else {
                    return false;
                }
            } else if (w == 2) {
                if (gemsGot > 1000000) return true;
                unlockLevel = Consts.WORLD_C_UNLOCK_GEMS;
                if (Vars.gemsGot >= unlockLevel) {
                    return true;
                } else {
                    return false;
                }
            } else if (w == 3) {
                unlockLevel = Consts.WORLD_D_UNLOCK_LEVEL;
                if (Vars.totalLevelsComplete() >= unlockLevel) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    public static IntIntMap worldUnlockVideosCounter = Consts.GET_WORLDS_DICT_ZERO();

    public static void giveWorldUnlockVideoReward(int w) {
        // A world missing from the counter map starts from -1, so its first reward stores 0. The
        // sound then depends on whether the required count is now reached. After that the world's
        // button is refreshed and the state is saved.
        int n = worldUnlockVideosCounter.get(w, -1);
        n++;
        worldUnlockVideosCounter.put(w, n);
        if (n >= Consts.WORLD_UNLOCK_VIDEOS.get(w, 0)) {
            AudioController.playSound("fb_friend_beaten");
        } else {
            AudioController.playSound("star_coloured");
        }

        MenuWorlds.push_button(w);
        MenuWorlds.staticCheck();
        Saves.push();
    }

    public static int bestLevel(int w) {
        // Worlds with no record read as 0.
        int out = bestLevel.get(w, 0);
        return out;
    }

    public static void bestLevel(int w, int n) {
        bestLevel.put(w, n);
    }

    public static int bestLevelTile(int w) {
        return bestLevelTile.get(w, 0);
    }

    public static void bestLevelTile(int w, int n) {
        bestLevelTile.put(w, n);
    }

    /**
     * Filled at class load by an instance initializer in an anonymous subclass, with one false
     * entry per level for each world key.
     */
    public static final IntMap<BooleanArray> levelCrowns = new IntMap<BooleanArray>() {{
        for (int k : Consts.TOTAL_LEVELS_KEYS) {
            BooleanArray a = new BooleanArray(Consts.TOTAL_LEVELS(k));
            for (int i = 0; i < Consts.TOTAL_LEVELS(k); i++) {
                a.add(false);
            }
            put(k, a);
        }
    }};

    public static String getShareText() {
        // The gendered message is chosen by comparing playerGender to "female", so any other value
        // gets the male text. String.replace swaps every `%` for the formatted best score.
        String out = FacebookController.playerGender.equals("female") ? Locals.getText("SHARE_W" + worldName() + "_messageFemale") : Locals.getText("SHARE_W" + worldName() + "_messageMale");
        String s = Mate.intToText(bestScore);
        out = out.replace("%", s);
        if (world == 1000) {
            // For world 1000, `$` becomes progress as a percentage of the last level index. For
            // example, best level 25 out of 51 levels gives 100 * 25 / 50 = 50%.
            int p = (int) (100f * bestLevel(world) / (Consts.TOTAL_LEVELS(world) - 1));
            out = out.replace("$", p + "%");
        } else {
            // For other worlds, `$` shows the one-based level number, or ∞ once the last level is
            // the best.
            out = out.replace("$", bestLevel(world) == Consts.TOTAL_LEVELS(world) - 1 ? "∞" : Mate.intToText(bestLevel(world) + 1));
        }

        // A fixed site line is always added on a new line at the end.
        out += "\nhttp://www.game-site.example";
        return out;
    }
}

/*
 * push writes each value under a fixed key and flushes, and load reads each key back with the
 * current value as fallback, so keys and types must match pair for pair. Per-world values use keys
 * suffixed with each id in Consts.TOTAL_LEVELS_KEYS. Crowns are stored as a string of '0' and '1',
 * and int lists as comma-joined text. copy and loadCopy carry the whole preferences map to and
 * from the cloud save as key, type name and value strings, and loadCopy ends by calling load.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.BooleanArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Keeps the player's progress in the libGDX Preferences "taptaprunner": what Vars holds and the
 * state other controllers keep. load() runs once at start, push() after every change worth keeping.
 * Other areas add their fields in pushOthers and loadOthers, one line each way.
 */
public class Saves {

    /**
     * push, copy, loadCopy and load all open this one store, so a new name would leave the
     * progress already saved under this one unread.
     */
    static final String NAME = "taptaprunner";

    public static void push() {
        // Nothing to save into before the application runs (the core is also used without one).
        if (Gdx.app == null) return;
        Preferences p = Gdx.app.getPreferences(NAME);

        p.putString("appVersion", Vars.appVersion);
        p.putInteger("appOpenedTimes", Vars.appOpenedTimes);
        p.putInteger("world", Vars.world);
        p.putInteger("gemsGot", Vars.gemsGot);
        p.putInteger("bestScore", Vars.bestScore);
        p.putInteger("bestLevelFails", Vars.bestLevelFails);
        p.putInteger("finalLevelReached", Vars.finalLevelReached);
        p.putInteger("playSlowShownTimes", Vars.playSlowShownTimes);
        p.putInteger("fbConnectedFailsNum", Vars.fbConnectedFailsNum);
        p.putBoolean("adsDisabled", Vars.adsDisabled);
        p.putBoolean("musicDisabled", Vars.musicDisabled);
        p.putBoolean("sfxDisabled", Vars.sfxDisabled);
        p.putBoolean("petChooseVisited", Vars.petChooseVisited);
        p.putBoolean("waitForFBPopup", Vars.waitForFBPopup);
        p.putBoolean("waitForFBSavesPopup", Vars.waitForFBSavesPopup);
        // One set of keys per world id, e.g. w = 3 gives bestLevel_3 and crowns_3;
        // Vars.levelCrowns must hold an array for every id listed here.
        for (int w : Consts.TOTAL_LEVELS_KEYS) {
            p.putInteger("bestLevel_" + w, Vars.bestLevel(w));
            p.putInteger("bestLevelTile_" + w, Vars.bestLevelTile(w));
            p.putInteger("worldUnlockVideos_" + w, Vars.worldUnlockVideosCounter.get(w, 0));
            BooleanArray crowns = Vars.levelCrowns.get(w);
            StringBuilder s = new StringBuilder();
            // Crowns [true, false, true] become "101", which load reads back one character per
            // level.
            for (int i = 0; i < crowns.size; i++) s.append(crowns.get(i) ? '1' : '0');
            p.putString("crowns_" + w, s.toString());
        }
        // IntArray.toString(",") joins the ids, e.g. "0,2"; an empty list gives "", which load
        // reads as nothing saved.
        p.putString("worldVisited", Vars.worldVisited.toString(","));
        p.putString("lang", Locals.getLang());

        // The other controllers' keys go into the same store before the single flush, so both
        // groups are written together.
        pushOthers(p);
        p.flush();
    }

    /**
     * The flag asks for a copy in the games service's cloud save as well.
     */
    public static void push(boolean b) {
        // The local save comes first, so copy() below reads the values just put.
        push();
        if (b) {
            // The level total travels with the bytes; loadCopy compares the same kind of count
            // against this device's.
            GameCenter.Companion.getInstance().saveToCloud(copy(), Vars.totalLevelsComplete());
        }
    }

    /**
     * The saved values, each as its key, type and value, for the cloud save.
     */
    static byte[] copy() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            // Each entry becomes three UTF strings: the key, the simple class name of its value
            // and the value as text.
            for (Map.Entry<String, ?> e : Gdx.app.getPreferences(NAME).get().entrySet()) {
                out.writeUTF(e.getKey());
                out.writeUTF(e.getValue().getClass().getSimpleName());
                out.writeUTF(String.valueOf(e.getValue()));
            }
        } catch (IOException e) {
            // Writing to memory does not fail.
        }
        return bytes.toByteArray();
    }

    /**
     * A copy from the cloud save (made on another device) replaces the saved values when it has
     * more levels complete than this one, and is loaded.
     */
    public static void loadCopy(byte[] copy, int levels) {
        // A copy with no more levels complete than here is ignored, e.g. 40 against 40 leaves the
        // local save untouched.
        if (levels <= Vars.totalLevelsComplete()) return;
        Preferences p = Gdx.app.getPreferences(NAME);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(copy));
        try {
            // On an in-memory stream available() counts the unread bytes, so triples are read
            // until the copy is used up.
            while (in.available() > 0) {
                String key = in.readUTF(), type = in.readUTF(), value = in.readUTF();
                // Only "Integer" and "Boolean" are mapped back to typed values; any other type
                // name is put as a string.
                if (type.equals("Integer")) p.putInteger(key, Integer.parseInt(value));
                else if (type.equals("Boolean")) p.putBoolean(key, Boolean.parseBoolean(value));
                else p.putString(key, value);
            }
        } catch (IOException e) {
            // On a read error neither flush nor load runs.
            return;
        }
        p.flush();
        // Moves the new values from the store into Vars and the controllers.
        load();
    }

    /**
     * Reads back what push wrote; a value never saved keeps its start value, and the world is 0
     * until one is chosen.
     */
    public static void load() {
        Preferences p = Gdx.app.getPreferences(NAME);

        // Each fallback is the value already in memory, so a key absent from an older save leaves
        // that value as it was.
        Vars.appVersion = p.getString("appVersion", Vars.appVersion);
        Vars.appOpenedTimes = p.getInteger("appOpenedTimes", Vars.appOpenedTimes);
        Vars.world = p.getInteger("world", 0);
        Vars.gemsGot = p.getInteger("gemsGot", Vars.gemsGot);
        Vars.bestScore = p.getInteger("bestScore", Vars.bestScore);
        Vars.bestLevelFails = p.getInteger("bestLevelFails", Vars.bestLevelFails);
        Vars.finalLevelReached = p.getInteger("finalLevelReached", Vars.finalLevelReached);
        Vars.playSlowShownTimes = p.getInteger("playSlowShownTimes", Vars.playSlowShownTimes);
        Vars.fbConnectedFailsNum = p.getInteger("fbConnectedFailsNum", Vars.fbConnectedFailsNum);
        Vars.adsDisabled = p.getBoolean("adsDisabled", Vars.adsDisabled);
        Vars.musicDisabled = p.getBoolean("musicDisabled", Vars.musicDisabled);
        Vars.sfxDisabled = p.getBoolean("sfxDisabled", Vars.sfxDisabled);
        Vars.petChooseVisited = p.getBoolean("petChooseVisited", Vars.petChooseVisited);
        Vars.waitForFBPopup = p.getBoolean("waitForFBPopup", Vars.waitForFBPopup);
        Vars.waitForFBSavesPopup = p.getBoolean("waitForFBSavesPopup", Vars.waitForFBSavesPopup);
        for (int w : Consts.TOTAL_LEVELS_KEYS) {
            Vars.bestLevel(w, p.getInteger("bestLevel_" + w, Vars.bestLevel(w)));
            Vars.bestLevelTile(w, p.getInteger("bestLevelTile_" + w, Vars.bestLevelTile(w)));
            Vars.worldUnlockVideosCounter.put(w, p.getInteger("worldUnlockVideos_" + w, Vars.worldUnlockVideosCounter.get(w, 0)));
            // A missing key gives "", so the crowns keep their values; a string longer than the
            // array is cut at crowns.size.
            String s = p.getString("crowns_" + w, "");
            BooleanArray crowns = Vars.levelCrowns.get(w);
            for (int i = 0; i < s.length() && i < crowns.size; i++) crowns.set(i, s.charAt(i) == '1');
        }
        // Cleared first because readInts leaves its target unchanged on empty text, so no saved
        // key means no visited worlds.
        Vars.worldVisited.clear();
        readInts(p.getString("worldVisited", ""), Vars.worldVisited);
        Locals.setLang(p.getString("lang", Locals.getLang()));

        loadOthers(p);
    }

    /**
     * The state other controllers keep.
     */
    static void pushOthers(Preferences p) {
        p.putBoolean("rated", RateController.rated);
        p.putBoolean("rateLocked", RateController.locked);
        p.putString("runersUnlocked", RunersController.unlocked.toString(","));
        p.putString("crates", RunersController.crates_fail_waits.toString(","));
        p.putInteger("runer", RunersController.current);
        p.putInteger("snails", BoostersController.snails);
        p.putInteger("paidSnails", BoostersController.paidSnails);
        p.putInteger("skips", BoostersController.skips);
        p.putInteger("snailsUsed", BoostersController.snailsUsed);
        p.putInteger("skipsUsed", BoostersController.skipsUsed);
        p.putBoolean("snailsUnlocked", BoostersController.snailsUnlocked);
        p.putBoolean("skipLevelUnlocked", BoostersController.skipLevelUnlocked);
        p.putInteger("lives", SurvivalController.lives);
        p.putInteger("livesDay", SurvivalController.day);
        p.putBoolean("fbConnected", FacebookController.connected);
        p.putString("fbPlayerId", FacebookController.playerId);
        p.putString("fbPlayerGender", FacebookController.playerGender);
        // An empty set gives "", which loadOthers skips.
        p.putString("fbRewardedFriends", String.join(",", FacebookController.rewardedFriends));
        p.putBoolean("notifications", NotificationsController.enabled);
    }

    static void loadOthers(Preferences p) {
        RateController.rated = p.getBoolean("rated", RateController.rated);
        RateController.locked = p.getBoolean("rateLocked", RateController.locked);
        // With no saved key the starting list, IntArray.with(0), stays, because readInts returns
        // before clearing on empty text.
        readInts(p.getString("runersUnlocked", ""), RunersController.unlocked);
        readInts(p.getString("crates", ""), RunersController.crates_fail_waits);
        RunersController.current = p.getInteger("runer", RunersController.current);
        BoostersController.snails = p.getInteger("snails", BoostersController.snails);
        BoostersController.paidSnails = p.getInteger("paidSnails", BoostersController.paidSnails);
        BoostersController.skips = p.getInteger("skips", BoostersController.skips);
        BoostersController.snailsUsed = p.getInteger("snailsUsed", BoostersController.snailsUsed);
        BoostersController.skipsUsed = p.getInteger("skipsUsed", BoostersController.skipsUsed);
        BoostersController.snailsUnlocked = p.getBoolean("snailsUnlocked", BoostersController.snailsUnlocked);
        BoostersController.skipLevelUnlocked = p.getBoolean("skipLevelUnlocked", BoostersController.skipLevelUnlocked);
        SurvivalController.lives = p.getInteger("lives", SurvivalController.lives);
        SurvivalController.day = p.getInteger("livesDay", SurvivalController.day);
        FacebookController.connected = p.getBoolean("fbConnected", FacebookController.connected);
        FacebookController.playerId = p.getString("fbPlayerId", FacebookController.playerId);
        FacebookController.playerGender = p.getString("fbPlayerGender", FacebookController.playerGender);
        // Ids are added to what the set already holds; the empty piece from splitting "" is
        // skipped.
        for (String id : p.getString("fbRewardedFriends", "").split(",")) if (!id.isEmpty()) FacebookController.rewardedFriends.add(id);
        NotificationsController.enabled = p.getBoolean("notifications", NotificationsController.enabled);
    }

    /**
     * Replaces into's contents with the comma-separated ints, e.g. "0,3,10" gives [0, 3, 10];
     * empty text leaves into as it was, and a piece that is not a number makes Integer.parseInt
     * throw NumberFormatException.
     */
    static void readInts(String s, IntArray into) {
        if (s.isEmpty()) return;
        into.clear();
        for (String v : s.split(",")) into.add(Integer.parseInt(v));
    }
}

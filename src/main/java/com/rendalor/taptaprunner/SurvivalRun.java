package com.rendalor.taptaprunner;

/**
 * One survival run, from its start level to its end. Only world 1000 keeps runs. The furthest
 * point of the run is kept as it goes; finish keeps it as the last run, which the share card shows.
 */
public class SurvivalRun {

    /** The run in progress, or null. */
    public static DayLevelTile current = null;
    /** The last finished run, or null. */
    public static DayLevelTile last = null;

    public static void begin(int level) {
        if (Vars.world != 1000) return;
        current = new DayLevelTile(SurvivalController.today(), level, 0);
    }

    /**
     * Finishes the run; safe to call when none was begun.
     */
    public static void finish() {
        if (current == null) return;
        last = current;
        current = null;
    }

    /**
     * Moves the run on to level and tile when that is further than it got.
     */
    public static void advance(int level, int tile) {
        if (current == null) return;
        DayLevelTile next = new DayLevelTile(current.day, level, tile);
        if (further(next, current)) current = next;
    }

    static boolean further(DayLevelTile a, DayLevelTile b) {
        return a.level > b.level || (a.level.equals(b.level) && a.tile > b.tile);
    }
}

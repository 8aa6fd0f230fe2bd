package com.rendalor.taptaprunner;

/**
 * Holds a day, level and tile together.
 */
public class DayLevelTile {

    /**
     * Boxed fields, so each may be null and should be compared with equals.
     */
    public final Integer day;
    public final Integer level;
    public final Integer tile;

    public DayLevelTile(Integer day, Integer level, Integer tile) {
        this.day = day;
        this.level = level;
        this.tile = tile;
    }
}

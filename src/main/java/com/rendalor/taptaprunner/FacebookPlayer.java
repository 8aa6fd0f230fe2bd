/*
 * Holds one player's name, id, language, score and per-chapter progress. Level and tile are kept
 * in two maps keyed by chapter number. The getters return -1 for a chapter with no entry or when a
 * map is null. The setters recreate a null map before storing.
 */
package com.rendalor.taptaprunner;

import java.util.HashMap;

public class FacebookPlayer {
    public String name;
    public String id;
    public String lang;
    public int score;

    public HashMap<Integer, Integer> level = new HashMap<Integer, Integer>();
    public HashMap<Integer, Integer> levelTile = new HashMap<Integer, Integer>();

    /**
     * A stored -1 reads the same as a missing chapter, since -1 also means no data.
     */
    public int getLevel(int chapter) {
        if (level != null && level.containsKey(chapter)) {
            return level.get(chapter);
        } else {
            return -1;
        }
    }

    public int getLevelTile(int chapter) {
        if (levelTile != null && levelTile.containsKey(chapter)) {
            return levelTile.get(chapter);
        } else {
            return -1;
        }
    }

    public void setLevel(int chapter, int level_value) {
        if (level == null) {
            level = new HashMap<Integer, Integer>();
        }
        level.put(chapter,level_value);
    }

    public void setLevelTile(int chapter, int levelTile_value) {
        if (levelTile == null) {
            levelTile = new HashMap<Integer, Integer>();
        }
        levelTile.put(chapter, levelTile_value);
    }

}

package com.rendalor.taptaprunner;

import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntIntMap;

/**
 * Lays out the levels: each level is Consts.LEVEL_LENGTH(level) tiles on a grid, numbered from 0,
 * and starts and ends heading up. A level's layout depends only on its world and number, so a
 * retry plays the same path. Tiles wait here until Tiles drops them; the level after the last one
 * laid out is prepared on demand.
 */
public class LevelsController {

    /** Laid out and not yet dropped, in run order. */
    public static final Array<MazeTileBase> bases = new Array<MazeTileBase>();
    /** Gems laid out per level, for the crown. */
    public static final IntIntMap gems = new IntIntMap();

    static int nextLevel = 0;
    static int cellX = 0, cellY = 0;
    static boolean started = false;
    /** World position of cell 0,0; moved with the scene by shiftPos. */
    static float originX = 0, originY = 0;

    public static void prepareLevel(int level) {
        int n = Consts.LEVEL_LENGTH(level);
        boolean tutorial = level == 0 && Vars.world == 0;
        RandomXS128 rnd = new RandomXS128(Vars.world * 100003L + level + 1);

        MazeTileBase[] tiles = new MazeTileBase[n];
        for (int i = 0; i < n; i++) {
            MazeTileBase b = new MazeTileBase();
            b.myN = i;
            b.level = level;
            b.firstAtLevel = i == 0;
            b.sceneRotationPower = level % 10 == 9 ? 2f : 1f;
            b.sceneZoomPower = level % 7 == 6 ? 0.2f : 0f;
            tiles[i] = b;
        }

        // Actions: a turn out to a side is always followed by a turn back up, so the level ends
        // heading up. Tiles 0 to 2 stay plain and a jump's landing tile has no action.
        int minGap = tutorial ? 6 : Math.max(2, 4 - level / 8);
        int t = 3;
        while (true) {
            int gap = minGap + rnd.nextInt(3);
            if (t + gap + 1 > n - 2) break;
            if (!tutorial && level >= 2 && rnd.nextFloat() < 0.3f) {
                tiles[t].action = "jump";
                tiles[t + 1].empty = true;
                t += Math.max(gap, 3);
            } else {
                tiles[t].action = "turn";
                tiles[t].actionDir = rnd.nextBoolean() ? Runer.RIGHT : Runer.LEFT;
                tiles[t + gap].action = "turn";
                tiles[t + gap].actionDir = Runer.UP;
                t += gap + minGap + rnd.nextInt(3);
            }
        }

        int dir = Runer.UP;
        int count = 0;
        for (int i = 0; i < n; i++) {
            MazeTileBase b = tiles[i];
            // The first tile after a reset sits on cell 0,0; every other one follows the heading.
            if (started) {
                cellX += Runer.DX[dir];
                cellY += Runer.DY[dir];
            }
            started = true;
            b.cellX = cellX;
            b.cellY = cellY;
            b.dir = dir;
            if (b.action.equals("turn")) dir = b.actionDir;
            if (b.action.equals("") && !b.empty && i > 0 && rnd.nextFloat() < 0.15f) {
                b.bonus = true;
                count++;
            }
            bases.add(b);
        }
        gems.put(level, count);
        nextLevel = level + 1;
    }

    /**
     * Takes the next tile to drop, laying out the next level when none is left.
     */
    public static MazeTileBase nextBase() {
        if (bases.size == 0) prepareLevel(nextLevel);
        return bases.removeIndex(0);
    }

    public static float worldX(MazeTileBase b) {
        return originX + b.cellX * Consts.TILE_WIDTH;
    }

    public static float worldY(MazeTileBase b) {
        return originY + b.cellY * Consts.TILE_WIDTH;
    }

    public static void reset() {
        bases.clear();
        gems.clear();
        nextLevel = 0;
        cellX = 0;
        cellY = 0;
        originX = 0;
        originY = 0;
        started = false;
    }

    public static void shiftPos(float dx, float dy) {
        originX += dx;
        originY += dy;
    }
}

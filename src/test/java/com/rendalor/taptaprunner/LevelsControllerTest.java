/*
 * Lays out levels through LevelsController in world 0 and walks them tile by tile with nextBase.
 * prepareLevel fills bases with LEVEL_LENGTH tiles of one level, and nextBase carries on into the
 * following level once those run out. The static layout state is reset before each prepareLevel,
 * which lets the retry test lay level 7 twice from the same start.
 */
package com.rendalor.taptaprunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Level layout: numbering, boundaries, a path without breaks, and the same path on a retry.
 */
public class LevelsControllerTest {

    @Test
    public void levelsAreNumberedAndJoined() {
        Vars.world = 0;
        LevelsController.reset();
        LevelsController.prepareLevel(3);
        int n = Consts.LEVEL_LENGTH(3);
        assertEquals(n, LevelsController.bases.size);
        MazeTileBase prev = null;
        // Five tiles past the end check that level 4 numbers from 0 again and joins level 3's last
        // tile.
        for (int i = 0; i < n + 5; i++) {
            MazeTileBase b = LevelsController.nextBase();
            int level = i < n ? 3 : 4;
            assertEquals(level, (int) b.level);
            assertEquals(i < n ? i : i - n, b.myN);
            assertEquals(b.myN == 0, b.firstAtLevel);
            // The first three tiles of a level carry no action, and the first heads UP.
            if (b.myN < 3) assertEquals("", b.action);
            if (b.myN == 0) assertEquals(Runer.UP, b.dir);
            if (prev != null) {
                // Each tile is the next cell along the previous tile's exit heading.
                int exit = prev.action.equals("turn") ? prev.actionDir : prev.dir;
                assertEquals(prev.cellX + Runer.DX[exit], b.cellX);
                assertEquals(prev.cellY + Runer.DY[exit], b.cellY);
                // Only a tile after a jump is empty.
                assertEquals(prev.action.equals("jump"), b.empty);
                // A hole is followed by a landing tile of the same level.
                if (prev.empty) assertEquals((int) prev.level, (int) b.level);
                if (prev.empty) assertFalse(b.empty);
            }
            prev = b;
        }
    }

    @Test
    public void retryLaysTheSamePath() {
        Vars.world = 0;
        LevelsController.reset();
        LevelsController.prepareLevel(7);
        StringBuilder a = new StringBuilder();
        // Cell, action and empty flag of each tile joined in order, so any change in the path
        // shows as a string difference.
        for (MazeTileBase b : LevelsController.bases) a.append(b.cellX).append(',').append(b.cellY).append(b.action).append(b.empty).append(';');
        LevelsController.reset();
        LevelsController.prepareLevel(7);
        StringBuilder c = new StringBuilder();
        for (MazeTileBase b : LevelsController.bases) c.append(b.cellX).append(',').append(b.cellY).append(b.action).append(b.empty).append(';');
        assertEquals(a.toString(), c.toString());
        // Level 7 must hold a turn, so the comparison covers more than a straight run.
        assertTrue(a.indexOf("turn") >= 0);
        assertFalse(a.toString().equals(""));
    }
}

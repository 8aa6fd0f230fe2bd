/*
 * Resets the unlocked runers to runer 0 and clears the crate waits, then walks the level
 * thresholds. Level 2 unlocks nothing, and level 3 unlocks runer 1 and reports it only the first
 * time. Level 8 queues crate 10, and buying runer 10 opens that crate and leaves no crates waiting
 * for an unlock.
 */
package com.rendalor.taptaprunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Runer unlocks by best level, and crates.
 */
public class RunersControllerTest {

    @Test
    public void unlocksByLevelAndCrates() {
        RunersController.unlocked.clear();
        RunersController.unlocked.add(0);
        RunersController.crates_fail_waits.clear();
        assertFalse(RunersController.newLevelUnlocked(2));
        assertFalse(RunersController.runerUnlocked(1));
        assertTrue(RunersController.newLevelUnlocked(3));
        assertTrue(RunersController.runerUnlocked(1));
        // A second call for the same level returns false because runer 1 is already unlocked.
        assertFalse(RunersController.newLevelUnlocked(3));
        RunersController.newLevelUnlocked(8);
        assertTrue(RunersController.crates_fail_waits.contains(10));
        assertFalse(RunersController.crateOpened(10));
        assertTrue(RunersController.haveCratesForUnlock());
        RunersController.buyRuner(10);
        assertTrue(RunersController.crateOpened(10));
        assertFalse(RunersController.haveCratesForUnlock());
    }
}

/*
 * Exercises survival mode through static state that outlives a single test. Lives change on a
 * failed level, a watched video, an unlocked level and a new day, and must stay within their
 * limits. SurvivalRun records the furthest point from begin through advance to finish, and
 * SurvivalShare builds its card from that last run. One test drives ButtonsController and checks
 * the popups that a Recorder logs.
 */
package com.rendalor.taptaprunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class SurvivalTest {

    /**
     * Resets the shared static state so no test sees another test's lives, day or run. Setting day
     * to today leaves no new day pending, and world 1000 is where runs are expected to be
     * recorded.
     */
    @Before
    public void setUp() {
        Vars.world = 1000;
        Vars.game = null;
        SurvivalController.lives = 3;
        SurvivalController.day = SurvivalController.today();
        SurvivalRun.current = null;
        SurvivalRun.last = null;
    }

    @Test
    public void failedRunCostsALifeAndIsShared() {
        SurvivalController.onGameStart();
        SurvivalRun.begin(0);
        SurvivalRun.advance(0, 12);
        SurvivalRun.advance(1, 3);
        SurvivalRun.finish();
        SurvivalController.onLevelFail();

        assertEquals(2, SurvivalController.lives);
        // Level 1 tile 3 is expected to win over level 0 tile 12, so a higher level outranks any
        // tile of a lower one.
        assertEquals(1, (int) SurvivalRun.last.level);
        assertEquals(3, (int) SurvivalRun.last.tile);
        SurvivalShare.Card card = SurvivalShare.card();
        assertEquals("1%", card.result);
        assertFalse(card.complete);
        // today() counts days since the epoch, so the card's date is expected in LocalDate's ISO
        // form of that day.
        assertEquals(LocalDate.ofEpochDay(SurvivalController.today()).toString(), card.date);
    }

    @Test
    public void livesStayWithinTheirLimits() {
        SurvivalController.lives = 47;
        // From 47, a watched video is expected to leave exactly LIVES_MAX; at zero, a failed level
        // must not drive the count negative.
        SurvivalController.video_watched();
        assertEquals(SurvivalController.LIVES_MAX, SurvivalController.lives);

        SurvivalController.lives = 0;
        SurvivalController.onLevelFail();
        assertEquals(0, SurvivalController.lives);
    }

    @Test
    public void noLifeLeftOpensTheLivesPopupInsteadOfARun() {
        GdxTestEnv.init();
        FailScreenTest.Recorder index = new FailScreenTest.Recorder();
        Vars.index = index;
        SurvivalController.lives = 0;
        // Cleared here because setUp does not reset it; with zero lives, MenuPlay and FailRetry
        // are each expected to add one PopUp_GetMoreLives entry.
        ButtonsController.locked = false;
        ButtonsController.doAction("MenuPlay");
        ButtonsController.doAction("FailRetry");
        assertEquals(List.of("drop PopUp_GetMoreLives", "drop PopUp_GetMoreLives"), index.popups);
    }

    @Test
    public void rewardLevelGivesItsLivesOnce() {
        // setUp leaves 3 lives, so unlocking level 9 is expected to add two and unlocking level 10
        // to add none.
        SurvivalController.newLevelUnlocked(9);
        assertEquals(5, SurvivalController.lives);
        SurvivalController.newLevelUnlocked(10);
        assertEquals(5, SurvivalController.lives);
    }

    @Test
    public void newDayTopsLivesUpButKeepsExtraOnes() {
        SurvivalController.lives = 0;
        // day already equals today, so check_day finds no new day and zero lives stay zero.
        SurvivalController.check_day();
        assertEquals(0, SurvivalController.lives);

        // Moving day back by one makes update_time see a new day: lives rise to LIVES_DAILY and
        // day moves to today.
        SurvivalController.day = SurvivalController.today() - 1;
        SurvivalController.update_time();
        assertEquals(SurvivalController.LIVES_DAILY, SurvivalController.lives);
        assertEquals(SurvivalController.today(), SurvivalController.day);

        // A new day is expected to leave 12 lives untouched rather than reset them to the daily
        // level.
        SurvivalController.lives = 12;
        SurvivalController.day = SurvivalController.today() - 1;
        SurvivalController.check_day();
        assertEquals(12, SurvivalController.lives);
    }

    @Test
    public void runKeepsItsFurthestPointAndOnlyInSurvival() {
        SurvivalRun.begin(2);
        // The last two calls are expected to change nothing: (3,4) has a lower tile on the same
        // level and (2,40) a lower level.
        SurvivalRun.advance(3, 10);
        SurvivalRun.advance(3, 4);
        SurvivalRun.advance(2, 40);
        SurvivalRun.finish();
        assertEquals(3, (int) SurvivalRun.last.level);
        assertEquals(10, (int) SurvivalRun.last.tile);

        // A second finish (close after fail) keeps the finished run.
        SurvivalRun.finish();
        assertEquals(3, (int) SurvivalRun.last.level);

        // Outside world 1000, begin is expected to start no run, so current stays null.
        Vars.world = 1;
        SurvivalRun.begin(5);
        assertNull(SurvivalRun.current);
    }

    @Test
    public void cardOfTheLastLevelIsCompleteAndEachCardIsNew() {
        // Finishing a run begun at TOTAL_LEVELS(1000) - 1 with no advance is expected to give a
        // complete card at 100%, and each card() call to raise generation by one.
        SurvivalRun.begin(Consts.TOTAL_LEVELS(1000) - 1);
        SurvivalRun.finish();
        SurvivalShare.Card a = SurvivalShare.card();
        SurvivalShare.Card b = SurvivalShare.card();
        assertTrue(a.complete);
        assertEquals("100%", a.result);
        assertEquals(a.generation + 1, b.generation);
    }
}

/*
 * Drives a run without a stage. start repeats the stage-free steps of Game.prepare in order, and
 * frame calls runer, the optional robot, actions and tiles in the order given. Each test plays a
 * level frame by frame, bounded by a frame count, then checks the static Vars: the level reached,
 * the fail reason, the score and the best level and tile. freshWorld is also used by RunStageTest.
 */
package com.rendalor.taptaprunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The run: the tiles, the runer and the tap rules, driven frame by frame as Game.update does.
 */
public class RunTest {

    Game game;

    /** World 0 with no progress, on a new Index. */
    static void freshWorld() {
        GdxTestEnv.init();
        Vars.world = 0;
        Vars.bestLevel = Consts.GET_WORLDS_DICT_ZERO();
        Vars.bestLevelTile = Consts.GET_WORLDS_DICT_ZERO();
        Vars.index = Index.instance = new Index();
    }

    @Before
    public void setUp() {
        freshWorld();
        // These controller fields are static and survive between tests, so each run starts without
        // the snail, without failures and at speed factor 1.
        RunersController.onSnail = false;
        DynamicSpeedController.fails = 0;
        DynamicSpeedController.speedF = 1;
        LevelsController.reset();
        game = new Game();
    }

    /** The parts of Game.prepare that need no stage. */
    void start(int level) {
        // Vars.game and the level are set before prepareLevel, and the initial maze tiles are
        // dropped only after tiles.prepare.
        Vars.game = game;
        Vars.levelUnderRuner = level;
        Vars.levelReset();
        LevelsController.prepareLevel(level);
        game.runer.prepare();
        game.tiles.prepare();
        game.actions.prepare();
        game.particles.prepare();
        game.tiles.dropInitialMazeTiles();
        Vars.score = 0;
        Vars.failReason = 0;
        game.ready = true;
    }

    void frame(boolean robo) {
        // The runer updates with a delta of 0, and with robo set the robot acts before actions and
        // tiles update.
        game.runer.update(0);
        if (robo) game.checkRoboAction();
        game.actions.update();
        game.tiles.update();
    }

    @Test
    public void playsLevelToTheNext() {
        Vars.bestLevel(0, 1);
        Vars.bestScore = 0;
        start(1);
        // The loop stops when level 2 is reached, when the runer falls, or after 5000 frames, so a
        // broken run fails the assertions instead of hanging.
        for (int i = 0; i < 5000 && Vars.levelUnderRuner < 2 && !game.runer.onFall; i++) frame(true);
        assertFalse(game.runer.onFall);
        assertEquals(2f, Vars.levelUnderRuner, 0);
        assertEquals(0, Vars.failReason);
        assertTrue(Vars.score > 0);
        // Finishing the best level raises it to 2, resets the best tile to 0 and makes the score
        // the best score.
        assertEquals(Vars.score, Vars.bestScore);
        assertEquals(2, Vars.bestLevel(0));
        assertEquals(0, Vars.bestLevelTile(0));
    }

    @Test
    public void bestLevelThatUnlocksARunerShowsItsBadge() {
        // Runer 1 is removed from the unlocked list, so reaching level 3 has to unlock it again
        // and show its badge.
        RunersController.unlocked.removeValue(1);
        Vars.bestLevel(0, 2);
        start(2);
        for (int i = 0; i < 5000 && Vars.levelUnderRuner < 3 && !game.runer.onFall; i++) frame(true);
        assertTrue(RunersController.runerUnlocked(1));
        assertNotNull(game.gui.petAch);
    }

    @Test
    public void missedActionFailsWithReason1() {
        Vars.bestLevel(0, 1);
        start(1);
        int tileN = game.actions.getNextAction().tileN;
        // Without the robot nothing answers the action, so the runer falls with fail reason 1.
        for (int i = 0; i < 5000 && !game.runer.onFall; i++) frame(false);
        assertEquals(1, Vars.failReason);
        // It falls off the action's own tile, or off the hole just after a jump's tile.
        int n = game.runer.myMazeTile.base.myN;
        assertTrue(n == tileN || (n == tileN + 1 && game.runer.myMazeTile.base.empty));
    }

    @Test
    public void earlyTapFailsWithReasonMinus1() {
        Vars.bestLevel(0, 1);
        start(1);
        SimpleAction action = game.actions.getNextAction();
        frame(false);
        // A tap on the level's first tile is ignored.
        game.tap();
        assertEquals(0, Vars.failReason);
        assertTrue(action == game.actions.getNextAction());
        while (game.runer.myMazeTile.base.myN < action.tileN - 1) frame(false);
        game.tap();
        assertEquals(-1, Vars.failReason);
        for (int i = 0; i < 200 && !game.runer.onFall; i++) frame(false);
        assertTrue(game.runer.onFall);
        assertEquals(-1, Vars.failReason);
    }

    @Test
    public void tutorialWaitsForTheTap() {
        // Level 0 is the tutorial. The runer halts on the action's tile, and its position stays
        // the same over a frame until the tap.
        start(0);
        SimpleAction action = game.actions.getNextAction();
        for (int i = 0; i < 2000 && !game.onTutorialWait; i++) frame(false);
        assertTrue(game.onTutorialWait);
        assertEquals(action.tileN, game.runer.myMazeTile.base.myN);
        float x = game.runer.getX(), y = game.runer.getY();
        frame(false);
        assertEquals(x, game.runer.getX(), 0);
        assertEquals(y, game.runer.getY(), 0);
        game.tap();
        assertFalse(game.onTutorialWait);
        for (int i = 0; i < 100; i++) frame(false);
        assertFalse(game.runer.onFall);
        assertEquals(0, Vars.failReason);
        assertTrue(game.runer.myMazeTile.base.myN > action.tileN);
    }

    @Test
    public void bestLevelAndTileKeptOnAnEarlierLevel() {
        // Level 5 is the best, so playing level 1 past tile 7 changes neither the best level nor
        // its best tile.
        Vars.bestLevel(0, 5);
        Vars.bestLevelTile(0, 7);
        start(1);
        for (int i = 0; i < 300; i++) frame(true);
        assertTrue(Vars.tileUnderRuner > 7);
        assertEquals(5, Vars.bestLevel(0));
        assertEquals(7, Vars.bestLevelTile(0));
        assertFalse(game.bestTileReached);
    }

    @Test
    public void bestTileRisesOnTheBestLevel() {
        // On the best level, passing the stored best tile 4 raises it. The loop stops at tile 9,
        // so the stored value is exactly 9.
        Vars.bestLevel(0, 1);
        Vars.bestLevelTile(0, 4);
        start(1);
        for (int i = 0; i < 300 && Vars.tileUnderRuner < 9; i++) frame(true);
        assertEquals(9, Vars.bestLevelTile(0));
        assertTrue(game.bestTileReached);
    }
}

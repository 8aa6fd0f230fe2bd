/*
 * Puts a run on a real stage: a fresh world gets a stage over a batch that draws nothing, with an
 * 800 by 600 viewport. Level 1 is then started through ButtonsController.startGame on a fake
 * Desktop platform. The tests check that an open popup swallows touches, that a popup's continue
 * closes it in a run restarted by retry, and that the snail booster ends when its run ends.
 * tearDown closes any game left in Vars.game and clears the global button lock so that later tests
 * start unlocked.
 */
package com.rendalor.taptaprunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The run on a stage, started as the menu's Play starts it (ButtonsController.startGame) and closed.
 */
public class RunStageTest {

    Game game;

    /** Runs r on a platform of the given type; the platform has nothing else (no Preferences). */
    static void on(Application.ApplicationType type, Runnable r) {
        Application app = Gdx.app;
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class}, (p, m, a) ->
                m.getName().equals("getType") ? type : m.getName().equals("hashCode") ? 0 : m.getName().equals("equals") ? p == a[0] : null);
        try {
            r.run();
        } finally {
            Gdx.app = app;
        }
    }

    @Before
    public void setUp() {
        RunTest.freshWorld();
        Vars.bestLevel(0, 1);
        // The touches at (400, 300) used below fall in the middle of this 800 by 600 viewport.
        Index.instance.stage = new MyStage(new ScreenViewport(), GdxTestEnv.nothing(Batch.class));
        Index.instance.stage.getViewport().update(800, 600);
        // AdsService.instance is shared across tests, so the interstitial flag is cleared before
        // the run starts.
        AdsService.instance.interstitialShowing = false;
        on(Application.ApplicationType.Desktop, () -> ButtonsController.startGame(1));
        game = Vars.game;
    }

    @After
    public void tearDown() {
        if (Vars.game != null) Vars.game.close();
        ButtonsController.locked = false;
    }

    @Test
    public void aPopupKeepsItsTouches() {
        SimpleAction action = game.actions.getNextAction();
        // The loop makes the same update calls as a frame until the runer reaches the tile of the
        // next action, so a tap there would otherwise count.
        while (game.runer.myMazeTile == null || game.runer.myMazeTile.base.myN < action.tileN) {
            game.runer.update(0);
            game.actions.update();
            game.tiles.update();
        }
        Vars.index.dropPopUp(new PopUp_HowToPlay());
        Index.instance.stage.touchDown(400, 300, 0, 0);
        // With the popup up, neither the stage touch nor the game input on an Android platform may
        // register a tap.
        on(Application.ApplicationType.Android, () -> new GameInput().touchDown(400, 300, 0, 0));
        assertEquals(0, game.tapsNum);
        assertEquals(0, game.tapNow.get());
    }

    @Test
    public void aPopupClosesOnItsContinueInARunStartedByRetry() {
        // The run is restarted from the fail screen's retry before the popup is dropped and
        // closed.
        ButtonsController.doAction("FailRetry");
        Vars.index.dropPopUp(new PopUp_DoNotSwipe());
        Vars.index.popup.continueBtn.tap();
        Vars.index.updatePopUps();
        assertFalse(Vars.index.atPopUp);
        // Once the popup is closed, the same Android touch counts as one tap.
        on(Application.ApplicationType.Android, () -> new GameInput().touchDown(400, 300, 0, 0));
        assertEquals(1, game.tapNow.get());
    }

    @Test
    public void theSnailEndsWithItsRun() {
        // With a snail in hand, useSnail succeeds and turns the snail on. Starting a new run turns
        // it off, a second use turns it on again, and closing the game turns it off once more.
        BoostersController.addSnail(2, true, false);
        assertTrue(BoostersController.useSnail());
        on(Application.ApplicationType.Desktop, () -> ButtonsController.startGame(1));
        assertFalse(RunersController.onSnail);
        assertTrue(BoostersController.useSnail());
        Vars.game.close();
        assertFalse(RunersController.onSnail);
    }
}

package com.rendalor.taptaprunner;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;

/**
 * Raw touches for the run, ahead of the stage (it never claims an event). On Android a touch
 * during a run with no popup up queues a tap in Game.tapNow, which Game.update consumes one a
 * frame; there the stage's listener only taps on the fail screen, and elsewhere it taps itself. On
 * every platform a finger that travels a fifth of the screen's width during a run is a swipe,
 * which opens PopUp_DoNotSwipe.
 */
public class GameInput extends InputAdapter {

    public static final float SWIPE_F = 0.2f;

    float downX, downY;
    boolean swiped;

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        downX = screenX;
        downY = screenY;
        swiped = false;
        Game game = Vars.game;
        if (running(game) && !Vars.index.atPopUp && Gdx.app.getType() == Application.ApplicationType.Android) game.tapNow.incrementAndGet();
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (swiped || Math.abs(screenX - downX) + Math.abs(screenY - downY) < Gdx.graphics.getWidth() * SWIPE_F) return false;
        swiped = true;
        if (running(Vars.game) && !Vars.index.atPopUp) Vars.index.dropPopUp(new PopUp_DoNotSwipe());
        return false;
    }

    static boolean running(Game game) {
        return game != null && game.ready && !game.gui.atFail;
    }
}

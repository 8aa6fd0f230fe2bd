package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Align;

/**
 * Base of the in-game top panels: the score at the top of the safe area. The panel slides up out
 * of sight while not shown.
 */
public class GameGUI_TopPanel_Base extends Node {

    /** Set false while the pet chooser is open. */
    public boolean shown = true;

    public SimpleLabel scoreLabel;
    public int scoreShown = -1;

    public void prepare() {
        scoreLabel = new SimpleLabel(0xFFFFFF, 1.4f, Align.center, "Helvetica Bold", "0");
        scoreLabel.setY(Consts.GUI_GAME_TOPPANEL_HEIGHT * 0.1f);
        addChild(scoreLabel);
        setZPosition(50);
        resize(0, 0);
        reset();
    }

    public float showY() {
        return Consts.SCREEN_SAFE_AREA_CENTER_Y - Consts.GUI_GAME_TOPPANEL_HEIGHT * 0.5f;
    }

    public void close() {
        removeAllChildren();
    }

    public void update() {
        // setText only when the score changes.
        if (scoreShown != Vars.score) {
            scoreShown = Vars.score;
            scoreLabel.setText(Mate.intToText(Vars.score));
        }
        float target = shown ? showY() : showY() + Consts.GUI_GAME_TOPPANEL_HEIGHT * 2;
        setY((getY() * Consts.GUI_TWEEN_POWER + target) * Consts.GUI_TWEEN_F);
        setAlpha((getAlpha() * Consts.GUI_TWEEN_POWER + (shown ? 1 : 0)) * Consts.GUI_TWEEN_F);
    }

    /**
     * On restart.
     */
    public void reset() {
        scoreShown = -1;
        update();
    }

    @Override
    public void resize(int width, int height) {
        setY(shown ? showY() : showY() + Consts.GUI_GAME_TOPPANEL_HEIGHT * 2);
    }
}

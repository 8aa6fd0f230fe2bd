/*
 * Adds the level progress row to the base panel's score. update rewrites the two level numbers
 * only when the level under the runer changes, and stretches the bar with the level's completion
 * every frame. reset clears the cached level so the next update writes the numbers again.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Align;

/**
 * Top panel of the level worlds (every world but survival): the score, and below it the level's
 * progress bar between the level's number and the next one's.
 */
public class GameGUI_TopPanel extends GameGUI_TopPanel_Base {

    public static final float BAR_WIDTH = Consts.SCENE_WIDTH * 0.5f;
    public static final float BAR_HEIGHT = Consts.GUI_GAME_TOPPANEL_HEIGHT * 0.08f;

    public SpriteNode bar;
    public SimpleLabel levelLabel;
    public SimpleLabel nextLabel;
    public int levelShown = -1;

    @Override
    public void prepare() {
        float y = -Consts.GUI_GAME_TOPPANEL_HEIGHT * 0.35f;
        SpriteNode barBg = new SpriteNode();
        barBg.set("gui_dot_white");
        barBg.setSize(BAR_WIDTH, BAR_HEIGHT);
        barBg.setAlpha(0.3f);
        barBg.setY(y);
        bar = new SpriteNode();
        bar.set("gui_dot_white");
        bar.setSize(0, BAR_HEIGHT);
        // Anchored at its left end, on the background's left edge, so it grows rightward.
        bar.setAnchor(0, 0.5f);
        bar.setPosition(-BAR_WIDTH * 0.5f, y);
        bar.setZPosition(0.1f);
        levelLabel = new SimpleLabel(0xFFFFFF, 0.6f, Align.center, "Helvetica Bold");
        levelLabel.setPosition(-BAR_WIDTH * 0.5f - Consts.GUI_GAME_TOPPANEL_HEIGHT * 0.3f, y);
        nextLabel = new SimpleLabel(0xFFFFFF, 0.6f, Align.center, "Helvetica Bold");
        nextLabel.setPosition(BAR_WIDTH * 0.5f + Consts.GUI_GAME_TOPPANEL_HEIGHT * 0.3f, y);
        addChild(barBg);
        addChild(bar);
        addChild(levelLabel);
        addChild(nextLabel);
        // Called last because the base prepare calls reset and so update, which needs the bar and
        // labels made above.
        super.prepare();
    }

    @Override
    public void update() {
        super.update();
        int level = (int) Vars.levelUnderRuner;
        if (levelShown != level) {
            levelShown = level;
            // Numbers are shown from 1: level 0 reads 1 and 2.
            levelLabel.setText(Mate.intToText(level + 1));
            // The last level has no end.
            nextLabel.setText(level + 1 >= Consts.TOTAL_LEVELS_CURRENT() - 1 ? "∞" : Mate.intToText(level + 2));
        }
        // Completion is clamped to 0..1: 0.25 gives a quarter of BAR_WIDTH, and values past either
        // end give an empty or full bar.
        bar.setWidth(BAR_WIDTH * Math.max(0, Math.min(1, Vars.levelComplete)));
    }

    @Override
    public void reset() {
        levelShown = -1;
        super.reset();
    }
}

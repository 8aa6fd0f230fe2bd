/*
 * Adds the run's level and lives row to the base panel's score, rewriting each label only when its
 * value changes. reset sets both caches to -1 so the next update writes them again. panelHeight
 * gives GameGUI_SurvAch's badge its place below this panel.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Align;

/**
 * Top panel of the survival world (1000): the score, and below it the level of the run with the
 * lives left.
 */
public class GameGUI_TopPanelSurvival extends GameGUI_TopPanel_Base {

    public SimpleLabel levelLabel;
    public SimpleLabel livesLabel;
    public int levelShown = -1;
    public int livesShown = -1;

    /** The score row plus the level and lives row. */
    public static float panelHeight() {
        return Consts.GUI_GAME_TOPPANEL_HEIGHT * 1.5f;
    }

    @Override
    public void prepare() {
        float row = -Consts.GUI_GAME_TOPPANEL_HEIGHT * 0.45f;

        levelLabel = new SimpleLabel(0xFFFFFF, 0.8f, Align.center, "Helvetica Bold", "");
        levelLabel.setY(row);
        addChild(levelLabel);

        SpriteNode heart = new SpriteNode(TexturesController.get("popups_survival_heart_ss"));
        heart.setWidth(Consts.GUI_GAME_TOPPANEL_HEIGHT * 0.35f);
        heart.setHeight(heart.getWidth());
        heart.setX(Consts.GUI_GAME_TOPPANEL_HEIGHT * 1.6f);
        heart.setY(row + heart.getHeight() * 0.5f);
        addChild(heart);

        livesLabel = new SimpleLabel(0xFF4444, 0.8f, Align.left, "Helvetica Bold", "");
        // The lives text starts just past the heart's right side and is left-aligned, so it grows
        // away from it.
        livesLabel.setX(heart.getX() + heart.getWidth() * 0.7f);
        livesLabel.setY(row);
        addChild(livesLabel);

        // Called last because the base prepare ends with reset and update, which read both labels.
        super.prepare();
    }

    @Override
    public void update() {
        if (levelShown != (int) Vars.levelUnderRuner) {
            levelShown = (int) Vars.levelUnderRuner;
            // At index TOTAL_LEVELS_CURRENT() - 1 or above the level reads infinity: with 10
            // levels, index 9 shows it and index 8 shows 9.
            levelLabel.setText(Locals.getText("DG_WORLDS_tProgress").replace("$", levelShown >= Consts.TOTAL_LEVELS_CURRENT() - 1 ? "\u221e" : Integer.toString(levelShown + 1)));
        }
        if (livesShown != SurvivalController.lives) {
            livesShown = SurvivalController.lives;
            livesLabel.setText(Integer.toString(livesShown));
        }
        super.update();
    }

    @Override
    public void reset() {
        levelShown = -1;
        livesShown = -1;
        super.reset();
    }
}

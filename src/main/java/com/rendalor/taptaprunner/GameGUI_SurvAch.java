/*
 * Builds and animates a survival-reward badge. prepare fills it from the reward at the given
 * index, resets its counter and places it at the hidden x. Each frame, update eases it toward x 0
 * for showTime frames and then back toward hideX, where it asks the game GUI to remove it. close
 * empties it and stops the animation.
 */
package com.rendalor.taptaprunner;

/**
 * Badge shown for a survival reward; survAchId indexes Consts.SURVIVAL_REWARDS. It slides in from
 * the left with a heart, the lives given and the reward's level, then slides out and removes
 * itself.
 */
public class GameGUI_SurvAch extends Node {

    public final float showX = 0;
    public final int showTime = 120;
    public int showCounter = 0;
    public boolean closed = false;

    /**
     * Past the left edge of the safe area by two and a half top-panel heights, so the badge starts
     * and ends off screen.
     */
    public float hideX() {
        return -Consts.SCREEN_SAFE_AREA_CENTER_X - Consts.GUI_GAME_TOPPANEL_HEIGHT * 2.5f;
    }

    public void prepare(int survAchId) {
        Consts.SurvivalReward reward = Consts.SURVIVAL_REWARDS[survAchId];

        this.showCounter = 0;
        this.closed = false;
        // Starting hidden is what makes the first updates slide it in.
        this.setX(hideX());
        resize(0, 0);

        SpriteNode heart = new SpriteNode(TexturesController.get("popups_survival_heart_b"));
        heart.setWidth(Consts.GUI_GAME_TOPPANEL_HEIGHT * 1.6f);
        heart.setHeight(heart.getWidth());
        this.addChild(heart);

        SimpleLabel lives = new SimpleLabel(0xFFFFFF, 1.1f, 1, "Helvetica Bold", "+" + reward.lives);
        lives.setY(-lives.getHeight() * 0.5f);
        this.addChild(lives);

        SimpleLabel level = new SimpleLabel(0xFFFFFF, 0.7f, 1, "Helvetica Bold", Locals.getText("DG_WORLDS_tProgress").replace("$", reward.name));
        level.setY(-heart.getHeight() * 0.75f);
        this.addChild(level);

        heart.setZPosition(400);
        lives.setZPosition(402);
        level.setZPosition(402);

        AudioController.playSound("star_coloured");
    }

    @Override
    public void resize(int w, int h) {
        // The sizes are ignored; the badge sits below the survival top panel, one and a half
        // top-panel heights further down.
        this.setY(Consts.SCREEN_SAFE_AREA_CENTER_Y - GameGUI_TopPanelSurvival.panelHeight() - Consts.GUI_GAME_TOPPANEL_HEIGHT * 1.5f);
    }

    public void close() {
        this.removeAllChildren();
        this.closed = true;
    }

    public void update() {
        if (this.closed) return;
        this.showCounter++;

        // Each frame x is blended with the target through GUI_TWEEN_POWER and GUI_TWEEN_F; with
        // showTime 120 it heads in on updates 1 to 119 and out from update 120.
        if (this.showCounter < this.showTime) this.setX((this.getX() * Consts.GUI_TWEEN_POWER + this.showX) * Consts.GUI_TWEEN_F);
        else {
            this.setX((this.getX() * Consts.GUI_TWEEN_POWER + hideX()) * Consts.GUI_TWEEN_F);
            // Removed once within one unit of the hidden position.
            if (Math.abs(this.getX() - hideX()) < 1f && Vars.game != null) Vars.game.gui.remSurvAch();
        }
    }
}

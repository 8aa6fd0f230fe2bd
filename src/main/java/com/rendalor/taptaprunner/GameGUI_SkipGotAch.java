package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Align;

/**
 * Badge shown when a level skip is won from snails: the skip icon with "+1" slides in from the
 * left, stays showTime frames and slides out, then the GUI removes it.
 */
public class GameGUI_SkipGotAch extends Node {

    public final float showX = 0;
    public float hideX = -Consts.SCREEN_SAFE_AREA_CENTER_X - Consts.GUI_GAME_TOPPANEL_HEIGHT * 2.5f;
    public final int showTime = 120;
    public int showCounter = 0;
    public boolean closed = false;
    public final SpriteNode bg = new SpriteNode();
    public final SpriteNode ico = new SpriteNode();

    public void prepare() {
        showCounter = 0;
        closed = false;
        setX(hideX);
        resize(0, 0);

        bg.set("gui_shop_got_ach_a");
        bg.setWidth(Consts.GUI_GAME_TOPPANEL_HEIGHT * 2);
        bg.setHeight(bg.getWidth());
        addChild(bg);

        ico.set("gui_btn_skip_level");
        ico.setWidth(bg.getWidth() * 0.6f);
        ico.setHeight(ico.getWidth());
        addChild(ico);

        SimpleLabel label = new SimpleLabel(0xFFFFFF, 0.9f, Align.center, "Helvetica Bold");
        label.setText("+1");
        label.setX(bg.getWidth() * 0.3f);
        label.setY(-bg.getWidth() * 0.3f);
        addChild(label);

        bg.setZPosition(400);
        ico.setZPosition(401);
        label.setZPosition(402);
        AudioController.playSound("snail_got");
    }

    public void close() {
        removeAllChildren();
        closed = true;
    }

    @Override
    public void resize(int w, int h) {
        hideX = -Consts.SCREEN_SAFE_AREA_CENTER_X - Consts.GUI_GAME_TOPPANEL_HEIGHT * 2.5f;
        setY(Consts.SCREEN_SAFE_AREA_CENTER_Y - Consts.GUI_GAME_TOPPANEL_HEIGHT * 1.5f - Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT);
    }

    public void update() {
        if (closed) return;
        showCounter++;
        float target = showCounter < showTime ? showX : hideX;
        setX((getX() * Consts.GUI_TWEEN_POWER + target) * Consts.GUI_TWEEN_F);
        if (showCounter >= showTime && Math.abs(getX() - hideX) < 1f && Vars.game != null) Vars.game.gui.remSkipAch();
    }
}

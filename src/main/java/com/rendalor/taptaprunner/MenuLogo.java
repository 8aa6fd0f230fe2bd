package com.rendalor.taptaprunner;

/**
 * The title logo, shown on the title page: the game's name over the Play button. It rides with
 * the slider and fades out on the other pages.
 */
public class MenuLogo extends Node {

    public final SimpleLabel title = new SimpleLabel(0xFFFFFF, 2.0f, 1, "Helvetica Bold", "TapTap Runner");

    public void prepare(boolean atTitle) {
        addChild(title);
        setZPosition(150);
        setAlpha(atTitle ? 1 : 0);
        resize(0, 0);
    }

    public void update(boolean atTitle) {
        setX(Vars.menu.slider.getX());
        setAlpha((getAlpha() * Consts.GUI_TWEEN_POWER + (atTitle ? 1 : 0)) * Consts.GUI_TWEEN_F);
        setVisible(getAlpha() > 0.01f);
    }

    @Override
    public void resize(int width, int height) {
        setY(Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.45f);
    }

    public void close() {
        removeAllChildren();
    }
}

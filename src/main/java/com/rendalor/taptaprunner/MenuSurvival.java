package com.rendalor.taptaprunner;

/**
 * The survival page of the menu (world 1000). It shares the map's place on the slider: its header
 * and the levels reached sit above Menu's Play button (BTN_playSurvival), and Menu brings the lives
 * button down beside them. Menu never adds it, so it puts itself on the slider at its first update.
 */
public class MenuSurvival extends Node {

    public final SimpleLabel header = new SimpleLabel(0xFFFFFF, 2.0f, 1, "Helvetica");
    public final SimpleLabel progress = new SimpleLabel(0xFFFFFF, 1.0f, 1, "Helvetica");

    public int shownLevel = -1;

    public void update(boolean atSurvival) {
        if (getParent() == null) {
            addChild(header);
            addChild(progress);
            resize(0, 0);
            Vars.menu.slider.addChild(this);
        }

        // The text is refreshed when the best survival level changes.
        if (shownLevel != Vars.bestLevel(1000)) {
            shownLevel = Vars.bestLevel(1000);
            header.setText(Locals.getText("W_worldS"));
            progress.setText(Locals.getText("DG_WORLDS_tRewards").replace("$", Math.min(shownLevel, Consts.TOTAL_LEVELS(1000) - 1) + " / " + (Consts.TOTAL_LEVELS(1000) - 1)));
        }
        setVisible(Vars.world == 1000);
    }

    @Override
    public void resize(int width, int height) {
        setX(Consts.SCENE_WIDTH * 2);
        header.setY(Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.72f);
        progress.setY(Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.1f);
    }

    public void close() {
        removeAllChildren();
        removeFromParent();
    }
}

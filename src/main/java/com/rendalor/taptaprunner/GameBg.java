package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.Color;

/**
 * Background behind the menu and the run: one plain fill in the colour of the level (the snail's
 * colour on a snail run), easing to the new colour when a level starts. levelChanged() is called
 * when a level starts.
 */
public class GameBg extends Node {

    public final SpriteNode fill = new SpriteNode();
    public final Color targetColor = new Color(1, 1, 1, 1);

    public void prepare() {
        fill.set("gui_dot_white");
        fill.setAnchor(0.5f, 0.5f);
        fill.setZPosition(-100);
        addChild(fill);
        setZPosition(-100);
        resize(0, 0);

        levelChanged();
        fill.getColor().set(targetColor);
    }

    public void update() {
        fill.getColor().lerp(targetColor, Consts.GUI_TWEEN_F);
    }

    public void levelChanged() {
        int[] colors = TuningController.colorsWithTuning ? Consts.TUNING_BG_COLORS : Consts.BG_COLORS;
        int id;
        if (Vars.game == null) {
            id = Consts.GET_LEVELCOLOR_ID(Vars.bestLevel(Vars.world));
        } else {
            id = RunersController.onSnail ? Consts.SNAILS_BG_COLOR_ID : Consts.GET_LEVELCOLOR_ID(Vars.levelUnderRuner);
        }
        Color.rgb888ToColor(targetColor, colors[id]);
    }

    /**
     * Large enough to cover the screen while the run's scene is turned and zoomed out.
     */
    @Override
    public void resize(int width, int height) {
        float size = Math.max(Consts.SCREEN_WIDTH, Consts.SCREEN_HEIGHT) * 4;
        fill.setSize(size, size);
    }

    public void close() {
        removeAllChildren();
    }
}

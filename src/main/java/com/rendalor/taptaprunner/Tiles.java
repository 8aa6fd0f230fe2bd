package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Array;

/**
 * The maze tiles of the run in path order; it also serves as the shadows' mask. Tiles are dropped
 * ahead of the runer from LevelsController, with their action markers, and dropped behind it.
 */
public class Tiles extends Node {

    public static final int AHEAD = 16;
    public static final int BEHIND = 6;

    public final Array<MazeTile> list = new Array<MazeTile>();

    public void prepare() {
        setZPosition(0);
    }

    public void dropInitialMazeTiles() {
        for (int i = 0; i < AHEAD; i++) dropMazeTile();
    }

    /**
     * Adds one tile ahead of the runer.
     */
    public void dropMazeTile() {
        MazeTileBase base = LevelsController.nextBase();
        MazeTile tile = new MazeTile();
        tile.prepare(base);
        // A new tile grows in.
        tile.setScale(0.2f);
        addChild(tile);
        list.add(tile);
        if (!base.action.equals("")) Vars.game.actions.addAction(tile);
    }

    /**
     * The tile after the given one on the path, or null.
     */
    public MazeTile next(MazeTile tile) {
        int i = list.indexOf(tile, true);
        return i >= 0 && i + 1 < list.size ? list.get(i + 1) : null;
    }

    public void close() {
        reset();
    }

    public void reset() {
        list.clear();
        removeAllChildren();
    }

    public void update() {
        for (MazeTile t : list) {
            if (t.getScaleX() < 1) t.setScale(Math.min(1, (t.getScaleX() * Consts.GUI_TWEEN_POWER + 1.05f) * Consts.GUI_TWEEN_F));
        }
        int k = list.indexOf(Vars.game.runer.myMazeTile, true);
        while (k > BEHIND) {
            list.removeIndex(0).removeFromParent();
            k--;
        }
    }

    public void shiftPos(float dx, float dy) {
        for (MazeTile t : list) {
            t.addX(dx);
            t.addY(dy);
        }
    }
}

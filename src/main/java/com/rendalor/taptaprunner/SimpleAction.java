package com.rendalor.taptaprunner;

/**
 * One tap action: its point is the node's position in world coordinates, the centre of its tile.
 */
public class SimpleAction extends Node {

    /** "" means no action; otherwise "turn" or "jump". */
    public String type = "";
    public float level;
    public int tileN;
    /** Heading after a turn. */
    public int dir;

    public void prepare(MazeTile tile) {
        type = tile.base.action;
        level = tile.base.level;
        tileN = tile.base.myN;
        dir = tile.base.actionDir;
        setPosition(tile.getX(), tile.getY());
        SpriteNode mark = new SpriteNode();
        mark.set("gui_dot_white");
        if (type.equals("jump")) {
            // A bar across the tile's far edge, before the hole.
            mark.setSize(Consts.TILE_WIDTH * 0.8f, Consts.TILE_WIDTH * 0.12f);
            mark.setColor(0x29B6F6);
            int d = tile.base.dir;
            mark.setPosition(Runer.DX[d] * Consts.TILE_WIDTH * 0.3f, Runer.DY[d] * Consts.TILE_WIDTH * 0.3f);
            if (d != Runer.UP) mark.setRotation(90);
        } else {
            // A diamond at the corner.
            mark.setSize(Consts.TILE_WIDTH * 0.4f, Consts.TILE_WIDTH * 0.4f);
            mark.setColor(0xFF7043);
            mark.setRotation(45);
        }
        addChild(mark);
    }
}

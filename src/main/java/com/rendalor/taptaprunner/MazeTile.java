package com.rendalor.taptaprunner;

/**
 * One tile of the maze: a plate, or nothing for a hole, and maybe a gem.
 */
public class MazeTile extends Node {

    /** The tile's data. */
    public MazeTileBase base;
    public boolean gotBonus;
    public SpriteNode gem;

    public void prepare(MazeTileBase base) {
        this.base = base;
        gotBonus = false;
        setPosition(LevelsController.worldX(base), LevelsController.worldY(base));
        if (!base.empty) {
            SpriteNode plate = new SpriteNode();
            plate.set("gui_dot_white");
            plate.setSize(Consts.TILE_WIDTH, Consts.TILE_WIDTH);
            // The level's first tile is shaded so level boundaries show.
            plate.setColor(base.firstAtLevel ? 0x455A64 : 0x546E7A);
            addChild(plate);
        }
        if (base.bonus) {
            gem = new SpriteNode();
            gem.set("gui_dot_white");
            gem.setSize(Consts.TILE_WIDTH * 0.22f, Consts.TILE_WIDTH * 0.22f);
            gem.setColor(0xFFC400);
            gem.setRotation(45);
            gem.setZPosition(0.5f);
            addChild(gem);
        }
    }

    /**
     * Takes the gem; false if there was none or it was taken already.
     */
    public boolean takeBonus() {
        if (!base.bonus || gotBonus) return false;
        gotBonus = true;
        gem.setVisible(false);
        return true;
    }

    public boolean contains(float x, float y) {
        float h = Consts.TILE_WIDTH * 0.5f;
        return x >= getX() - h && x < getX() + h && y >= getY() - h && y < getY() + h;
    }
}

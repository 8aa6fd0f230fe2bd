package com.rendalor.taptaprunner;

/**
 * The data of one maze tile (the type of MazeTile.base), laid out by LevelsController.
 */
public class MazeTileBase {

    /** Tile index within its level. */
    public int myN;
    /** A hole the runer must jump over. */
    public boolean empty;
    public float level;
    public float sceneRotationPower;
    public float sceneZoomPower;
    /** The level's tile 0; a tap on it is ignored. */
    public boolean firstAtLevel;

    /** Grid cell; the world position is LevelsController's origin plus cell times TILE_WIDTH. */
    public int cellX, cellY;
    /** Heading while the runer crosses this tile (Runer.UP, RIGHT or LEFT). */
    public int dir;
    /** "" for none, "turn" or "jump". */
    public String action = "";
    /** Heading after a turn. */
    public int actionDir;
    /** A gem lies on this tile. */
    public boolean bonus;
}

package com.rendalor.taptaprunner;

/**
 * The data of one maze tile (the type of MazeTile.base).
 */
public class MazeTileBase {

    /** Tile index within its level. */
    public int myN;
    public boolean empty;
    public float level;
    public float sceneRotationPower;
    public float sceneZoomPower;
    public boolean firstAtLevel;
}

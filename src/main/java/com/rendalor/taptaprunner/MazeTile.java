package com.rendalor.taptaprunner;

/**
 * One tile of the maze.
 */
public class MazeTile extends Node {

    /** The tile's data; may be null. */
    public MazeTileBase base;
    public boolean gotBonus;
}

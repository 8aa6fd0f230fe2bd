package com.rendalor.taptaprunner;

/**
 * One tap action: its point is the node's position in world coordinates.
 */
public class SimpleAction extends Node {

    /** "" means no action. */
    public String type = "";
    public float level;
    public int tileN;
}

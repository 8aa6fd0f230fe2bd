package com.rendalor.taptaprunner;

/**
 * The runner that moves along the maze tiles and turns on each tap action.
 */
public class Runer extends Node {

    public Node anim;
    /** Heading factor: the scene turns towards power × head × PI/4. */
    public float head;
    public boolean onFall;
    /** Tile under the runer; null when there is none. */
    public MazeTile myMazeTile;
    public float runSpeed;

    public void prepare() {
        // GAP(gameplay)
    }

    public void reset() {
        // GAP(gameplay)
    }

    public void doAction(SimpleAction action) {
        // GAP(gameplay)
    }

    public void update(float sceneRadRotation) {
        // GAP(gameplay)
    }

    public void UpdateFailCross() {
        // GAP(gameplay)
    }

    public void levelFinished() {
        // GAP(gameplay)
    }

    public void shiftPos(float dx, float dy) {
        // GAP(gameplay)
    }
}

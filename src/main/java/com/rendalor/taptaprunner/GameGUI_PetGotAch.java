package com.rendalor.taptaprunner;

/**
 * Badge shown when a pet is won.
 */
public class GameGUI_PetGotAch extends Node {

    public void prepare(int petId, boolean prewin, boolean eggCrate) {
        // GAP(failscreen)
    }

    public void close() {
        // GAP(failscreen)
    }

    public void update() {
        // GAP(failscreen)
    }
}

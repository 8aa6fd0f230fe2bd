package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * The game's stage. In the sorted pass (sortedDraw) nodes queue themselves with sortedSpriteDraw
 * and the stage draws them later by globalZ through Node.drawSorted. Between beginMask and endMask
 * the queued draws are captured for CropNode and drawn into the bound buffer at endMask.
 */
public class MyStage extends Stage {

    public static boolean sortedDraw = false;
    public static MyStage instance;

    public FrameBuffer currentFrameBuffer;

    public void sortedSpriteDraw(Node node) {
        // GAP(framework)
    }

    public void beginMask() {
        // GAP(framework)
    }

    public void endMask() {
        // GAP(framework)
    }
}

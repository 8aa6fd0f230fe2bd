/*
 * Builds a hand sprite once in prepare; reset hides it, and update(wait), called each frame,
 * pulses its scale while wait is true and fades it otherwise.
 */
package com.rendalor.taptaprunner;

/**
 * The tutorial's hand below the runer: it fades in and taps while the game waits for a tap.
 */
public class TutorialHand extends Node {

    public SpriteNode hand;
    public int frame;

    public void prepare() {
        hand = new SpriteNode();
        hand.set("popups_help_hand");
        hand.setSize(Consts.SCENE_HEIGHT * 0.1f, Consts.SCENE_HEIGHT * 0.1f);
        hand.setAnchor(0.0845f, 1f - 0.0845f);
        addChild(hand);
        setZPosition(100);
        resize(0, 0);
        reset();
    }

    public void close() {
        removeAllChildren();
    }

    public void reset() {
        setAlpha(0);
        frame = 0;
    }

    public void update(boolean wait) {
        if (wait) {
            setAlpha((getAlpha() * Consts.GUI_TWEEN_POWER + 1f) * Consts.GUI_TWEEN_F);
            // Presses every 40 frames.
            frame++;
            // The frame counter is 1 on the first waiting frame, so the first press is frames 1 to
            // 9, then 40 to 49, and so on.
            hand.setScale(frame % 40 < 10 ? 0.85f : 1f);
        } else {
            // Alpha loses a quarter per frame (1, 0.75, 0.56…), and frame restarts so the next
            // wait opens with a press.
            setAlpha(getAlpha() * 0.75f);
            frame = 0;
        }
    }

    @Override
    public void resize(int width, int height) {
        setPosition(Consts.TILE_WIDTH * 0.3f, -Consts.SCREEN_SAFE_AREA_CENTER_Y * 0.35f);
    }
}

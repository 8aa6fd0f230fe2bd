package com.rendalor.taptaprunner;

/**
 * Sun rays turning behind an important button (SimpleButton.sunRays). They fade in while active
 * and the owner is important, and out otherwise.
 */
public class SunRays extends Node {

    public static final int RAYS = 8;
    public static final float MAX_ALPHA = 0.35f;

    public boolean active = false;

    private SimpleButton owner;

    public SunRays() {
        setAlpha(0);
        setHidden(true);
    }

    /** Builds the rays once, sized to the owner. */
    public void prepare(SimpleButton owner) {
        this.owner = owner;
        removeAllChildren();
        for (int i = 0; i < RAYS; i++) {
            SpriteNode ray = new SpriteNode();
            ray.set("gui_dot_white");
            ray.setSize(owner.height * 0.16f, owner.height * 0.95f);
            ray.setAnchor(0.5f, 0);
            ray.setColor(0xFFF59D);
            ray.setRotation(i * 360f / RAYS);
            addChild(ray);
        }
    }

    /** Called by the owner's update. */
    public void update() {
        if (owner == null) return;
        float target = active && owner.important ? MAX_ALPHA : 0;
        setAlpha(SimpleButton.ease(getAlpha(), target, 0.005f));
        setHidden(getAlpha() == 0);
        if (!getHidden()) setRotation(getRotation() + 0.5f);
    }

    public void close() {
        active = false;
        setAlpha(0);
        setHidden(true);
    }
}

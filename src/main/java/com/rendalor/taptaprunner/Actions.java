package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Array;

/**
 * The level's tap actions in run order. Game asks for the next one, hands it to the runer and
 * marks it done; a done marker fades out.
 */
public class Actions extends Node {

    public final Array<SimpleAction> pending = new Array<SimpleAction>();
    public final Array<SimpleAction> fading = new Array<SimpleAction>();

    public void prepare() {
        setZPosition(1);
    }

    public void addAction(MazeTile tile) {
        SimpleAction a = new SimpleAction();
        a.prepare(tile);
        addChild(a);
        pending.add(a);
    }

    /**
     * The next pending action, or null when there is none.
     */
    public SimpleAction getNextAction() {
        return pending.size > 0 ? pending.first() : null;
    }

    public void actionDone() {
        fading.add(pending.removeIndex(0));
    }

    public void update() {
        for (int i = fading.size - 1; i >= 0; i--) {
            SimpleAction a = fading.get(i);
            a.setAlpha(a.getAlpha() * 0.8f);
            a.setScale(a.getScaleX() * 1.04f);
            if (a.getAlpha() < 0.02f) {
                fading.removeIndex(i);
                a.removeFromParent();
            }
        }
    }

    /**
     * Moves the stored world positions by the shifter offset.
     */
    public void shiftPos(float dx, float dy) {
        for (SimpleAction a : pending) {
            a.addX(dx);
            a.addY(dy);
        }
        for (SimpleAction a : fading) {
            a.addX(dx);
            a.addY(dy);
        }
    }

    /**
     * Drops every action and marker.
     */
    @Override
    public void clear() {
        super.clear();
        pending.clear();
        fading.clear();
    }
}

/*
 * Fires bursts of small coloured squares at a point, each with a random direction and a speed of
 * 0.02 to 0.06 tile widths per update. Every update call moves each square by its own speed and
 * fades it. When it is nearly invisible, the square is dropped from the lists and from the node.
 * shiftPos moves every live square by the same offset.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * Particle bursts of the run: small squares that fly out and fade, where a gem is taken or an
 * action is done.
 */
public class Particles extends Node {

    /**
     * list and speeds are parallel: index i in both is one particle, so they are added and removed
     * together.
     */
    public final Array<SpriteNode> list = new Array<SpriteNode>();
    public final Array<float[]> speeds = new Array<float[]>();

    public void prepare() {
        setZPosition(2);
    }

    public void burst(float x, float y, int rgb, int n) {
        for (int i = 0; i < n; i++) {
            SpriteNode p = new SpriteNode();
            p.set("gui_dot_white");
            p.setSize(Consts.TILE_WIDTH * 0.08f, Consts.TILE_WIDTH * 0.08f);
            p.setColor(rgb);
            p.setPosition(x, y);
            float a = MathUtils.random(MathUtils.PI2);
            float v = Consts.TILE_WIDTH * MathUtils.random(0.02f, 0.06f);
            addChild(p);
            list.add(p);
            speeds.add(new float[]{MathUtils.cos(a) * v, MathUtils.sin(a) * v});
        }
    }

    public void close() {
        reset();
    }

    public void reset() {
        list.clear();
        speeds.clear();
        removeAllChildren();
    }

    public void update() {
        // Walks backwards so that removeIndex does not shift entries still to be visited.
        for (int i = list.size - 1; i >= 0; i--) {
            SpriteNode p = list.get(i);
            float[] v = speeds.get(i);
            p.addX(v[0]);
            p.addY(v[1]);
            // Alpha shrinks by 0.9 each update, so from 1 it takes 38 updates to fall under 0.02
            // (0.9^38 ≈ 0.018).
            p.setAlpha(p.getAlpha() * 0.9f);
            if (p.getAlpha() < 0.02f) {
                list.removeIndex(i);
                speeds.removeIndex(i);
                p.removeFromParent();
            }
        }
    }

    public void shiftPos(float dx, float dy) {
        for (SpriteNode p : list) {
            p.addX(dx);
            p.addY(dy);
        }
    }
}

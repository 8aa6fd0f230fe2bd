/*
 * Checks the sorted drawing of MyStage: during a normal draw nodes queue themselves with
 * sortedSpriteDraw, then the stage calls drawSorted on them in order of global z, keeping queue
 * order on ties. A mask queues only itself and draws its children between beginMask and endMask.
 * The log marks an entry with "!" when MyStage.sortedDraw is true at that moment; the expected
 * lists have none.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class MyStageTest {

    static final List<String> log = new ArrayList<String>();

    /** Queues itself after its children, as SpriteNode does, and logs its sorted draw. */
    static class Rec extends Node {
        Rec(String name, float z) {
            setName(name);
            setZPosition(z);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            // super.draw runs first, so children are queued before their parent.
            MyStage.instance.sortedSpriteDraw(this);
        }

        @Override
        public void drawSorted(Batch batch) {
            log.add(getName() + (MyStage.sortedDraw ? "!" : ""));
        }
    }

    /** Queues only itself, as CropNode does; its children are drawn between beginMask and endMask. */
    static class Mask extends Rec {
        Mask(String name, float z) {
            super(name, z);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // super.draw is skipped, so children are not queued in the main pass; the world
            // transform is computed here instead.
            calcWorldTransform();
            MyStage.instance.sortedSpriteDraw(this);
        }

        @Override
        public void drawSorted(Batch batch) {
            super.drawSorted(batch);
            MyStage.instance.beginMask();
            drawChildren(batch, 1);
            log.add("endMask");
            MyStage.instance.endMask();
        }
    }

    @BeforeClass
    public static void env() {
        GdxTestEnv.init();
    }

    @Test
    public void drawsQueuedNodesByGlobalZKeepingQueueOrderOnTies() {
        // Queue order is a1, a, b, c; a1 under a still sorts lowest, b at 0 next, and a and c tie
        // at 5, so a stays ahead of c.
        MyStage stage = new MyStage(new ScreenViewport(), GdxTestEnv.nothing(Batch.class));
        Rec a = new Rec("a", 5);
        a.addChild(new Rec("a1", -10));
        stage.addActor(a);
        stage.addActor(new Rec("b", 0));
        stage.addActor(new Rec("c", 5));

        log.clear();
        stage.draw();
        assertEquals(Arrays.asList("a1", "b", "a", "c"), log);
        assertFalse(MyStage.sortedDraw);
    }

    @Test
    public void maskCapturesDrawsUntilEndMaskThenDrawsThemByZ() {
        MyStage stage = new MyStage(new ScreenViewport(), GdxTestEnv.nothing(Batch.class));
        // After endMask the captured children are drawn by their own z, m2 (2) before m1 (3), all
        // before n, which is queued later in the main pass.
        Mask m = new Mask("m", 1);
        m.addChild(new Rec("m1", 3));
        m.addChild(new Rec("m2", 2));
        stage.addActor(m);
        stage.addActor(new Rec("n", 2));

        log.clear();
        stage.draw();
        assertEquals(Arrays.asList("m", "endMask", "m2", "m1", "n"), log);
    }
}

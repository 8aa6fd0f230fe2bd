/*
 * Tests SimpleLabel against a real font. Size is measured in scene units and scales with the size
 * factor, and the frame matches the glyph quads actually sent to the batch. drawnBox draws into a
 * proxy Batch and collects the bounds of every vertex it receives, which the frame must match
 * within a slack of 0.08 BASE_SIZE.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SimpleLabelTest {

    @BeforeClass
    public static void gdx() {
        GdxTestEnv.init();
    }

    @Test
    public void sizeIsMeasuredInSceneUnitsAndFollowsTheSizeFactor() {
        SimpleLabel one = new SimpleLabel(0xFFFFFF, 1, Align.center, "Helvetica", "Continue");
        SimpleLabel two = new SimpleLabel(0xFFFFFF, 2, Align.center, "Helvetica", "Continue");
        // "Continue" is more than three times as wide as it is tall.
        assertTrue(one.getWidth() > 3 * one.getHeight());
        // A size factor of 2 doubles the width, within 0.08.
        assertEquals(2f, two.getWidth() / one.getWidth(), 0.08f);
        // One line's height is about 0.72 BASE_SIZE, give or take 0.12 BASE_SIZE.
        assertEquals(SimpleLabel.BASE_SIZE * 0.72f, one.getHeight(), SimpleLabel.BASE_SIZE * 0.12f);
        two.setText("");
        assertEquals(0f, two.getWidth(), 0f);
    }

    /** The frame and the drawn glyphs agree: y is the baseline, x placed by align, scale applied. */
    @Test
    public void drawnTextMatchesTheFrame() {
        // Left aligned at (10, 20) with scale 0.5, the frame starts at the position and has half
        // the label's width.
        SimpleLabel left = new SimpleLabel(0x000000, 1, Align.left, "Helvetica Bold", "HEH");
        left.setPosition(10, 20);
        left.setScale(0.5f);
        Rectangle f = left.calculateAccumulatedFrame();
        assertEquals(10f, f.x, 0.01f);
        assertEquals(20f, f.y, 0.01f);
        assertEquals(left.getWidth() * 0.5f, f.width, 0.01f);

        float[] box = drawnBox(left);
        float slack = SimpleLabel.BASE_SIZE * 0.08f;
        assertEquals(f.x, box[0], slack);
        assertEquals(f.y, box[1], slack);
        assertEquals(f.x + f.width, box[2], slack);
        assertEquals(f.y + f.height, box[3], slack);

        SimpleLabel centred = new SimpleLabel("HEH", 0x000000, 1, "Helvetica Bold");
        // The constructor taking the text first is used here, with the inner label's vertical
        // anchor at 0.5. The drawn box must then be centred on the origin, so each min plus its
        // max is about 0.
        centred.slowLabel.setAnchorY(0.5f);
        box = drawnBox(centred);
        assertEquals(0f, box[0] + box[2], slack);
        assertEquals(0f, box[1] + box[3], slack);
    }

    /** min x, min y, max x, max y of the vertices the label sends to the batch. */
    private static float[] drawnBox(SimpleLabel label) {
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[]{Batch.class}, (p, m, a) -> {
            // Only draw(Texture, float[], offset, count) is measured, and every other batch call
            // returns null.
            if (m.getName().equals("draw") && a.length == 4 && a[0] instanceof Texture && a[1] instanceof float[]) {
                float[] v = (float[]) a[1];
                // Each sprite vertex takes 5 floats starting with x and y, so the loop steps by 5
                // over the given range.
                for (int i = (Integer) a[2]; i < (Integer) a[2] + (Integer) a[3]; i += 5) {
                    box[0] = Math.min(box[0], v[i]);
                    box[1] = Math.min(box[1], v[i + 1]);
                    box[2] = Math.max(box[2], v[i]);
                    box[3] = Math.max(box[3], v[i + 1]);
                }
            }
            return null;
        });
        label.draw(batch, 1);
        // The check fails if nothing was drawn and the box kept its starting values.
        assertTrue(box[0] < box[2]);
        return box;
    }
}

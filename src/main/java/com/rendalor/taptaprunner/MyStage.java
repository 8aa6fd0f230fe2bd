package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Comparator;

/**
 * The game's stage. In the sorted pass (sortedDraw) nodes queue themselves with sortedSpriteDraw
 * and the stage draws them later by globalZ through Node.drawSorted. Between beginMask and endMask
 * the queued draws are captured for CropNode and drawn into the bound buffer at endMask.
 * <p>
 * The root is a Node placed on the centre of the safe area, so scene coordinates have their origin
 * there, while the stage's world runs from 0,0 to SCREEN_WIDTH, SCREEN_HEIGHT.
 */
public class MyStage extends Stage {

    public static boolean sortedDraw = false;
    public static MyStage instance;

    public FrameBuffer currentFrameBuffer;

    /** Lower globalZ draws first; equal depths keep their queue order (the sort is stable). */
    static final Comparator<Node> BY_GLOBAL_Z = new Comparator<Node>() {
        @Override
        public int compare(Node a, Node b) {
            return Float.compare(a.globalZ, b.globalZ);
        }
    };

    private final Array<Node> queue = new Array<Node>();
    /** One queue per open mask, innermost last; maskDepth of them are in use. */
    private final Array<Array<Node>> maskQueues = new Array<Array<Node>>();
    private final BooleanArray maskSavedSorted = new BooleanArray();
    private int maskDepth = 0;

    public MyStage(Viewport viewport, Batch batch) {
        super(viewport, batch);
        setRoot(new Node());
        instance = this;
    }

    public void sortedSpriteDraw(Node node) {
        (maskDepth > 0 ? maskQueues.get(maskDepth - 1) : queue).add(node);
    }

    /**
     * Walks the tree with sortedDraw on, so the nodes queue themselves, then draws the queue by
     * globalZ with sortedDraw off.
     */
    @Override
    public void draw() {
        Camera camera = getViewport().getCamera();
        camera.update();
        if (!getRoot().isVisible()) return;
        Batch batch = getBatch();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        queue.clear();
        sortedDraw = true;
        getRoot().draw(batch, 1);
        sortedDraw = false;
        drawQueue(batch, queue);
        batch.end();
    }

    private static void drawQueue(Batch batch, Array<Node> nodes) {
        nodes.sort(BY_GLOBAL_Z);
        for (int i = 0; i < nodes.size; i++) {
            nodes.get(i).drawSorted(batch);
        }
        nodes.clear();
    }

    /**
     * From here until endMask every node that queues itself goes to the mask's own queue, in the
     * sorted pass or not.
     */
    public void beginMask() {
        if (maskQueues.size == maskDepth) maskQueues.add(new Array<Node>());
        maskQueues.get(maskDepth).clear();
        maskDepth++;
        maskSavedSorted.add(sortedDraw);
        sortedDraw = true;
    }

    /**
     * Draws what was captured since beginMask, by globalZ, into the bound buffer. The batch must
     * not be drawing: it is begun and ended here.
     */
    public void endMask() {
        Array<Node> captured = maskQueues.get(maskDepth - 1);
        sortedDraw = false;
        Batch batch = getBatch();
        batch.begin();
        drawQueue(batch, captured);
        batch.end();
        maskDepth--;
        sortedDraw = maskSavedSorted.pop();
    }
}

/*
 * Draws its children through a mask. The mask node is rendered into a buffer owned by each
 * instance and the children into one buffer shared by all instances; the two are then combined by
 * the mask shader and drawn back to the stage. init creates the shared buffer and shader, and draw
 * creates any missing buffer lazily, so buffers dropped by pauseAll are rebuilt on the next draw.
 * Each instance registers in instances so pauseAll can reach it, and dispose unregisters it. In
 * sorted drawing the node queues itself, and drawSorted later runs the same passes.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.GLFrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public class CropNode extends Node {

    public static ShaderProgram shader;
    public static FrameBuffer fboMasked;
    public Node maskNode;

    public FrameBuffer fboMask;
    /**
     * Every registered instance, for pauseAll; unordered, so removeValue may move the last entry
     * into the freed slot.
     */
    public final static Array<CropNode> instances = new Array<CropNode>(false, 4);
    /**
     * Scratch rectangle reused by every drawFinal call.
     */
    public final static Rectangle drawRect = new Rectangle();

    public static void init() {
        try {
            fboMasked = createFrameBuffer();
            shader = new ShaderProgram(
                    Gdx.files.internal("shaders/mask_vert.shader"),
                    Gdx.files.internal("shaders/mask_frag.shader")
            );
        } catch (Exception e) {
            Debug.log(e.toString());
        }
    }

    public CropNode() {
        instances.add(this);
        ensureFboMask();
    }

    public final void ensureFboMask() {
        if (fboMask != null) return;
        try {
            fboMask = createFrameBuffer();
        } catch (Exception e) {
            Debug.log(e.toString());
        }
    }

    public static void ensureFboMasked() {
        if (fboMasked != null) return;
        try {
            fboMasked = createFrameBuffer();
        } catch (Exception e) {
            Debug.log(e.toString());
        }
    }

    public static FrameBuffer createFrameBuffer() {
        // Buffers match the window size, clamped to 1 so a zero-sized window never yields a
        // zero-sized buffer.
        int w = Math.max(1, Gdx.graphics.getWidth());
        int h = Math.max(1, Gdx.graphics.getHeight());
        return new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
    }

    public static void pauseAll() {
        // Forgets libGDX's managed buffers for this app, then disposes and nulls every mask buffer
        // and the shared one; instances stay registered, and the next draw recreates the buffers.
        GLFrameBuffer.clearAllFrameBuffers(Gdx.app);

        for (int i = 0; i < instances.size; i++) {
            CropNode inst = instances.get(i);
            if (inst.fboMask != null) {
                safeDispose(inst.fboMask);
                inst.fboMask = null;
            }
        }

        if (fboMasked != null) {
            safeDispose(fboMasked);
            fboMasked = null;
        }
    }

    public void dispose() {
        // Unregisters by identity so pauseAll no longer reaches this node.
        instances.removeValue(this, true);
        if (fboMask != null) {
            safeDispose(fboMask);
            fboMask = null;
        }
    }

    public static void safeDispose(FrameBuffer fbo) {
        try {
            fbo.dispose();
        } catch (Exception e) {
            Debug.log(e.toString());
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // With no mask, or when a buffer cannot be created, the node falls back to plain unmasked
        // drawing.
        if (maskNode == null) {
            super.draw(batch, parentAlpha);
            return;
        }

        ensureFboMask();
        ensureFboMasked();

        if (fboMask == null || fboMasked == null) {
            super.draw(batch, parentAlpha);
            return;
        }

        if (MyStage.sortedDraw) {
            // World transform is fixed now because the stage draws queued nodes later through
            // drawSorted.
            calcWorldTransform();
            MyStage.instance.sortedSpriteDraw(this);
        } else {
            mainDraw(batch);
        }
    }

    @Override
    public void drawSorted(Batch batch) {
        mainDraw(batch);
    }

    public final void mainDraw(Batch batch) {
        ensureFboMask();
        ensureFboMasked();
        if (fboMask == null || fboMasked == null) {
            return;
        }

        // Requires a SpriteBatch. Its begin() resets renderCalls to 0, so the count is saved here
        // and restored with 3 added for the extra passes.
        int calls = ((SpriteBatch) batch).renderCalls;

        // The batch must be ended before the offscreen passes, which bind their own targets, and
        // restarted for the final composite.
        batch.end();
        drawMask(batch);
        drawMasked(batch);
        batch.begin();
        drawFinal(batch);

        ((SpriteBatch) batch).renderCalls = calls + 3;
    }

    public final void drawFinal(final Batch batch) {
        Texture texMask = fboMask.getColorBufferTexture();
        Texture texMasked = fboMasked.getColorBufferTexture();

        ShaderProgram original = batch.getShader();
        batch.setShader(shader);
        shader.begin();
        shader.setUniformi("u_texture", 0);
        shader.setUniformi("u_textureMask", 1);
        // Mask goes on unit 1 and the children's image on unit 0, leaving unit 0 active so the
        // batch's own texture binding does not replace the mask.
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE1);
        texMask.bind();
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
        texMasked.bind();
        Rectangle rct = drawRect;
        getDrawRect(rct);
        float x = rct.x, y = rct.y, w = rct.width, h = rct.height;
        // Frame buffer textures are upside down relative to the screen, hence flipY. The source
        // is in buffer pixels; the destination in scene units (u per pixel).
        float u = Consts.SCREEN_HEIGHT / fboMask.getHeight();
        // If the screen height is 768 and the buffer is 1536 pixels high, u is 0.5, so the
        // full-buffer rect lands at half its pixel size in scene units.
        batch.draw(texMasked, x * u, y * u, w * u, h * u, (int)x, (int)y, (int)w, (int)h, false, true);
        // Flushed while the mask shader is still set; otherwise the queued quad would be drawn
        // with the restored shader.
        batch.flush();
        batch.setShader(original);
    }

    public void getDrawRect(Rectangle rect) {
        // Covers the whole buffer; drawFinal uses it as the pixel source and, scaled, as the
        // destination.
        rect.x = 0;
        rect.y = 0;
        rect.width = fboMask.getWidth();
        rect.height = fboMask.getHeight();
    }

    public void drawMask(Batch batch) {
        // Cleared to transparent so areas the mask node does not cover stay empty.
        fboMask.bind();
        batch.begin();
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (maskNode != null) {
            maskNode.draw(batch, 1f);
        }
        batch.end();
        // Rendering returns to the stage's current buffer when one is active.
        GLFrameBuffer fbo = MyStage.instance.currentFrameBuffer;
        if (fbo != null) {
            fbo.begin();
        }
    }

    public final void drawMasked(Batch batch) {
        // Children are drawn between the stage's beginMask and endMask; endMask runs with
        // fboMasked bound, freshly cleared and blending off, so whatever it writes replaces the
        // buffer's pixels.
        MyStage.instance.beginMask();
        super.draw(batch, 1f);

        fboMasked.bind();
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.disableBlending();
        MyStage.instance.endMask();
        batch.enableBlending();
        // Unbinds to the default framebuffer, then re-enters the stage's current buffer when there
        // is one.
        FrameBuffer.unbind();
        GLFrameBuffer fbo = MyStage.instance.currentFrameBuffer;
        if (fbo != null) {
            fbo.begin();
        }
    }
}

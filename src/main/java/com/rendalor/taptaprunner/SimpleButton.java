package com.rendalor.taptaprunner;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * Tappable button: a main image (imgM) with a shadow (imgS), an optional caption, an addon node
 * for extras, shown and hidden transforms it moves between, a lock, and the "important"
 * highlight animation. The action id is handed to the buttons controller on a tap.
 * <p>
 * Depths follow zPos: sun rays zPos - 1, shadow zPos, main layers zPos + 0.1 and + 0.2, imgM
 * zPos + 1, addon zPos + 2, caption zPos + 3. The highlight scales and turns the body, which holds
 * everything but the sun rays.
 */
public class SimpleButton extends Node {

    /** Highlight pulses per second. */
    public static final float IMPORTANT_HZ = 1.25f;

    public SpriteNode imgM;
    public SpriteNode imgS;
    public SimpleLabel textLabel;
    public Node addon = new Node();
    public SunRays sunRays = new SunRays();

    public String action = "";
    public int paramInt = 0;

    public float width;
    public float height;
    public float zPos;

    public float showPosX, showPosY;
    public float hidePosX, hidePosY;
    public float showScaleX = 1, showScaleY = 1;
    public float hideScaleX = 1, hideScaleY = 1;
    public boolean shown = false;

    public boolean locked = false;
    public boolean lockOnTap = false;
    public float lockOnTapLockTime = 1;
    /** A button on a popup: it acts while the buttons are locked globally. Buttons under an open popup are not reached: the popup takes every tap (SimplePopUp.hit). */
    public boolean atPopUp = false;

    public boolean important = false;
    public boolean importantWithScale = true;
    public boolean importantWithSound = true;
    public float importantScalePower = 0.2f;
    public float importantRotationPower = 0.2f;

    /** Holds the layers; the highlight animates it. */
    public final Node body = new Node();
    public SpriteNode layerBg;
    public SpriteNode layerColor;

    private String text = "";
    private String textAlt = "";
    private float shadowShift = 1;
    /** Set once a show or hide transform is given; only then does update move the button. */
    private boolean hasTransforms = false;
    /** Frames left of the lock a tap started (lockOnTap). */
    private int tapLockFrames = 0;
    private int importantFrame = 0;

    public SimpleButton() {
        addChild(sunRays);
        addChild(body);
        addListener(new ClickListener() {
            // Keeps the touch from the stage's listener (Game.tap), whose zoom toggle on the fail
            // screen would lock the buttons before the click; a locked GUI still lets it through.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!ButtonsController.locked) event.stop();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                tap();
            }
        });
    }

    /** Image button; the shadow is moved by GUI_SHADOW_SHIFT times shadowShift. */
    public void prepare(String action, float w, float h, String tex, String shadowTex, float shadowShift) {
        build(action, w, h, tex, shadowTex, shadowShift, null, "", 0, 0xFFFFFF, 0, 0, null, Align.center, 0);
    }

    /** Image button; b true moves the shadow by the plain GUI_SHADOW_SHIFT, false keeps it under the image. */
    public void prepare(String action, float w, float h, String tex, String shadowTex, boolean b) {
        build(action, w, h, tex, shadowTex, b ? 1 : 0, null, "", 0, 0xFFFFFF, 0, 0, null, Align.center, 0);
    }

    // Caption order: text, tSize, rgb, tX, tY, font.

    public void prepare(String action, float w, float h, String tex, String shadowTex, String text, float tSize, int rgb, float tX, float tY, String font) {
        build(action, w, h, tex, shadowTex, 1, text, "", tSize, rgb, tX, tY, font, Align.center, 0);
    }

    /** The two flags' meaning cannot be told from the callers; they change nothing. */
    public void prepare(String action, float w, float h, String tex, String shadowTex, String text, float tSize, int rgb, float tX, float tY, String font, boolean b1, boolean b2) {
        build(action, w, h, tex, shadowTex, 1, text, "", tSize, rgb, tX, tY, font, Align.center, 0);
    }

    /** textAlt is the caption while the button is locked. The flag changes nothing. */
    public void prepare(String action, float w, float h, String tex, String shadowTex, String text, String textAlt, float tSize, int rgb, float tX, float tY, String font, boolean b) {
        build(action, w, h, tex, shadowTex, 1, text, textAlt, tSize, rgb, tX, tY, font, Align.center, 0);
    }

    // Caption order: text, tSize, tX, tY, rgb, font.

    /** hAlign and vAlign name the caption's alignment ("Left", "Center", "Right", "Top", "Bottom"); null is the default. */
    public void prepare(String action, float w, float h, String tex, String shadowTex, String text, float tSize, float tX, float tY, int rgb, String font, String hAlign, String vAlign, boolean b) {
        build(action, w, h, tex, shadowTex, 1, text, "", tSize, rgb, tX, tY, font, hAlign(hAlign), vAnchor(vAlign));
    }

    public void prepare(String action, float w, float h, String tex, String shadowTex, String text, float tSize, float tX, float tY, int rgb, String font, String hAlign, String vAlign, boolean b1, boolean b2) {
        build(action, w, h, tex, shadowTex, 1, text, "", tSize, rgb, tX, tY, font, hAlign(hAlign), vAnchor(vAlign));
    }

    public void prepare(String action, float w, float h, String tex, String shadowTex, float shadowShift, String text, float tSize, float tX, float tY, String font) {
        build(action, w, h, tex, shadowTex, shadowShift, text, "", tSize, 0xFFFFFF, tX, tY, font, Align.center, 0);
    }

    /** The flag changes nothing. */
    public void prepare(String action, float w, float h, String tex, String shadowTex, float shadowShift, String text, float tSize, float tX, float tY, int rgb, String font, boolean b) {
        build(action, w, h, tex, shadowTex, shadowShift, text, "", tSize, rgb, tX, tY, font, Align.center, 0);
    }

    /** The trailing flags and string cannot be told from the callers; they change nothing. rgb -1 is white. */
    public void prepare(String action, float w, float h, String tex, String shadowTex, float shadowShift, String text, float tSize, float tX, float tY, int rgb, String font, boolean b1, boolean b2, String s, boolean b3) {
        build(action, w, h, tex, shadowTex, shadowShift, text, "", tSize, rgb, tX, tY, font, Align.center, 0);
    }

    private static int hAlign(String a) {
        if ("Left".equals(a)) return Align.left;
        if ("Right".equals(a)) return Align.right;
        return Align.center;
    }

    /** Caption anchor Y: the baseline by default, the middle of the text for "Center". */
    private static float vAnchor(String a) {
        if ("Center".equals(a)) return 0.5f;
        if ("Top".equals(a)) return 1;
        return 0;
    }

    /**
     * Builds the layers anew (a button can be prepared again after close). An empty texture name
     * gives no image. The caption is made only when there is text.
     */
    private void build(String action, float w, float h, String tex, String shadowTex, float shadowShift,
                       String text, String textAlt, float tSize, int rgb, float tX, float tY, String font, int align, float anchorY) {
        this.action = action;
        this.width = w;
        this.height = h;
        this.shadowShift = shadowShift;
        this.text = text == null ? "" : text;
        this.textAlt = textAlt;
        tapLockFrames = 0;

        body.removeAllChildren();
        addon.removeAllChildren();
        addon.setPosition(0, 0);
        addon.setScale(1);
        addon.setAlpha(1);
        layerBg = null;
        layerColor = null;

        imgS = new SpriteNode();
        if (!shadowTex.isEmpty()) imgS.set(shadowTex);
        imgM = new SpriteNode();
        if (!tex.isEmpty()) imgM.set(tex);
        body.addChild(imgS);
        body.addChild(imgM);

        textLabel = null;
        if (!this.text.isEmpty()) {
            textLabel = new SimpleLabel(rgb, tSize, align, font);
            textLabel.slowLabel.setAnchorY(anchorY);
            textLabel.setText(caption());
            textLabel.setPosition(tX, tY);
            body.addChild(textLabel);
        }
        body.addChild(addon);

        layout();
        setZPos(zPos);
    }

    /** Sizes the layers to width and height and places the shadow. */
    private void layout() {
        SpriteNode[] layers = {imgS, layerBg, layerColor, imgM};
        for (SpriteNode layer : layers) {
            if (layer != null) layer.setSize(width, height);
        }
        if (imgS != null) {
            imgS.setPosition(Consts.GUI_SHADOW_SHIFT.x * shadowShift, Consts.GUI_SHADOW_SHIFT.y * shadowShift);
        }
    }

    private String caption() {
        return locked && !textAlt.isEmpty() ? textAlt : text;
    }

    /** Main image built from a dark "_bg" layer and a brighter "_color" layer under imgM. */
    public void setMainLayers(String bgTex, String colorTex) {
        if (layerBg != null) layerBg.removeFromParent();
        if (layerColor != null) layerColor.removeFromParent();
        layerBg = new SpriteNode();
        layerBg.set(bgTex);
        layerColor = new SpriteNode();
        layerColor.set(colorTex);
        // Children draw in order when the stage is not sorting: just above the shadow.
        int at = imgS != null ? body.getChildren().indexOf(imgS, true) + 1 : 0;
        body.addActorAt(at, layerBg);
        body.addActorAt(at + 1, layerColor);
        layout();
        setZPos(zPos);
    }

    /**
     * Shown position and scale. apply moves the button there at once.
     */
    public void setShowTransform(float x, float y, float scaleX, float scaleY, boolean apply) {
        showPosX = x;
        showPosY = y;
        showScaleX = scaleX;
        showScaleY = scaleY;
        hasTransforms = true;
        if (apply) {
            setPosition(x, y);
            setScale(scaleX, scaleY);
        }
    }

    public void setShowTransform(float x, float y, boolean apply) {
        setShowTransform(x, y, 1, 1, apply);
    }

    /**
     * Hidden position and scale. apply moves the button there at once (the callers set up hidden
     * buttons this way).
     */
    public void setHideTransform(float x, float y, float scaleX, float scaleY, boolean apply) {
        hidePosX = x;
        hidePosY = y;
        hideScaleX = scaleX;
        hideScaleY = scaleY;
        hasTransforms = true;
        if (apply) {
            setPosition(x, y);
            setScale(scaleX, scaleY);
        }
    }

    public void setHideTransform(float x, float y, boolean apply) {
        setHideTransform(x, y, 1, 1, apply);
    }

    public void setZPos(float z) {
        zPos = z;
        sunRays.setZPosition(z - 1);
        if (imgS != null) imgS.setZPosition(z);
        if (layerBg != null) layerBg.setZPosition(z + 0.1f);
        if (layerColor != null) layerColor.setZPosition(z + 0.2f);
        if (imgM != null) imgM.setZPosition(z + 1);
        addon.setZPosition(z + 2);
        if (textLabel != null) textLabel.setZPosition(z + 3);
    }

    /** Locks or unlocks; this also ends a lock a tap started. */
    public void setLock(boolean locked) {
        this.locked = locked;
        tapLockFrames = 0;
        updateCaption();
    }

    public void resetImportantTransforms() {
        importantFrame = 0;
        body.setScale(1);
        body.setRadRotation(0);
    }

    public void updateImgMTexture(String tex) {
        imgM.setSprite(TexturesController.getSprite(tex));
    }

    public void setText(String text) {
        this.text = text;
        updateCaption();
    }

    /** text normally, textDone while the button is locked. */
    public void setText(String text, String textDone) {
        this.text = text;
        this.textAlt = textDone;
        updateCaption();
    }

    private void updateCaption() {
        if (textLabel != null && !caption().equals(textLabel.getText())) {
            textLabel.setText(caption());
        }
    }

    /** Only the button itself is hit (its width by height, centred), not the parts around it. */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && getTouchable() != Touchable.enabled) return null;
        if (!isVisible()) return null;
        return Math.abs(x) <= width * 0.5f && Math.abs(y) <= height * 0.5f ? this : null;
    }

    /**
     * A tap acts unless the buttons are locked globally (and it is not atPopUp), this button is locked or hidden, or it is
     * on its way out. With lockOnTap it then stays locked for lockOnTapLockTime seconds.
     */
    void tap() {
        if ((ButtonsController.locked && !atPopUp) || locked || getHidden()) return;
        if (hasTransforms && !shown) return;
        if (lockOnTap) {
            locked = true;
            tapLockFrames = MathUtils.round(lockOnTapLockTime / Consts.FRAME_INTERVAL);
            updateCaption();
        }
        ButtonsController.doAction(action, paramInt, atPopUp);
    }

    /**
     * One frame: the tap lock counts down, the button eases towards its show or hide transform
     * (x' = (x * GUI_TWEEN_POWER + target) * GUI_TWEEN_F, snapping when close), the highlight
     * runs while important and eases back otherwise.
     */
    public void update() {
        if (tapLockFrames > 0) {
            tapLockFrames--;
            if (tapLockFrames == 0) {
                locked = false;
                updateCaption();
            }
        }

        if (hasTransforms) {
            setX(ease(getX(), shown ? showPosX : hidePosX, 0.05f));
            setY(ease(getY(), shown ? showPosY : hidePosY, 0.05f));
            setScaleX(ease(getScaleX(), shown ? showScaleX : hideScaleX, 0.0005f));
            setScaleY(ease(getScaleY(), shown ? showScaleY : hideScaleY, 0.0005f));
        }

        if (important) {
            importantFrame++;
            float t = importantFrame * Consts.FRAME_INTERVAL * IMPORTANT_HZ * MathUtils.PI2;
            float pulse = 0.5f - 0.5f * MathUtils.cos(t);
            body.setScale(importantWithScale ? 1 + importantScalePower * 0.2f * pulse : 1);
            body.setRadRotation(importantRotationPower * 0.25f * MathUtils.sin(t * 2) * pulse);
        } else if (body.getScaleX() != 1 || body.getRotation() != 0) {
            body.setScale(ease(body.getScaleX(), 1, 0.0005f));
            body.setRadRotation(ease(body.getRadRotation(), 0, 0.0005f));
            importantFrame = 0;
        }

        sunRays.update();
    }

    static float ease(float value, float target, float snap) {
        value = (value * Consts.GUI_TWEEN_POWER + target) * Consts.GUI_TWEEN_F;
        return Math.abs(value - target) < snap ? target : value;
    }

    /** Drops the layers and caption and ends the highlight; prepare builds the button again. */
    public void close() {
        body.removeAllChildren();
        addon.removeAllChildren();
        imgM = null;
        imgS = null;
        layerBg = null;
        layerColor = null;
        textLabel = null;
        tapLockFrames = 0;
        resetImportantTransforms();
        sunRays.close();
    }

    /** Sizes the layers again from width and height (a subclass may change them). */
    @Override
    public void resize(int width, int height) {
        layout();
        super.resize(width, height);
    }
}

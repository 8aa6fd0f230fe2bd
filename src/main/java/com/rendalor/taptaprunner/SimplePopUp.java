package com.rendalor.taptaprunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

/**
 * Base of the popups: a plate with a header, a content node for the popup's own parts, layout
 * metrics for text lines and buttons, and a dimmed background. Index.dropPopUp shows one.
 * <p>
 * Lifecycle: prepare() (subclasses call it first, then setPlate, setHeader and their parts on
 * content), update() every frame, close() once. The plate scales in and content follows its
 * scale; the dimmer fades to bgAlphaMax. While open the popup takes every tap on the screen, so
 * only its own buttons act. Depths: dimmer 999, plate 1000, parts 1001 and up, texts 1020.
 */
public class SimplePopUp extends Node {

    public final Node content = new Node();
    public SpriteNode plate;
    public SpriteNode bg;
    public SimpleLabel header;
    public SimpleButton continueBtn;

    public float width;
    public float height;
    public boolean pauseGame = false;
    public float bgAlphaMax = 0.5f;

    public float textTopVSpace = Consts.SCENE_HEIGHT * 0.10f;
    public float textVSpace = Consts.SCENE_HEIGHT * 0.0375f;
    public float textBottomBigButtonVSpace = Consts.SCENE_HEIGHT * 0.077f;
    public float bigBtnSizeX = Consts.SCENE_HEIGHT * 0.36f;
    public float bigBtnSizeY = Consts.SCENE_HEIGHT * 0.071f;
    public float medBtnSizeX = Consts.SCENE_HEIGHT * 0.25f;
    public float medBtnSizeY = Consts.SCENE_HEIGHT * 0.058f;
    public float medBtnTSize = 0.6f;
    public float medBtnTPosX = 0;
    public float medBtnTPosY = -Consts.SCENE_HEIGHT * 0.006f;

    /** The popup keeps its touches: none goes on to the stage's listener (Game.tap). */
    public SimplePopUp() {
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.stop();
                return false;
            }
        });
    }

    /** Starts empty: the dimmer and the content node, no plate yet. */
    public void prepare() {
        removeAllChildren();
        content.removeAllChildren();
        plate = null;
        header = null;
        continueBtn = null;

        bg = new SpriteNode();
        bg.set("gui_dot_black");
        bg.setSize(Consts.SCREEN_WIDTH * 1.5f, Consts.SCREEN_HEIGHT * 1.5f);
        bg.setAlpha(0);
        bg.setZPosition(999f);
        addChild(bg);

        content.setScale(1);
        addChild(content);
    }

    /** The plate, starting at scale 0. */
    public void setPlate(float width, float height) {
        setPlate(width, height, 0, 0);
    }

    /** The plate, starting at scale (scaleX, scaleY); 1, 1 shows it at once. */
    public void setPlate(float width, float height, float scaleX, float scaleY) {
        this.width = width;
        this.height = height;
        plate = new SpriteNode();
        plate.set("popups_plate_main");
        plate.setSize(width, height);
        plate.setScale(scaleX, scaleY);
        plate.setZPosition(1000f);
        addActorBefore(content, plate);
        content.setScale(scaleX, scaleY);
    }

    public void setHeader(String text) {
        setHeader(text, 0x29B6F6);
    }

    /** Header text centred in the band above the first text line, shrunk to fit the plate. */
    public void setHeader(String text, int rgb) {
        header = new SimpleLabel(rgb, Locals.textSizeF() * 1.25f, Align.center, "Helvetica Bold");
        header.slowLabel.setAnchorY(0.5f);
        header.setText(text);
        header.setY(Math.round(height * 0.5f - textTopVSpace * 0.5f));
        if (header.getWidth() > width * 0.9f) {
            header.setScale(width * 0.9f / header.getWidth());
        }
        header.setZPosition(1020f);
        content.addChild(header);
    }

    /** The standard continue button, centred on the plate's bottom edge; it closes the popup ("AnyPopUpClose"). */
    public void dropContinueBtn() {
        continueBtn = new SimpleButton();
        continueBtn.prepare("AnyPopUpClose", medBtnSizeX, medBtnSizeY, "popups_btn_continue", "popups_btn_continue_shadow", 1f,
                Locals.getText("BTN_continue"), medBtnTSize, medBtnTPosX, medBtnTPosY, 0xFFFFFF, "Helvetica", true);
        continueBtn.setY(Math.round(-height * 0.5f));
        continueBtn.atPopUp = true;
        content.addChild(continueBtn);
        continueBtn.setZPos(1002f);
        continueBtn.textLabel.setZPosition(1020f);
    }

    public void update() {
        if (bg != null) {
            bg.setAlpha(SimpleButton.ease(bg.getAlpha(), bgAlphaMax, 0.002f));
        }
        if (plate != null) {
            plate.setScale(SimpleButton.ease(plate.getScaleX(), 1, 0.002f), SimpleButton.ease(plate.getScaleY(), 1, 0.002f));
            content.setScale(plate.getScaleX(), plate.getScaleY());
        }
        if (continueBtn != null) {
            continueBtn.update();
        }
    }

    /** Runs after the subclass has closed its own parts; takes the popup off the screen. */
    public void close() {
        if (continueBtn != null) {
            continueBtn.close();
        }
        content.removeAllChildren();
        removeAllChildren();
        plate = null;
        bg = null;
        header = null;
        continueBtn = null;
        removeFromParent();
    }

    /** A popup is modal: a tap anywhere that misses its buttons stops here. */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && getTouchable() == Touchable.disabled) return null;
        if (!isVisible()) return null;
        Actor hit = super.hit(x, y, touchable);
        return hit != null ? hit : this;
    }
}

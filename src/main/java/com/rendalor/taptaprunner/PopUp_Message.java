/*
 * Builds a popup's content from the top down, with nextY as the running vertical position. setUp
 * sizes the plate, sets the header and places each text line textVSpace below the one before.
 * setUp sets nextY, so it must run before addPicture and addButton, which place their parts from
 * it. Each button is kept in buttons, so update and close reach them.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Array;

/**
 * Base of the plain popups: a plate with a header, lines of text one textVSpace apart from the
 * top, an optional picture under them and buttons under that, laid out like PopUp_GetMoreLives.
 */
public class PopUp_Message extends SimplePopUp {

    public final Array<SimpleButton> buttons = new Array<>();
    /** Y under the last part added. */
    public float nextY;

    public void setUp(float plateHeight, String header, String... texts) {
        AudioController.playSound("dialogue_shown");
        setPlate(Consts.SCENE_HEIGHT * 0.45f, Consts.SCENE_HEIGHT * plateHeight);
        setHeader(header);
        // The plate is centred, so its top edge is at height * 0.5; the first line starts
        // textTopVSpace below it.
        nextY = Math.round(height * 0.50f - textTopVSpace);
        for (String text : texts) {
            SimpleLabel txt = new SimpleLabel(0x4E6AA2, Locals.textSizeF(), 1, "Helvetica");
            txt.setText(text);
            txt.setY(nextY);
            txt.setZPosition(1020f);
            content.addChild(txt);
            nextY = Math.round(nextY - textVSpace);
        }
    }

    public void addPicture(String tex, float x) {
        SpriteNode img = new SpriteNode(TexturesController.get(tex));
        img.setHeight(Consts.SCENE_HEIGHT * 0.12f);
        img.setWidth(img.getHeight());
        img.setX(x);
        // The picture's centre sits half a textVSpace plus half its height below nextY, so its top
        // is half a textVSpace under the last line.
        img.setY(Math.round(nextY - textVSpace * 0.5f - img.getHeight() * 0.5f));
        img.setZPosition(1019f);
        content.addChild(img);
    }

    /** The big button goes first under the text or picture; the medium one under the last. */
    public void addButton(String action, String tex, String text, boolean big) {
        SimpleButton btn = new SimpleButton();
        // The ratio of big to medium height scales the medium button's text size and text position
        // for the big button.
        float med2Big = bigBtnSizeY / medBtnSizeY;
        if (big) {
            btn.prepare(action, bigBtnSizeX, bigBtnSizeY, tex, "popups_btn_rate_shadow", med2Big * 0.7f, text,
                    medBtnTSize * med2Big * 0.9f, medBtnTPosX * med2Big, medBtnTPosY * med2Big * 0.88f, 0xFFFFFF, "Helvetica", true);
            btn.important = true;
            btn.importantWithScale = false;
            btn.importantRotationPower = 0.2f;
            nextY = Math.round(nextY - textBottomBigButtonVSpace * 1.5f);
        } else {
            btn.prepare(action, medBtnSizeX, medBtnSizeY, tex, "popups_btn_continue_shadow", 0.7f, text,
                    medBtnTSize, medBtnTPosX, medBtnTPosY, 0xFFFFFF, "Helvetica", true);
            // A medium button after another button drops by half a big height plus 0.83 of a
            // medium height; a first medium button drops by textBottomBigButtonVSpace.
            nextY = Math.round(nextY - (buttons.size > 0 ? bigBtnSizeY * 0.5f + medBtnSizeY * 0.83f : textBottomBigButtonVSpace));
        }
        btn.setY(nextY);
        btn.atPopUp = true;
        content.addChild(btn);
        btn.setZPos(1002f);
        if (btn.textLabel != null) btn.textLabel.setZPosition(1020f);
        buttons.add(btn);
    }

    @Override
    public void close() {
        for (SimpleButton btn : buttons) btn.close();
        buttons.clear();
        super.close();
    }

    @Override
    public void update() {
        for (SimpleButton btn : buttons) btn.update();
        super.update();
    }
}

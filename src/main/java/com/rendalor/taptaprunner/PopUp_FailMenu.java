/*
 * Builds the menu shown after a failed run: a vertical stack of wide buttons, each with an icon
 * and a caption that shrinks to fit. The buttons sit inside a container that is re-centered
 * vertically once all of them are added. VERSION picks one of two layouts with different colors
 * and icon handling. addButton places each button at the running cursor btn_pos_y and then lowers
 * it, so the order of calls fixes the order on screen. close and update only reach buttons stored
 * in B, which addButton fills.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;

public class PopUp_FailMenu extends SimplePopUp {
    /**
     * Read by prepare and addButton. Only the values 1 and 2 produce any buttons.
     */
    public int VERSION = 2;

    public Node cont = new Node();
    public ArrayList<SimpleButton> B = new ArrayList<>();

    public float med2Big = 1;
    /**
     * Vertical step between button rows. Extra gaps of a quarter step are inserted before "map"
     * and before "back".
     */
    public float btn_pos_y_shift = Consts.SCENE_HEIGHT * 0.07776f * 1.25f;
    public float btn_pos_y = 0;

    @Override
    public void prepare(){
        super.prepare();

        // Ratio used to scale medium-button text metrics up to the big buttons.
        med2Big = bigBtnSizeY / medBtnSizeY;
        if(VERSION == 1) {
            addButton("rate", Locals.getText("BTN_rateUs"), 0x29B6F6);
            if (!Vars.adsDisabled)
                addButton("noads", Locals.getText("BTN_removeAds"), 0x29B6F6);
            addButton("share", Locals.getText("BTN_share"), 0x29B6F6);
            btn_pos_y -= btn_pos_y_shift * 0.250f; btn_pos_y = Math.round(btn_pos_y);
            addButton("map", Locals.getText("BTN_map"), 0x01579B, false, 0.95f, bigBtnSizeY * 0.0075f, null, false);
            btn_pos_y -= btn_pos_y_shift * 0.250f; btn_pos_y = Math.round(btn_pos_y);
            addButton("back", Locals.getText("BTN_back"), 0x84DF1C);
        }
        if(VERSION == 2) {
            addButton("rate", Locals.getText("BTN_rateUs"), 0xFFD600);
            if (!Vars.adsDisabled)
                addButton("noads", Locals.getText("BTN_removeAds"), 0xF3543A, false, 1f, 0, "gui_failpop_ico_noads_a" , false);
            else
                addButton("noads", Locals.getText("BTN_removeAds"), 0xC1C1C1, false, 1f, 0, "gui_failpop_ico_noads_b" , true);
            addButton("share", Locals.getText("BTN_share"), 0x40C4FF);
            btn_pos_y -= btn_pos_y_shift * 0.250f; btn_pos_y = Math.round(btn_pos_y);
            addButton("map", Locals.getText("BTN_map"), 0xF78735, false, 0.95f, bigBtnSizeX * 0.0075f, null, false);
            btn_pos_y -= btn_pos_y_shift * 0.250f; btn_pos_y = Math.round(btn_pos_y);
            addButton("back", Locals.getText("BTN_back"), 0x84DF1C);
        }
        // Shifting the container by half of (final cursor + one step) centers the stack. For
        // example, five buttons with no gaps leave btn_pos_y at -5 steps, so the container moves
        // up 2 steps and the rows land at +2 through -2 steps.
        cont.setY(-0.5f * (btn_pos_y + btn_pos_y_shift));
        content.addChild(cont);

        bgAlphaMax = 0.7f;
    }

    public void addButton(String id, String text, int color){ addButton(id, text, color, false, 1, 0, null, false); }
    public void addButton(String id, String text, int color, boolean important, float scale, float xOffset, String ico, boolean locked){
        SimpleButton btn = new SimpleButton();
        // In VERSION 2 the color goes to the caption. In VERSION 1 the caption is 0xFFFFFF and the
        // color tints the main plate instead.
        btn.prepare("FailMenuPop_" + id, bigBtnSizeX, bigBtnSizeY, "gui_btn_plate_cl_2", "gui_btn_plate_cl_2", med2Big,
                text.toUpperCase(), medBtnTSize * med2Big, medBtnTPosX * med2Big, medBtnTPosY * med2Big, VERSION == 2 ? color : 0xFFFFFF, "Helvetica Bold", true);
        if(VERSION == 1) btn.imgM.setColor(color);
        btn.imgS.setColor(Color.BLACK);
        btn.imgS.setAlpha(0.1f);

        if(btn.textLabel != null){
            // Captions wider than the room beside the icon (button width minus 1.8 button heights)
            // are scaled down, and their y offset is scaled by the same factor. For example, a
            // width of 300 with 240 of room gives scale 0.8.
            float fw = btn.textLabel.calculateAccumulatedFrame().width;
            float mw = bigBtnSizeX - bigBtnSizeY * 1.8f;
            if(fw > mw) {
                btn.textLabel.setScale(mw / fw);
                btn.textLabel.setY(btn.textLabel.getY() * mw / fw);
            }
            // Shifts the caption right by a quarter of the button height, away from the left-side
            // icon.
            btn.textLabel.setX(bigBtnSizeY * 0.25f);
        }

        // The icon texture is either given explicitly or derived from the id, so "share" becomes
        // "gui_failpop_ico_share".
        SpriteNode ic = new SpriteNode(TexturesController.get(ico != null ? ico : ("gui_failpop_ico_" + id)));
        ic.setWidth(bigBtnSizeY);
        ic.setHeight(ic.getWidth());
        ic.setScale(scale);
        ic.setAnchorX(0);
        // The icon is a square as tall as the button, anchored at the button's left edge plus
        // xOffset.
        ic.setX(-0.5f * bigBtnSizeX + xOffset);
        btn.imgM.addChild(ic);

        // Only derived icons are tinted. Explicitly named icons keep their texture colors.
        if(VERSION == 2 && ico == null)
            ic.setColor(color);

        btn.setY(btn_pos_y);
        btn.atPopUp = true;
        if(important){
            btn.important = true;
            btn.importantWithScale = false;
            btn.importantRotationPower = 0.2f;
        }

        cont.addChild(btn);
        btn.setZPos(1002f);
        ic.setZPosition(1300f);
        btn.locked = locked;

        B.add(btn);
        // Lowers the cursor by one row and rounds it, so rows land on whole-unit positions.
        btn_pos_y -= btn_pos_y_shift; btn_pos_y = Math.round(btn_pos_y);
    }

    @Override
    public void close(){
        // Closes every button and empties B before clearing the container and running the
        // superclass teardown.
        for(SimpleButton btn : B)
            btn.close();
        B.clear();
        cont.removeAllChildren();
        super.close();
    }

    @Override
    public void update(){
        for(SimpleButton btn : B)
            btn.update();
        super.update();
    }
}

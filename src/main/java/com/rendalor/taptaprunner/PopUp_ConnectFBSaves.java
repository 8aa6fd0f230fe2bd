/*
 * Builds a text-only connect popup: five localized lines, a "ConnectFB" button and a Later button
 * that sends "AnyPopUpClose", with no reward image. prepare() stacks the lines from the top of the
 * plate and hangs the buttons under the last line. It then clears Vars.waitForFBSavesPopup and
 * calls Saves.push(). update() ticks the buttons before the base popup, and close() closes them
 * before the base close.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Align;

public class PopUp_ConnectFBSaves extends SimplePopUp{
    
    /**
     * All five labels match in colour, size, alignment and regular face; only their texts differ.
     */
    public final SimpleLabel txtA = new SimpleLabel(0x4E6AA2,                                Locals.textSizeF() * 1.0f,     Align.center, "Helvetica");
    public final SimpleLabel txtB = new SimpleLabel(0x4E6AA2,                                Locals.textSizeF() * 1.0f,     Align.center, "Helvetica");
    public final SimpleLabel txtC = new SimpleLabel(0x4E6AA2,                                Locals.textSizeF() * 1.0f,     Align.center, "Helvetica");
    public final SimpleLabel txtD = new SimpleLabel(0x4E6AA2,                                Locals.textSizeF() * 1.0f,     Align.center, "Helvetica");
    public final SimpleLabel txtE = new SimpleLabel(0x4E6AA2,                                 Locals.textSizeF() * 1.0f,     Align.center, "Helvetica");
    
    public final SimpleButton btnConnectFB = new SimpleButton();
    public final SimpleButton btnLater     = new SimpleButton();

    @Override
    public void prepare() {

        super.prepare();
        
        AdsController.resetinterstitialTimer();
        
        // The plate is 0.459 of the scene height tall, shorter than the 0.630 of PopUp_ConnectFB,
        // since there is no reward image to fit.
        setPlate(Consts.SCENE_HEIGHT * 0.450f, Consts.SCENE_HEIGHT * 0.459f);
        setHeader(Locals.getText("DG_FBCONNECTSAVE_header"));
        
        // Big-to-medium height ratio, used to scale the ConnectFB button's image and, with a
        // further 0.85, its text values up from the medium button's.
        float imgRatio = bigBtnSizeY / medBtnSizeY;
        
        btnConnectFB.prepare(    "ConnectFB", bigBtnSizeX, bigBtnSizeY, "popups_btn_fb", "popups_btn_rate_shadow", imgRatio*1.000f,   Locals.getText("DG_FBCONNECT_btnConnect"), 0.475f*imgRatio*0.85f, 0.0f*imgRatio*0.85f, medBtnTPosY*imgRatio*0.85f, 0xFFFFFF, "Helvetica",true);
        btnLater.prepare(        "AnyPopUpClose",   medBtnSizeX,    medBtnSizeY  , "popups_btn_later",       "popups_btn_continue_shadow",       1.000f,   Locals.getText("DG_FBCONNECT_btnLater"), 0.475f, 0, medBtnTPosY, 0xFFFFFF, "Helvetica",true);
        
        txtA.setText(Locals.getText("DG_FBCONNECTSAVE_messageA"));
        txtB.setText(Locals.getText("DG_FBCONNECTSAVE_messageB"));
        txtC.setText(Locals.getText("DG_FBCONNECTSAVE_messageC"));
        txtD.setText(Locals.getText("DG_FBCONNECTSAVE_messageD"));
        txtE.setText(Locals.getText("DG_FBCONNECTSAVE_messageE"));
        
        // Each line sits one textVSpace below the one before, starting textTopVSpace under the
        // popup's top half and rounded to whole units; since each call reads the previous label's
        // Y, reordering them would use a stale value.
        txtA.setY(Math.round((this.height * 0.5f) - textTopVSpace));
        txtB.setY(Math.round((txtA.getY()- textVSpace)));
        txtC.setY(Math.round(txtB.getY() - textVSpace));
        txtD.setY(Math.round(txtC.getY() - textVSpace));
        txtE.setY(Math.round(txtD.getY() - textVSpace));
        
        // ConnectFB is placed textBottomBigButtonVSpace under txtE, and Later one big-button
        // height plus 0.33 medium heights lower, so adding text lines pushes both buttons down
        // together.
        btnConnectFB.setY(txtE.getY() - textBottomBigButtonVSpace);
        btnLater.setY(btnConnectFB.getY() - bigBtnSizeY - medBtnSizeY*0.33f);
        btnConnectFB.atPopUp = true;
        btnLater.atPopUp = true;
        
        this.btnConnectFB.important = true;
        this.btnConnectFB.importantWithScale = false;
        this.btnConnectFB.importantRotationPower = 0.2f;
        
        content.addChild(txtA);
        content.addChild(txtB);
        content.addChild(txtC);
        content.addChild(txtD);
        content.addChild(txtE);
        content.addChild(btnLater);
        content.addChild(btnConnectFB);
        
        // Buttons are at 1002 and every label, including the buttons' own text, at 1020, so text
        // is drawn above the button images.
        this.btnLater.setZPos(1002f);
        this.btnConnectFB.setZPos(1002f);
        this.btnLater.textLabel.setZPosition(1020f);
        this.btnConnectFB.textLabel.setZPosition(1020f);
        
        txtA.setZPosition(1020f);
        txtB.setZPosition(1020f);
        txtC.setZPosition(1020f);
        txtD.setZPosition(1020f);
        txtE.setZPosition(1020f);
        
        // The flag is cleared once the popup is built, and Saves.push() is called after it.
        Vars.waitForFBSavesPopup = false;
        
        Saves.push();
    }
    
    @Override
    public void close() {
        
        btnConnectFB.close();
        btnLater.close();
        
        super.close();
    }
    
    @Override
    public void update() {
        
        btnConnectFB.update();
        btnLater.update();
        
        super.update();
    }
}

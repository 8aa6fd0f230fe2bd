/*
 * Builds a popup that offers the player a choice between a "ConnectFB" button and a Later button
 * that sends "AnyPopUpClose", and shows five localized lines and a pet reward picture. prepare()
 * lays the elements out from the top down, and each Y comes from the element above it. It then
 * clears Vars.waitForFBPopup and calls Saves.push(). update() ticks both buttons before the base
 * popup does, and close() removes what prepare() attached so the same instance can be prepared
 * again.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Align;

public class PopUp_ConnectFB extends SimplePopUp{
    
    /**
     * The five labels share colour and alignment; txtA alone uses the bold face, and txtE is two
     * thirds the base text size.
     */
    public final SimpleLabel txtA = new SimpleLabel(0x4E6AA2,                                Locals.textSizeF() * 1.0f,     Align.center, "Helvetica Bold");
    public final SimpleLabel txtB = new SimpleLabel(0x4E6AA2,                                Locals.textSizeF() * 1.0f,     Align.center, "Helvetica");
    public final SimpleLabel txtC = new SimpleLabel(0x4E6AA2,                                Locals.textSizeF() * 1.0f,     Align.center, "Helvetica");
    public final SimpleLabel txtD = new SimpleLabel(0x4E6AA2,                                Locals.textSizeF() * 1.0f,     Align.center, "Helvetica");
    public final SimpleLabel txtE = new SimpleLabel(0x4E6AA2,                                Locals.textSizeF() * 0.66f,     Align.center, "Helvetica");
    
    public final SimpleButton btnConnectFB = new SimpleButton();
    public final SimpleButton btnLater     = new SimpleButton();
    
    public final SpriteNode petReward = new SpriteNode();

    @Override
    public void prepare() {

        super.prepare();
        
        AdsController.resetinterstitialTimer();
        
        CrossPromoController.waitForBanner = false;
        
        setPlate(Consts.SCENE_HEIGHT * 0.450f, Consts.SCENE_HEIGHT * 0.630f);
        setHeader(Locals.getText("DG_FBCONNECT_header"));
        
        // Ratio of big to medium button height; the ConnectFB button's image scale and text values
        // are the medium ones multiplied by it, and the text values also by 0.85, so its label
        // grows with the larger button.
        float imgRatio = bigBtnSizeY / medBtnSizeY;
        
        btnConnectFB.prepare(    "ConnectFB", bigBtnSizeX, bigBtnSizeY, "popups_btn_fb", "popups_btn_rate_shadow", imgRatio*1.000f,   Locals.getText("DG_FBCONNECT_btnConnect"), 0.475f*imgRatio*0.85f, 0.0f*imgRatio*0.85f, medBtnTPosY*imgRatio*0.85f, 0xFFFFFF, "Helvetica",true);
        btnLater.prepare(        "AnyPopUpClose",   medBtnSizeX,    medBtnSizeY  , "popups_btn_later",       "popups_btn_continue_shadow",       1.000f,   Locals.getText("DG_FBCONNECT_btnLater"), 0.475f, 0, medBtnTPosY, 0xFFFFFF, "Helvetica",true);
        
        // The pet icon is square, 0.159 of the scene height per side; its description label is
        // created anew on every prepare() and hung 0.528 of that width (0.66 × 0.8) below the
        // icon's centre.
        petReward.set("popups_fb_reward_pet");
        petReward.setWidth(Consts.SCENE_HEIGHT * 0.1590f);
        petReward.setHeight(petReward.getWidth());
        
        SimpleLabel txtRewardDesc = new SimpleLabel( 0x90A4AE,             0.60f,           Align.center, "Helvetica" );
        txtRewardDesc.setText(Locals.getText("DG_FBCONNECT_reward"));
        txtRewardDesc.setY(-petReward.getWidth() * 0.66f * 0.8f);
        petReward.addChild(txtRewardDesc);
        
        txtA.setText(Locals.getText("DG_FBCONNECT_messageA"));
        txtB.setText(Locals.getText("DG_FBCONNECT_messageB"));
        txtC.setText(Locals.getText("DG_FBCONNECT_messageC"));
        txtD.setText(Locals.getText("DG_FBCONNECT_messageD"));
        txtE.setText(Locals.getText("DG_FBCONNECT_messageE"));
        
        // txtA sits textTopVSpace below the popup's top half, and each following line one
        // textVSpace lower, rounded to whole units; each Y reads the label above it, so these
        // calls must keep this order.
        txtA.setY(Math.round((this.height * 0.5f) - textTopVSpace));
        txtB.setY(Math.round((txtA.getY()- textVSpace)));
        txtC.setY(Math.round(txtB.getY() - textVSpace));
        txtD.setY(Math.round(txtC.getY() - textVSpace));
        // The pet is spaced from txtC but the buttons from txtD, so changing textVSpace moves the
        // buttons one step more than the pet.
        petReward.setY(txtC.getY() - medBtnSizeY*2.4f);
        
        btnConnectFB.setY(txtD.getY() - bigBtnSizeY - medBtnSizeY*3.1f);
        // Later sits one big-button height plus a third of a medium height below ConnectFB, and
        // txtE is placed 0.9 big-button heights under Later, so moving ConnectFB shifts both of
        // them.
        btnLater.setY(btnConnectFB.getY() - bigBtnSizeY - medBtnSizeY*0.33f);
        btnConnectFB.atPopUp = true;
        btnLater.atPopUp = true;
        
        txtE.setY(btnLater.getY() - bigBtnSizeY * 0.9f);
        
        // Only ConnectFB is marked important here, with rotation strength 0.2 and no scaling.
        this.btnConnectFB.important = true;
        this.btnConnectFB.importantWithScale = false;
        this.btnConnectFB.importantRotationPower = 0.2f;
        
        content.addChild(petReward);
        content.addChild(txtA);
        content.addChild(txtB);
        content.addChild(txtC);
        content.addChild(txtD);
        content.addChild(btnLater);
        content.addChild(btnConnectFB);
        content.addChild(txtE);
        
        // Draw order: pet 1001, buttons 1002, and all text, button labels included, at 1020, so
        // text shows over the buttons and the buttons over the pet.
        this.btnLater.setZPos(1002f);
        this.btnConnectFB.setZPos(1002f);
        this.btnLater.textLabel.setZPosition(1020f);
        this.btnConnectFB.textLabel.setZPosition(1020f);
        
        txtA.setZPosition(1020f);
        txtB.setZPosition(1020f);
        txtC.setZPosition(1020f);
        txtD.setZPosition(1020f);
        txtE.setZPosition(1020f);
        petReward.setZPosition(1001f);
        txtRewardDesc.setZPosition(1020f);
        
        // The flag is cleared after the layout, and Saves.push() comes last so it runs after this
        // change.
        Vars.waitForFBPopup = false;
        
        Saves.push();
    }
    
    @Override
    public void close() {
        
        // Drops the description label that prepare() hung on the pet; without this, a second
        // prepare() would stack a second label on it.
        petReward.removeAllChildren();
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

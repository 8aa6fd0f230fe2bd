/*
 * Builds a popup that invites friends, with localized text, a snail reward picture, an invite
 * button that sends "ConnectFB" and a Later button that sends "AnyPopUpClose". prepare() lays the
 * elements out from the top down, taking each Y from an earlier element, and then calls
 * Saves.push(). update() ticks both buttons before the base popup, and close() closes them before
 * the base close.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Align;

public class PopUp_InviteFriendsFB extends SimplePopUp{
    
    public final SimpleLabel txtA = new SimpleLabel(0x4E6AA2,                                Locals.textSizeF() * 1.0f,     Align.center, "Helvetica Bold");
    public final SimpleLabel txtB = new SimpleLabel(0x4E6AA2,                                Locals.textSizeF() * 1.0f,     Align.center, "Helvetica");
    public final SimpleLabel txtC = new SimpleLabel(0x4E6AA2,                                Locals.textSizeF() * 1.0f,     Align.center, "Helvetica");
    
    public final SimpleButton btnConnectFB = new SimpleButton();
    public final SimpleButton btnLater     = new SimpleButton();
    
    public final SpriteNode reward = new SpriteNode();

    @Override
    public void prepare() {

        super.prepare();
        
        AdsController.resetinterstitialTimer();
        
        setPlate(Consts.SCENE_HEIGHT * 0.450f, Consts.SCENE_HEIGHT * 0.555f);
        setHeader(Locals.getText("DG_FBINVITE_header"));
        
        float imgRatio = bigBtnSizeY / medBtnSizeY;
        
        // The invite button uses the "ConnectFB" action with its own image and text; its scale and
        // text values are the medium ones multiplied by imgRatio, and the text values also by
        // 0.85.
        btnConnectFB.prepare(    "ConnectFB", bigBtnSizeX, bigBtnSizeY, "popups_btn_fb_invite", "popups_btn_rate_shadow", imgRatio*1.000f, Locals.getText("DG_FBINVITE_btnInvite"), 0.475f*imgRatio*0.85f, 0.0f*imgRatio*0.85f, medBtnTPosY*imgRatio*0.85f, 0xFFFFFF, "Helvetica", true);
        btnLater.prepare(        "AnyPopUpClose",   medBtnSizeX,    medBtnSizeY  , "popups_btn_later",      "popups_btn_continue_shadow",       1.000f, Locals.getText("DG_FBINVITE_btnLater"), 0.475f, 0, medBtnTPosY, 0xFFFFFF, "Helvetica", true);
        
        // Height is fixed at 0.159 of the scene height, and width follows the image's original
        // aspect: a 300×150 original gets a width twice its height.
        reward.set("popups_reward_snail");
        reward.setHeight(Consts.SCENE_HEIGHT * 0.1590f);
        reward.setWidth(reward.getHeight() * reward.originalWidth / reward.originalHeight);
        
        txtA.setText(Locals.getText("DG_FBINVITE_messageA"));
        txtB.setText(Locals.getText("DG_FBINVITE_messageB"));
        txtC.setText(Locals.getText("DG_FBINVITE_messageC"));
        
        // Lines step down by textVSpace from textTopVSpace under the popup's top half; each reads
        // the previous label's Y, so the order matters.
        txtA.setY(Math.round((this.height * 0.5) - textTopVSpace));
        txtB.setY(Math.round((txtA.getY()- textVSpace)));
        txtC.setY(Math.round(txtB.getY() - textVSpace));
        // The reward hangs 2.6 medium heights below txtB. ConnectFB is anchored to txtC, one big
        // height plus 3.06 medium heights lower, and Later goes below ConnectFB.
        reward.setY(txtB.getY() - medBtnSizeY*2.6f);
        
        btnConnectFB.setY(txtC.getY() - bigBtnSizeY - medBtnSizeY*3.06f);
        btnLater.setY(btnConnectFB.getY() - bigBtnSizeY - medBtnSizeY*0.33f);
        btnConnectFB.atPopUp = true;
        btnLater.atPopUp = true;
        
        this.btnConnectFB.important = true;
        this.btnConnectFB.importantWithScale = false;
        this.btnConnectFB.importantRotationPower = 0.2f;
        
        content.addChild(reward);
        content.addChild(txtA);
        content.addChild(txtB);
        content.addChild(txtC);

        content.addChild(btnLater);
        content.addChild(btnConnectFB);
        
        // Buttons at 1002 and their labels and the text at 1020, with the reward at 1001 beneath
        // them.
        this.btnLater.setZPos(1002f);
        this.btnConnectFB.setZPos(1002f);
        this.btnLater.textLabel.setZPosition(1020f);
        this.btnConnectFB.textLabel.setZPosition(1020f);
        
        txtA.setZPosition(1020f);
        txtB.setZPosition(1020f);
        txtC.setZPosition(1020f);

        reward.setZPosition(1001f);
        
        Saves.push();
    }
    
    @Override
    public void close() {
        
        reward.removeAllChildren();
        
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

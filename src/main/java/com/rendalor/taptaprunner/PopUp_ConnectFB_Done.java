/*
 * Shows a confirmation once an account is connected. prepare() reports the connection to
 * Statistic, calls RunersController.buyRuner(9) and Saves.push(), and shows the pet reward with a
 * check badge. dropContinueBtn() is called and no buttons of its own are made. update() counts
 * down and then pops the badge in with a sound, and close() removes the children that prepare()
 * put on the pet.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Align;

public class PopUp_ConnectFB_Done extends SimplePopUp{

    public final SimpleLabel txtA = new SimpleLabel(0x4E6AA2,                                Locals.textSizeF() * 1.0f,     Align.center, "Helvetica Bold");
    public final SimpleLabel txtB = new SimpleLabel(0x4E6AA2,                                Locals.textSizeF() * 1.0f,     Align.center, "Helvetica");
    public final SimpleLabel txtC = new SimpleLabel(0x4E6AA2,                                Locals.textSizeF() * 1.0f,     Align.center, "Helvetica");
    
    public final SpriteNode petReward = new SpriteNode();
    public final SpriteNode petRewardOK = new SpriteNode();
    /**
     * Updates left before the check badge appears; it is decremented once per update().
     */
    public int petRewardOKCounter = 30;

    @Override
    public void prepare() {

        super.prepare();
        
        AdsController.resetinterstitialTimer();
        
        Statistic.insctance.facebookConnected();
        
        CrossPromoController.waitForBanner = false;
        
        setPlate(Consts.SCENE_HEIGHT * 0.450f, Consts.SCENE_HEIGHT * 0.450f);
        setHeader(Locals.getText("DG_FBDONE_header"));
        
        dropContinueBtn();

        petReward.set("popups_fb_reward_pet");
        petReward.setWidth(Consts.SCENE_HEIGHT * 0.1590f);
        petReward.setHeight(petReward.getWidth());

        petRewardOK.set("gui_game_ok");
        // The badge is 0.48 of the pet's width, offset right and down by 0.45 of its own width. It
        // starts hidden at a tenth of its scale so update() can grow it.
        petRewardOK.setWidth(petReward.getWidth() * 0.60f * 0.80f);
        petRewardOK.setHeight(petRewardOK.getWidth());
        petRewardOK.setX(petRewardOK.getWidth() * 0.45f);
        petRewardOK.setY(-petRewardOK.getWidth() * 0.45f);
        petReward.addChild(petRewardOK);
        petRewardOK.setHidden(true);
        petRewardOK.setScaleX(0.1f);
        petRewardOK.setScaleY(0.1f);
        
        SimpleLabel txtRewardDesc = new SimpleLabel( 0x90A4AE,  0.60f,  Align.center, "Helvetica" );
        txtRewardDesc.setText(Locals.getText("DG_FBDONE_reward"));
        txtRewardDesc.setY(-petReward.getWidth() * 0.66f * 0.80f);
        petReward.addChild(txtRewardDesc);
        
        txtA.setText(Locals.getText("DG_FBDONE_messageA"));
        txtB.setText(Locals.getText("DG_FBDONE_messageB"));
        txtC.setText(Locals.getText("DG_FBDONE_messageC"));
        
        // txtC follows txtB, but the pet is placed 2.415 medium-button heights below txtB, counted
        // from the second line rather than the last.
        txtA.setY(Math.round((this.height * 0.5) - textTopVSpace));
        txtB.setY(Math.round((txtA.getY()- textVSpace)));
        txtC.setY(Math.round((txtB.getY()- textVSpace)));
        petReward.setY(txtB.getY() - medBtnSizeY*2.415f);

        content.addChild(petReward);
        content.addChild(txtA);
        content.addChild(txtB);
        content.addChild(txtC);
        
        txtA.setZPosition(1020f);
        txtB.setZPosition(1020f);
        txtC.setZPosition(1020f);

        // Pet 1001, badge 1003 above it, and text 1020 on top.
        petReward.setZPosition(1001f);
        petRewardOK.setZPosition(1003f);
        txtRewardDesc.setZPosition(1020f);
        
        RunersController.buyRuner(9);
        
        Saves.push();
    }
    
    @Override
    public void close() {
        
        // Removes the badge and the description label from the pet; prepare() attaches the badge
        // again and creates a new label each time.
        petReward.removeAllChildren();
        
        super.close();
    }
    
    @Override
    public void update() {

        // From 30, the pre-decrement makes the badge show on the 31st update, and the hidden check
        // plays the sound only once. Scale then halves its distance to 1 on each update: 0.1,
        // 0.55, 0.775, 0.8875 …, and Y copies X to keep it uniform.
        if((--petRewardOKCounter) < 0) {
            
            if(petRewardOK.getHidden())
                AudioController.playSound("star_coloured");
            
            petRewardOK.setHidden(false);
            petRewardOK.setScaleX((petRewardOK.getScaleX() + 1) * 0.5f);
            petRewardOK.setScaleY(petRewardOK.getScaleX());
            
        }
            
        super.update();
    }
}

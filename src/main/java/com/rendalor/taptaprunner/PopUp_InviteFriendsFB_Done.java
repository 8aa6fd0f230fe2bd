/*
 * Builds a popup for the friend ids in FacebookController.newFriendsRewardWait. It lays out one
 * avatar per id in a centred row, and shows a snail reward with a "+N" badge for the list size and
 * singular or plural text. dropContinueBtn() is called and no buttons are made; update() pops the
 * badge in after a countdown. close() closes the avatars and resets what prepare() built so the
 * instance can be prepared again.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class PopUp_InviteFriendsFB_Done extends SimplePopUp{
    
    public final SimpleLabel txtA = new SimpleLabel( 0x4E6AA2,    Locals.textSizeF() * 1.0f,     Align.center, "Helvetica Bold");
    public final SimpleLabel txtB = new SimpleLabel( 0x4E6AA2,    Locals.textSizeF() * 1.0f,     Align.center, "Helvetica Bold");
    public final SimpleLabel txtC = new SimpleLabel( 0x4E6AA2,    Locals.textSizeF() * 1.0f,     Align.center, "Helvetica Bold");
    
    public final SpriteNode reward = new SpriteNode();
    public final SpriteNode num = new SpriteNode();
    
    /**
     * Updates left before the badge appears; close() puts it back to 30.
     */
    public int numCounter = 30;
    /**
     * Avatars created in prepare(); the list's current size gives each new avatar its index for X
     * and Z.
     */
    public final ArrayList<PlayerAvatar> avatars = new ArrayList<PlayerAvatar>();

    @Override
    public void prepare() {

        super.prepare();
        
        AdsController.resetinterstitialTimer();
        
        setPlate(Consts.SCENE_HEIGHT * 0.450f, Consts.SCENE_HEIGHT * 0.58f);
        setHeader(Locals.getText("DG_FBINVITEDONE_header"));
        
        dropContinueBtn();
        
        // A list with zero or one id gets the singular texts, and a longer one the plural texts.
        if(FacebookController.newFriendsRewardWait.size() <= 1) {
            txtA.setText(Locals.getText("DG_FBINVITEDONE_messageA_single"));
            txtB.setText(Locals.getText("DG_FBINVITEDONE_messageB_single"));
            txtC.setText(Locals.getText("DG_FBINVITEDONE_messageC_single"));
        } else {
            txtA.setText(Locals.getText("DG_FBINVITEDONE_messageA_plural"));
            txtB.setText(Locals.getText("DG_FBINVITEDONE_messageB_plural"));
            txtC.setText(Locals.getText("DG_FBINVITEDONE_messageC_plural"));
        }

        // Row width is 0.36 of the scene height times (1 − 1/n). For n = 3 this is 0.24H with
        // xStep 0.12H, and after centring the avatars sit at −0.12H, 0 and 0.12H. For n = 1 the
        // width is 0 and the avatar stays at X 0. For n = 0 the loop does not run, so the value
        // goes unused.
        final float xAreaWidth = Consts.SCENE_HEIGHT * 0.450f * 0.80f * (1.0f - (1.0f / (float)FacebookController.newFriendsRewardWait.size()));
        float xStep = 0;
        if(FacebookController.newFriendsRewardWait.size() > 1)
            xStep = xAreaWidth / (float)(FacebookController.newFriendsRewardWait.size() - 1);
                
        for(int f=0; f<FacebookController.newFriendsRewardWait.size(); ++f) {
            
            String friend_id = FacebookController.newFriendsRewardWait.get(f);
            
            PlayerAvatar friend_avatar = new PlayerAvatar();
            friend_avatar.prepare(friend_id);
            friend_avatar.setX(avatars.size() * xStep);
            
            if(FacebookController.newFriendsRewardWait.size() > 1)
                friend_avatar.setX(friend_avatar.getX() - (0.5f * xAreaWidth));
            
            friend_avatar.setY(Consts.SCENE_HEIGHT * 0.08f);
            friend_avatar.setSize(Consts.SCENE_HEIGHT * 0.10f);
            // Z rises with the index, so each later avatar draws over the one before it.
            friend_avatar.setZ(1030 + avatars.size(), 0.1f);
            
            avatars.add(friend_avatar);
            content.addChild(friend_avatar);
        }

        reward.set("popups_reward_snail");
        reward.setHeight(Consts.SCENE_HEIGHT * 0.1590f);
        // Width keeps the texture region's aspect ratio at the fixed height of 0.159 of the scene
        // height.
        reward.setWidth((reward.getHeight() * reward.getTexture().getRegionWidth()) / reward.getTexture().getRegionHeight() );

        num.set("gui_shop_got_ach_b");
        num.setWidth(reward.getHeight() * 0.54f);
        // Badge width is 0.54 of the reward's height, with its height from the region's aspect; it
        // is offset right and down by half its width.
        num.setHeight( (num.getWidth() * num.getTexture().getRegionHeight()) / num.getTexture().getRegionWidth() );
        num.setX(num.getWidth() * 0.50f);
        num.setY(-num.getWidth() * 0.50f);
        reward.addChild(num);
        
        SimpleLabel txtNum = new SimpleLabel(0xFFFFFF, 1.35f,  Align.center,  "Helvetica Bold");
        txtNum.addY(-18);
        // Shows the list size, e.g. "+3" for three ids.
        txtNum.setText("+" + FacebookController.newFriendsRewardWait.size());
        num.addChild(txtNum);
        
        // The badge starts hidden at a tenth of its scale, and update() reveals and grows it.
        num.setHidden(true);
        num.setScaleX(0.1f);
        num.setScaleY(0.1f);

        txtA.setY(Math.round((height * 0.5) - textTopVSpace));
        txtB.setY(Math.round((txtA.getY()- textVSpace)));
        // txtC and the reward are placed at fixed heights just below the centre, not from txtB,
        // which leaves room for the avatar row at 0.08 of the scene height.
        txtC.setY(Math.round(-Consts.SCENE_HEIGHT * 0.025f));
        reward.setY(-medBtnSizeY * 2.275f);
        
        content.addChild(reward);
        content.addChild(txtA);
        content.addChild(txtB);
        content.addChild(txtC);
        
        txtA.setZPosition(1020f);
        txtB.setZPosition(1020f);
        txtC.setZPosition(1020f);

        // Reward 1001, badge 1003 and its count 1004, so the number draws over the badge.
        reward.setZPosition(1001f);
        num.setZPosition(1003f);
        txtNum.setZPosition(1004f);
        
        Saves.push();
    }
    
    @Override
    public void close() {
        
        // Avatars are closed and the list emptied, so the next prepare() starts indexing at zero;
        // the badge waits its 30 updates again.
        for(int f=0; f < avatars.size(); ++f) {
            avatars.get(f).close();
        }
                
        avatars.clear();
        numCounter = 30;
        
        num.removeAllChildren();
        reward.removeAllChildren();
        
        super.close();
    }
    
    @Override
    public void update() {
        
        // After 30 updates the badge appears and the sound plays once. Its scale then moves
        // halfway to 0.8 on each update: 0.1, 0.45, 0.625, 0.7125 …, so it settles at 0.8, not
        // full size.
        if((--numCounter) < 0) {
            
            if(num.getHidden())
                AudioController.playSound("star_coloured");
            
            num.setHidden(false);
            num.setScaleX((num.getScaleX() + 0.80f) * 0.5f);
            num.setScaleY(num.getScaleX());
        }

        super.update();
    }
}

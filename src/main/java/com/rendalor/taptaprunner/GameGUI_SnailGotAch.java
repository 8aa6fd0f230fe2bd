/*
 * A panel that announces snails just gained: it slides in from the left, shows a growing "+N"
 * badge, then slides back out. prepare builds the sprites and reports the gain to the snails shop.
 * update runs once per frame and drives everything from showCounter. Until showTime it eases
 * toward showX; after that it decides once whether to offer another reward video or hide the shop,
 * then eases toward hideX until the game GUI removes it. The static shownFromVideoInARow is shared
 * by all instances and limits back-to-back video offers.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class GameGUI_SnailGotAch extends Node {

    public final float showX;
    public float hideX;
    public float Y;
    public int showCounter;
    public final int showTime;
    public final int showTimeNum;
    public boolean closed;

    public final SpriteNode bg;
    public final SpriteNode num;

    public boolean onHide;
    public boolean fromVideo;

    public int snailsNum;

    public GameGUI_SnailGotAch(){
        this.showX = 0;
        // Off-screen start and end position, recomputed in resize along with Y.
        this.hideX = -Consts.SCREEN_SAFE_AREA_CENTER_X-Consts.GUI_GAME_TOPPANEL_HEIGHT*2.5f;
        this.Y = Consts.SCREEN_SAFE_AREA_CENTER_Y-Consts.GUI_GAME_TOPPANEL_HEIGHT*1.5f-Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT;
        this.showCounter = 0;
        // showTime and showTimeNum are frame counts measured by showCounter in update.
        this.showTime = 120;
        this.showTimeNum = 45;

        this.closed = false;

        this.bg = new SpriteNode();
        this.num = new SpriteNode();

        this.onHide = false;

        this.fromVideo = false;

        this.snailsNum = 0;
    }

    public void prepare(int snailsNum, boolean fromVideo){
        if(Vars.game==null) return;

        this.fromVideo =fromVideo;

        this.snailsNum =snailsNum;

        this.showCounter = 0;
        this.closed = false;
        this.setX(this.hideX);
        GameGUI_SnailsShop shop = Vars.game.gui.snailsShop;
        // While the shop is open, the panel lines up with the shop's first buy button instead of
        // the default Y.
        this.setY(shop.active ? shop.btnBuy1.showPosY : this.Y);

        this.bg.set("gui_shop_got_ach_a");
        // The background is square, 1.5 times larger while the shop is open.
        this.bg.setWidth(Consts.GUI_GAME_TOPPANEL_HEIGHT*2*(Vars.game.gui.snailsShop.active ? 1.5f: 1f));
        this.bg.setHeight(this.bg.getWidth());
        this.addChild(this.bg);

        this.num.set("gui_shop_got_ach_b");
        this.num.setWidth(this.bg.getWidth()*0.54f);
        // Keeps the sprite's original aspect ratio at the new width.
        this.num.setHeight(this.num.getWidth()*this.num.originalHeight/this.num.originalWidth);
        this.num.setX(this.num.getWidth()*0.5f);
        this.num.setY(-this.num.getWidth()*0.5f);
        this.addChild(this.num);

        SimpleLabel label = new SimpleLabel(0xFFFFFF, Vars.game.gui.snailsShop.active ? 1.35f : 0.9f, 1, "Helvetica Bold", true);
        label.setText("+"+snailsNum);
        label.setY(-label.getHeight()*0.5f);
        this.num.addChild(label);
        // The badge starts hidden at scale 0.1; update reveals and grows it.
        this.num.setHidden(true);
        this.num.setScaleX(0.1f);
        this.num.setScaleY(0.1f);

        this.bg.setZPosition(400);
        this.num.setZPosition(402);
        label.setZPosition(403);

        Vars.game.gui.snailsShop.snailsGot(snailsNum, fromVideo);
    }

    public void close(){
        this.removeAllChildren();
        this.closed = true;
    }

    @Override
    public void resize(int w, int h){
        this.hideX =-Consts.SCREEN_SAFE_AREA_CENTER_X-Consts.GUI_GAME_TOPPANEL_HEIGHT*2.5f;
        this.Y = (Consts.SCREEN_SAFE_AREA_CENTER_Y-Consts.GUI_GAME_TOPPANEL_HEIGHT*1.5f-Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT);
        if(Vars.game==null) return;
        GameGUI_SnailsShop shop = Vars.game.gui.snailsShop;
        this.setY(shop.active ? shop.btnBuy1.showPosY : this.Y);
    }

    /**
     * Counts video offers made in a row across all instances; reset to 0 when the shop is hidden
     * instead.
     */
    public static int shownFromVideoInARow = 0;

    public void update(){
        if(Vars.game==null) return;
        if(this.closed) return;
        this.showCounter++;

        if(this.showCounter>=this.showTimeNum) {
            // The sound plays only on the exact frame showTimeNum, although the badge keeps
            // growing on later frames.
            if(this.showCounter==this.showTimeNum) AudioController.playSound("snail_got");
            this.num.setHidden(false);
            // Each frame halves the gap to scale 1: 0.1, then 0.55, then 0.775, approaching but
            // never reaching 1.
            this.num.setScaleX((this.num.getScaleX()+1)*0.5f);
            this.num.setScaleY(this.num.getScaleX());
        }

        if(this.showCounter<this.showTime) this.setX((this.getX()*Consts.GUI_TWEEN_POWER+this.showX)*Consts.GUI_TWEEN_F);
        else {
            // onHide makes this branch run only on the first frame at or after showTime.
            if(!this.onHide){
                this.onHide = true;
                // A video is offered only if the in-a-row limit is not reached, the gain came from
                // a video, and an ad is ready.
                boolean video = shownFromVideoInARow<Consts.SHOP_SNAILS_VIDEO_INAROW && this.fromVideo && AdsService.instance.rewardVideoIsReady();
                if(!Consts.SHOP_SNAILS_VIDEO_SECOND_FOR_DOUBLE && shownFromVideoInARow<=0 && this.snailsNum >Consts.SHOP_SNAILS_FREE) video = false;
                if(video) {
                    shownFromVideoInARow++;
                    PopUp_VideoAgain popUp = new PopUp_VideoAgain();
                    // The follow-up popup offers this gain plus the fixed second-video bonus.
                    popUp.reward_value = this.snailsNum + Consts.SHOP_SNAILS_VIDEO_SECOND_BONUS;
                    Vars.index.dropPopUp(popUp);
                } else {
                    Vars.game.gui.snailsShop.hide(true);
                    shownFromVideoInARow = 0;
                }
            }
            this.setX((this.getX()*Consts.GUI_TWEEN_POWER+this.hideX)*Consts.GUI_TWEEN_F);
            // Removal waits until the eased position is within 1 unit of hideX.
            if(Math.abs(this.getX()-this.hideX)<1f && Vars.game!=null) Vars.game.gui.remSnailAch();
        }
    }


}

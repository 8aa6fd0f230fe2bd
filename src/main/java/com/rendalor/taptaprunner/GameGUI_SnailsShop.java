/*
 * Runs the snail shop overlay on the fail screen: it builds a header, back, two paid and one free
 * (AD-marked) button with count popups above them, and animates them in and out. show() lazily
 * builds the nodes and starts a countdown that update() ticks down before atShowStart() makes the
 * panel active; hide() starts a second countdown on the same waitCounter, after which the fail
 * buttons are restored and the header fades out. While active, update() drives the buttons, keeps
 * popups pinned above them and fills prices once billing supplies them. resize() repeats
 * prepare()'s layout maths without rebuilding, and close() releases everything so the next show()
 * rebuilds it.
 */
package com.rendalor.taptaprunner;

public class GameGUI_SnailsShop extends Node{
  public boolean active = false;
  public boolean prepared = false;
  /**
   * Static flag, set by show() and cleared by hide() even when hide() returns early, so it
   * reflects the last request rather than the animation state.
   */
  public static boolean shown = false;
  
  public SimpleButton btnBack;
  public SimpleButton btnBuy1, btnBuy2, btnFree;
  public SpriteNode popupBuy1, popupBuy2, popupFree;
  public final SimpleLabel popLBuy1 = new SimpleLabel(0x4E6AA2, 1.7f, 8, "Helvetica Light");
  public final SimpleLabel popLBuy2 = new SimpleLabel(0x4E6AA2, 1.7f, 8, "Helvetica Light");
  public final SimpleLabel popLFree = new SimpleLabel(0x4E6AA2, 1.7f, 8, "Helvetica Light");
  
  public final SpriteNode popupFreeDRBadge_Bg = new SpriteNode();
  public final SimpleLabel popupFreeDRBadge_Text = new SimpleLabel(0xFFFFFF, 0.43f, 1, "Helvetica Bold");
  
  public Node btns;
  public final SimpleLabel header = new SimpleLabel(0xFFFFFF, 2f, 1, "Helvetica");
  
  /**
   * Number of update() ticks show() and a non-immediate hide() wait before acting.
   */
  public final int waitTime = 15;
  public boolean waitForShow = false;
  public boolean waitForHide = false;
  /**
   * Shared by the show and hide countdowns; a show or hide started while the other is counting
   * overwrites it.
   */
  public int waitCounter = 0;
  /**
   * Set once the hide countdown ends; from then on update() fades the header out instead of in.
   */
  public boolean onHide = false;
  
  /**
   * Stored by show() and read by atShowStart(): when true the panel opens with an empty header and
   * no buttons shown.
   */
  public boolean isEmpty = false;
  /**
   * Latched once both billing prices have been copied onto the buy buttons, so later checks skip
   * the copy.
   */
  public boolean pricesWasSet = false;
  
  //constructor
  public GameGUI_SnailsShop(){
    
  }
  
  /**
   * Builds every child node once; callers may invoke it repeatedly because of the prepared guard,
   * and close() clears that flag so it builds again.
   */
  private void prepare(){
    if (prepared) return;
    
    btns = Pools.nodePool.obtain();
    btnBack = new SimpleButton();
    
    btnBuy1 = new SimpleButton();
    btnBuy2 = new SimpleButton();
    btnFree = new SimpleButton();
    
    // Layout: baseY sits midway between banner and panel bottom, lifted by 0.4 button sizes;
    // yPadding is 30% of the leftover safe height, e.g. safe area 1000, banner 100 and panel 600
    // give (900 - 600) * 0.3 = 90.
    float bannerYPadding = Consts.GAME_BOTTOM_ADS_HEIGHT_CURRENT();
    float baseY = bannerYPadding * 0.5f;
    baseY -= (Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT) * 0.5f;
    baseY += Consts.BTN_L_SIZE * 0.4f;
    
    float safeAreaHeight = Consts.SCREEN_SAFE_AREA_HEIGHT - bannerYPadding;
    float shopHeight = Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT;
    float yPadding = safeAreaHeight - shopHeight;
    
    yPadding *= 0.30f;
    
    
    popupBuy1 = new SpriteNode();
    popupBuy2 = new SpriteNode();
    popupFree = new SpriteNode();
    
    
    // Starts one scene width to the right, off screen, until atShowStart() moves it to x = 0.
    setX(Consts.SCENE_WIDTH);
    setZPosition(150);
    btns.setZPosition(150);
    
    // -------- initiate elements -------- //
    header.setY(baseY+yPadding-Consts.BTN_L_SIZE*0.18f);
    // Without a banner the header sits a further 0.05 button sizes lower.
    if (bannerYPadding == 0) header.setY(header.getY()-Consts.BTN_L_SIZE*0.05f);
    header.setAlpha(0);
    header.setZPosition(150);
    addChild(header);
    
    
    addChild(btns);
    
    
    float xPadding = Consts.BTN_L_SIZE*1.14f;
    float btnY = baseY;
    // Back button row goes below baseY by yPadding, then a further 0.66 button sizes in its show
    // transform.
    btnY += -yPadding;
    
    btnBack.prepare("FailSnailsShopClose",Consts.BTN_L_SIZE,Consts.BTN_L_SIZE, "gui_btn_back_m", "gui_btn_restart_shadow", Consts.BTN_L_SHADOW_SHIFTF, Locals.getText("BTN_back"), Consts.BTN_M_TSIZE, 0f, Consts.BTN_M_TPOS.y-Consts.BTN_M_SIZE*0.2f, Consts.BTN_M_TFONT);
    btnBack.setMainLayers("gui_btn_165_bg","gui_btn_165_color");
    btnBack.setShowTransform(0,btnY-Consts.BTN_L_SIZE*0.66f,1,1,false);
    btnBack.setHideTransform(0,btnBack.showPosY-Consts.SCENE_HEIGHT,0,0,true);
    btnBack.setZPos(150);
    btns.addChild(btnBack);
    
    float xNote = 0.175f;
    // The buy row gets a larger upward nudge when no banner is shown.
    if (bannerYPadding == 0) xNote += 0.1f;
    btnY = baseY - yPadding*0.4f + xPadding*xNote;
    btnBuy1.prepare("FailSnailsShopGetPaid1", Consts.BTN_L_SIZE*1.14f, Consts.BTN_L_SIZE*1.14f, "gui_shop_btn_buy", "gui_shop_btn_188_shadow", Consts.BTN_L_SHADOW_SHIFTF, Locals.getText("BTN_purchase"), Consts.BTN_M_TSIZE, 0f, Consts.BTN_M_TPOS.y-Consts.BTN_M_SIZE*0.2f*1.5f, Consts.BTN_M_TFONT);
    btnBuy1.setMainLayers("gui_shop_btn_188_bg","gui_shop_btn_188_color");
    btnBuy1.setShowTransform(0,btnY,1,1,false);
    btnBuy1.setHideTransform(btnBuy1.showPosX,btnBuy1.showPosY-Consts.SCENE_HEIGHT,0,0,true);
    btnBuy1.setZPos(150);
    btns.addChild(btnBuy1);
    
    btnBuy2.prepare("FailSnailsShopGetPaid2", Consts.BTN_L_SIZE*1.14f, Consts.BTN_L_SIZE*1.14f, "gui_shop_btn_buy2", "gui_shop_btn_188_shadow", Consts.BTN_L_SHADOW_SHIFTF, Locals.getText("BTN_purchase"), Consts.BTN_M_TSIZE, 0f, Consts.BTN_M_TPOS.y-Consts.BTN_M_SIZE*0.2f*1.5f, Consts.BTN_M_TFONT);
    btnBuy2.setMainLayers("gui_shop_btn_188_bg","gui_shop_btn_188_color");
    // btnBuy1 is centred at x = 0; btnBuy2 sits 1.25 button widths right and btnFree mirrors it to
    // the left, all sharing btnBuy1's row and hide row one scene height below.
    btnBuy2.setShowTransform(xPadding*1.25f,btnBuy1.showPosY,1,1,false);
    btnBuy2.setHideTransform(btnBuy2.showPosX,btnBuy1.hidePosY,0,0,true);
    btnBuy2.setZPos(150);
    btns.addChild(btnBuy2);
    
    btnFree.prepare("FailSnailsShopGetFree", Consts.BTN_L_SIZE*1.14f, Consts.BTN_L_SIZE*1.14f, "gui_shop_btn_free", "gui_shop_btn_188_shadow", Consts.BTN_L_SHADOW_SHIFTF, Locals.getText("BTN_free"), Consts.BTN_M_TSIZE, 0f, Consts.BTN_M_TPOS.y-Consts.BTN_M_SIZE*0.2f*1.5f, Consts.BTN_M_TFONT);
    btnFree.setMainLayers("gui_shop_btn_188_bg","gui_shop_btn_188_color");
    btnFree.setShowTransform(-btnBuy2.showPosX,btnBuy2.showPosY,1,1,false);
    btnFree.setHideTransform(-btnBuy2.hidePosX,btnBuy2.hidePosY,0,0,true);
    btnFree.setZPos(150);
    btns.addChild(btnFree);
    setAdCircle(btnFree);
    
    popupBuy1.set("gui_shop_snail_pop");
    popupBuy1.setHeight(Consts.BTN_L_SIZE*1.085f);
    // Width follows the texture's aspect ratio at the chosen height; the other two popups copy
    // this size.
    popupBuy1.setWidth(popupBuy1.getHeight()*popupBuy1.textureRegion.getRegionWidth()/popupBuy1.textureRegion.getRegionHeight());
    popupBuy1.setZPosition(151);
    addChild(popupBuy1);
    
    popupBuy2.set("gui_shop_snail_pop");
    popupBuy2.setSize(popupBuy1.getWidth(),popupBuy1.getHeight());
    popupBuy2.setZPosition(151);
    addChild(popupBuy2);
    
    popupFree.set("gui_shop_snail_pop");
    popupFree.setSize(popupBuy1.getWidth(),popupBuy1.getHeight());
    popupFree.setZPosition(151);
    addChild(popupFree);
    
    
    popLBuy1.setX(-popupBuy1.getWidth()*0.033f);
    popLBuy1.setY(-popupBuy1.getHeight()*0.075f);
    popLBuy1.setZPosition(152);
    popupBuy1.addChild(popLBuy1);
    
    // A count of 100 or more makes a longer label, so it is shifted twice as far left.
    popLBuy2.setX(Consts.SHOP_SNAILS_PAID2 < 100 ? -popupBuy1.getWidth()*0.033f : -popupBuy1.getWidth()*0.066f);
    popLBuy2.setY(popLBuy1.getY());
    popLBuy2.setZPosition(152);
    popupBuy2.addChild(popLBuy2);
    
    popLFree.setX(popLBuy1.getX());
    popLFree.setY(popLBuy1.getY());
    popLFree.setZPosition(popLBuy1.getZPosition());
    popupFree.addChild(popLFree);
    
    popLBuy1.setText("x"+Consts.SHOP_SNAILS_PAID1);
    popLBuy2.setText("x"+Consts.SHOP_SNAILS_PAID2);
    popLFree.setText("x"+Consts.SHOP_SNAILS_FREE);
    
    
    popupFreeDRBadge_Bg.set("gui_shop_snail_pop_dr_badge");
    popupFreeDRBadge_Bg.setHeight(Consts.SCENE_HEIGHT*0.03343023f);
    popupFreeDRBadge_Bg.setWidth(Consts.SCENE_HEIGHT*0.17369185f);
    popupFreeDRBadge_Bg.setY(popupFree.getHeight()*0.575f);
    popupFreeDRBadge_Bg.setZPosition(popupFree.getZPosition()+9);
    
    popupFree.addChild(popupFreeDRBadge_Bg);
    
    popupFreeDRBadge_Text.setText(Locals.getText("W_doubleReward"));
    popupFreeDRBadge_Text.setY(popupFree.getHeight()*0.52f);
    popupFreeDRBadge_Text.setZPosition(popupFree.getZPosition()+19);
    popupFree.addChild(popupFreeDRBadge_Text);
    
    
    // Buttons shrink to 80% and popups to 90% of that, i.e. 72%.
    float btnScale = 0.8f;
    btnBuy1.setScale(btnScale);
    btnBuy2.setScale(btnBuy1.getScaleX());
    btnFree.setScale(btnBuy1.getScaleX());
    popupBuy1.setScale(btnBuy1.getScaleX()*0.9f);
    popupBuy2.setScale(popupBuy1.getScaleX());
    popupFree.setScale(popupBuy1.getScaleX());
    
    // Forced so prices already known are applied even if pricesWasSet is still true from a
    // previous build.
    checkPriceText(true);
    
    updatePopupsPos();
    
    prepared = true;
  }
  
  /**
   * Attaches an "AD" badge to the button's main image, offset left and up by 0.4 large-button
   * sizes, with shadow, background, colour and text stacked at z 201 to 204 under a container at z
   * 200.
   */
  private static void setAdCircle(SimpleButton btn){
    Node adImg = new Node();
    adImg.setName("AD");
    adImg.setX(-Consts.BTN_L_SIZE*0.4f);
    adImg.setY(-adImg.getX());
    SpriteNode adImg_Bg = new SpriteNode();
    SpriteNode adImg_color = new SpriteNode();
    SpriteNode adImg_shadow = new SpriteNode();
    SimpleLabel adText = new SimpleLabel(0xFFFFFF, 0.55f, 1, "Helvetica Bold");
    adImg_Bg.set("gui_btn_notifybuy_64_bg");
    adImg_Bg.setColor(0x40C4FF);
    adImg_color.set("gui_btn_notifybuy_64_color");
    adImg_color.setColor(0x40C4FF);
    adImg_shadow.set("gui_btn_notifyred_shadow");
    adImg_Bg.setWidth(Consts.BTN_M_SIZE*0.4233f);
    adImg_Bg.setHeight(adImg_Bg.getWidth());
    adImg_color.setSize(adImg_Bg.getWidth(),adImg_Bg.getHeight());
    adImg_shadow.setWidth(adImg_Bg.getWidth()*1.08f);
    adImg_shadow.setHeight(adImg_Bg.getWidth()*1.08f);
    adText.setText("AD");
    adText.setY(adImg_Bg.getWidth()*-0.2f);
    adImg_shadow.setX(Consts.GUI_SHADOW_SHIFT.x*0.5f);
    adImg_shadow.setY(Consts.GUI_SHADOW_SHIFT.y*0.5f);
    adImg_shadow.setAlpha(0.1f);
    
    adImg.addChild(adImg_shadow);
    adImg.addChild(adImg_Bg);
    adImg.addChild(adImg_color);
    adImg.addChild(adText);
    btn.imgM.addChild(adImg);
    adText.setZPosition(204);
    adImg_color.setZPosition(adText.getZPosition()-1);
    adImg_Bg.setZPosition(adImg_color.getZPosition()-1);
    adImg_shadow.setZPosition(adImg_Bg.getZPosition()-1);
    adImg.setZPosition(200);
  }
  
  /**
   * Keeps each popup 0.9 button heights above its button; called every active tick so popups
   * follow button movement.
   */
  public final void updatePopupsPos(){
    float shift = btnBuy1.height*0.9f;
    popupBuy1.setX(btnBuy1.getX());
    popupBuy1.setY(btnBuy1.getY()+shift);
    popupBuy2.setX(btnBuy2.getX());
    popupBuy2.setY(btnBuy2.getY()+shift);
    popupFree.setX(btnFree.getX());
    popupFree.setY(btnFree.getY()+shift);
  }
  
  
  @Override
  public void resize(int w, int h){
    // Nothing to lay out before prepare() has run.
    if (!prepared) return;
    
    float bannerYPadding = Consts.GAME_BOTTOM_ADS_HEIGHT_CURRENT();
    float baseY = bannerYPadding * 0.5f;
    baseY -= (Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT) * 0.5f;
    baseY += Consts.BTN_L_SIZE * 0.4f;
    
    float safeAreaHeight = Consts.SCREEN_SAFE_AREA_HEIGHT - bannerYPadding;
    float shopHeight = Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT;
    float yPadding = safeAreaHeight - shopHeight;
    
    yPadding *= 0.30f;
    
    
    header.setY(baseY+yPadding-Consts.BTN_L_SIZE*0.18f);
    if (bannerYPadding == 0) header.setY(header.getY()-Consts.BTN_L_SIZE*0.05f);
    
    
    float xPadding = Consts.BTN_L_SIZE*1.14f;
    float btnY = baseY;
    btnY += -yPadding;
    
    // Only show/hide targets change here; the for loop below snaps each button straight to the
    // target matching its shown flag.
    btnBack.showPosY = btnY-Consts.BTN_L_SIZE*0.66f;
    btnBack.hidePosY = btnBack.showPosY-Consts.SCENE_HEIGHT;
    
    float xNote = 0.175f;
    if (bannerYPadding == 0) xNote += 0.1f;
    
    btnBuy1.showPosY = baseY - yPadding*0.4f + (xPadding*xNote);
    btnBuy1.hidePosY = btnBuy1.showPosY-Consts.SCENE_HEIGHT;
    
    btnBuy2.showPosX = xPadding*1.25f;
    btnBuy2.showPosY = btnBuy1.showPosY;
    btnBuy2.hidePosY = btnBuy1.hidePosY;
    
    // hidePosX of btnBuy2 is never reassigned here, so btnFree keeps mirroring the value set in
    // prepare().
    btnFree.showPosX = -btnBuy2.showPosX;
    btnFree.showPosY = btnBuy2.showPosY;
    btnFree.hidePosX = -btnBuy2.hidePosX;
    btnFree.hidePosY = btnBuy2.hidePosY;
    
    SimpleButton[] btns = new SimpleButton[]{btnBack,btnBuy1,btnBuy2,btnFree};
    for (int i = 0; i < btns.length; i++){
      if (btns[i].shown){
        btns[i].setX(btns[i].showPosX);
        btns[i].setY(btns[i].showPosY);
      } else {
        btns[i].setX(btns[i].hidePosX);
        btns[i].setY(btns[i].hidePosY);
      }
    }
    
    
    updatePopupsPos();
  }
  
  /**
   * Tears down in the reverse order of prepare(): buttons close, the pooled btns node goes back to
   * its pool, and fields are nulled, so methods that touch the buttons must not run again before
   * the next prepare().
   */
  public void close(){
    if (!prepared) return;
    prepared = false;
    active = false;
    
    btnBack.close();
    btnBuy1.close();
    btnBuy2.close();
    btnFree.close();
    
    //remove all actors
    popupFree.removeAllChildren();
    popupBuy1.removeAllChildren();
    
    
    btns.free();
    btns = null;
    btnBack = null;
    btnBuy1 = null;
    btnBuy2 = null;
    btnFree = null;
    popupBuy1 = null;
    popupBuy2 = null;
    popupFree = null;
    removeAllChildren();
  }
  
  /**
   * Does not show anything immediately; atShowStart() runs after waitTime update() ticks.
   */
  public void show(boolean empty){
    GameGUI_SnailsShop.shown = true;
    waitForShow = true;
    waitCounter = waitTime;
    if (!prepared) prepare();
    
    
    // With double reward active the free button gets its alternate texture, the important flag and
    // a doubled count, e.g. free count 5 shows "x10", plus the badge.
    boolean showDRBadge = DoubleRewardController.isActive();
    
    if (showDRBadge){
      btnFree.updateImgMTexture("gui_shop_btn_free_dr");
      btnFree.important = true;
      
      popLFree.setText("x"+Consts.SHOP_SNAILS_FREE*2);
      
      popupFreeDRBadge_Bg.setHidden(false);
      popupFreeDRBadge_Text.setHidden(false);
    } else {
      btnFree.updateImgMTexture("gui_shop_btn_free");
      btnFree.important = false;
      
      popLFree.setText("x"+Consts.SHOP_SNAILS_FREE);
      
      popupFreeDRBadge_Bg.setHidden(true);
      popupFreeDRBadge_Text.setHidden(true);
    }
    
    isEmpty = empty;
  }
  
  /**
   * Ends the show countdown, sets which buttons should appear, moves the panel on screen and
   * clears onHide so update() fades the header in.
   */
  private void atShowStart(){
    waitForShow = false;
    if (!prepared) prepare();
    
    if (!isEmpty){
      header.setText(Locals.getText("HEADER_shop"));
      
      btnBack.shown = true;
      btnBuy1.shown = true;
      btnBuy2.shown = true;
      btnFree.shown = true;
    } else {
      header.setText("");
      
      btnBack.shown = false;
      btnBuy1.shown = false;
      btnBuy2.shown = false;
      btnFree.shown = false;
    }
    
    setX(0);
    onHide = false;
    active = true;
  }
  
  
  /**
   * Ignored unless the panel is active and not already hiding; atOnce sets the counter to 0 so the
   * next update() finishes the hide.
   */
  public void hide(boolean atOnce){
    shown = false;
    if (onHide || !active) {
      return;
    }
    
    hideButtons();
    
    waitForHide = true;
    waitCounter = atOnce ? 0 : waitTime;
  }
  
  
  /**
   * Only clears the flags; the buttons' own update() is expected to animate them toward their hide
   * transforms.
   */
  public final void hideButtons(){
    btnBack.shown = false;
    btnBuy1.shown = false;
    btnBuy2.shown = false;
    btnFree.shown = false;
  }
  
  
  /**
   * Replaces the header with a purchase confirmation and removes the buttons, leaving the panel
   * open; paid packs above frame id 1 use the second paid message.
   */
  public void snailsGot(int fullPackSFrameId, boolean paid){
    if (onHide || !active) return;
    
    if (paid){
      if (fullPackSFrameId > 1){
        header.setText(Locals.getText("HEADER_shopPackS2_got"));
      } else {
        header.setText(Locals.getText("HEADER_shopPackS_got"));
      }
    } else {
      header.setText(Locals.getText("HEADER_shopPackL_got"));
    }
    
    
    
    hideButtons();
  }
  
  public void update(){
    // Nothing advances, including the countdowns, while no game exists.
    if (Vars.game == null) return;
    //showing...
    if (waitForShow){
      waitCounter--;
      if (waitCounter <= 0){
        atShowStart();
      }
    }
    
    
    //hiding
    if (waitForHide){
      waitCounter--;
      if (waitCounter <= 0){
        // The fail buttons come back when the countdown ends, before the header fade-out that
        // follows.
        Vars.game.gui.showFailBtns();
        waitForHide = false;
        onHide = true;
      }
    }
    
    
    // Below here runs only between atShowStart() and the end of the fade-out.
    if (!active) return;
    
    
    
    btnBack.update();
    btnBuy1.update();
    btnBuy2.update();
    btnFree.update();
    
    
    checkPriceText();
    updatePopupsPos();
    
    
    //visibility transform
    if (!onHide){
      header.setAlpha((header.getAlpha()*Consts.GUI_TWEEN_POWER + 1) * Consts.GUI_TWEEN_F);
    } else {
      // Halving per tick drops alpha from 1 under 0.01 after 7 ticks (1/128 ≈ 0.0078), then the
      // panel parks one scene width left and goes inactive.
      header.setAlpha(header.getAlpha() * 0.5f);
      
      if (header.getAlpha() < 0.01f){
        header.setAlpha(0);
        setX(-Consts.SCENE_WIDTH);
        
        active = false;
      }
    }
    
  }
  
  
  public final void checkPriceText(){
    checkPriceText(false);
  }
  /**
   * Copies billing prices only when both are non-null, so buttons keep their default label until
   * both arrive.
   */
  public final void checkPriceText(boolean ignorePricesWasSet){
    if (!pricesWasSet || ignorePricesWasSet){
      if (Billing.instance.snail1Price != null && Billing.instance.snail2Price != null){
        btnBuy1.setText(Billing.instance.snail1Price);
        btnBuy2.setText(Billing.instance.snail2Price);
        pricesWasSet = true;
      }
    }
  }
  
}

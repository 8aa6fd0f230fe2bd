/*
 * Builds and drives the in-game overlay: top panel, pet chooser, snails shop, achievement popups,
 * and the fail screen with its buttons, all children of this node. prepare() attaches the
 * sub-windows and calls prepareFail(), which creates every fail button inside failBtns and then
 * lets setUpFailBtnsPos() compute each button's show and hide transforms. showFail() sets the
 * atFail flags and decides which buttons are locked or highlighted. Each update() frame then runs
 * updateFail(), which fades the background in, fires the stored onFailShown callback once and
 * notifies Vars.game; hideFail() fades it back out. close() returns the pooled nodes and nulls
 * their fields, so the fail-screen code cannot run on this object afterwards.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

/**
 * Root GUI node for one game session; update() eases the whole node's alpha toward targetAlpha and
 * parks it off screen at alpha 0.
 */
public class GameGUI extends Node {
	
	/**
	 * main, fail and hint come from Pools.nodePool and go back through free() in close(); main is
	 * attached hidden, fail holds the fail overlay.
	 */
	public Node main = Pools.nodePool.obtain();
	public Node fail = Pools.nodePool.obtain();
	public Node hint = Pools.nodePool.obtain();
	/**
	 * Target for the per-frame alpha tween in update(); when the alpha reaches 0 the node is
	 * hidden and moved right by SCENE_WIDTH.
	 */
	public float targetAlpha = 1;
	
	/**
	 * Chosen in prepare(): world 1000 gets the survival variant, every other world the regular
	 * panel.
	 */
	public GameGUI_TopPanel_Base topPanel = null;
	public final GameGUI_PetsChoose petChoose;
	public final GameGUI_FailResult failResult;
	/**
	 * The achievement popups stay null while not shown; the drop methods create them, the rem
	 * methods close and null them, and update() and resize() forward only to the non-null ones.
	 */
	public GameGUI_PetGotAch petAch = null;
	public GameGUI_SurvAch survAch = null;
	public GameGUI_SkipGotAch skipAch = null;
	public GameGUI_SnailGotAch snailAch = null;
	public final GameGUI_SnailsShop snailsShop;
	
	/**
	 * atFail is true from showFail() until hideFail(); atFailShow marks the background fade-in and
	 * atFailHide the fade-out, and updateFail() reads all three each frame.
	 */
	public boolean atFail = false;
	public boolean atFailShow = false;
	public boolean atFailHide = false;
	/**
	 * Set by showFailBtns() and cleared by hideFailBtns(); the fail header only fades in while
	 * this is true.
	 */
	public boolean failBtnsShown = false;
	
	/**
	 * Container for the fail buttons; the loops in showFailBtns, hideFailBtns, hideFail,
	 * updateFail and resizeFailBtnsPos cast every child to SimpleButton, so only SimpleButton
	 * instances may be added here.
	 */
	public Node failBtns = Pools.nodePool.obtain();
	
	public final SpriteNode failBG;
	/**
	 * Alpha that the fail background fades up to: 0.9 in world 0, 0.7 in every other world.
	 */
	public final float failBGMaxAlpha;
	
	public SimpleLabel failHeader;
	public final SimpleButton
	btnRetry,
	btnShare,
	btnGC,
	btnHelp,
	btnMap,
	btnRemAds,
	btnPlaySlow,
	btnChoosePet,
	btnDoubleReward,
	btnRate;
	/**
	 * Stays null unless prepareFail() creates a lives button (survival world or LIVES_MODE); the
	 * choose-pet layout in setUpFailBtnsPos depends on whether it exists.
	 */
	public SimpleButton btnSurvLives;
	public final Btn_SkipLevel btnSkipLevel;
	
	/**
	 * Accumulates FRAME_INTERVAL each frame and is never reset, so once past 1 the plus-badge
	 * visibility is re-queried every frame; hidePetChoose() sets it to 1000 to force that at once.
	 */
	public float btnChoosePet_updateCounter = 0;
	public boolean btnChoosePet_plusIsVisible = false;
			
	/**
	 * Only creates the sub-windows and button objects; textures, sizes and positions are set later
	 * by prepare() and prepareFail().
	 */
	public GameGUI(){
		this.petChoose = new GameGUI_PetsChoose();
		this.failResult = new GameGUI_FailResult();
		this.snailsShop = new GameGUI_SnailsShop();
		
		this.failBG = new SpriteNode();
		
		// World 0 gets a more opaque fail background than every other world.
		if(Vars.world==0){
			this.failBGMaxAlpha = 0.9f;
		} else {
			this.failBGMaxAlpha = 0.7f;
		}
		
		this.failHeader = new SimpleLabel(0xFFFFFF, 2, Align.center, "Helvetica");
		this.btnRetry = new SimpleButton();
		this.btnSurvLives = null;
		this.btnShare = new SimpleButton();
		this.btnGC = new SimpleButton();
		this.btnHelp = new SimpleButton();
		this.btnMap = new SimpleButton();
		this.btnRemAds = new SimpleButton();
		this.btnPlaySlow = new SimpleButton();
		this.btnSkipLevel = new Btn_SkipLevel();
		this.btnChoosePet = new SimpleButton();
		this.btnDoubleReward = new SimpleButton();
		this.btnRate = new SimpleButton();
	}
	
	
	/**
	 * Adds children in a fixed order: top panel, hidden main, fail, hint, pet chooser, snails
	 * shop. The fail overlay is filled by prepareFail() after fail is already attached.
	 */
	public void prepare(){
		//prepare top panel
		if(Vars.world == 1000){
			// World 1000 is treated as survival throughout this class: no pet chooser, no snails
			// shop, share instead of rate, and many fail buttons moved off screen.
			topPanel = new GameGUI_TopPanelSurvival();
		}else{
			topPanel = new GameGUI_TopPanel();
		}
		topPanel.prepare();
		addChild(topPanel);
		
		//prepare main
		this.main.setHidden(true);
		this.addChild(main);
		
		//prepare fail
		this.addChild(fail);		
		this.addChild(hint);
		
		//prepare choose pet window
		this.addChild(petChoose);
		
		//prepare snails shop
		this.addChild(snailsShop);
		
		prepareFail();
		
		this.targetAlpha = 1;
	}
	
	/**
	 * Closes the sub-windows and fail buttons, frees the pooled nodes and nulls their fields.
	 * After this, failBtns and failHeader are null, so showFail, updateFail or setUpFailBtnsPos
	 * would dereference null.
	 */
	public void close(){
		
		if(topPanel!=null)
		topPanel.close();
		petChoose.close();
		snailsShop.close();
		
		closeFailBtns();
		
		this.main.free();
		this.fail.free();
		this.hint.free();
		this.failBtns.free();
		this.failHeader.free();
		
		this.main=null;
		this.fail=null;
		this.hint=null;
		this.failBtns=null;
		this.failHeader=null;
		
		this.removeAllChildren();		
	}
	
	/**
	 * Builds the whole fail overlay: background, header, and every button inside failBtns, then
	 * lays them out. It is safe to call again, because a parented failBG means the overlay was
	 * built before, and the old buttons are closed and the fail node emptied so nothing is added
	 * twice.
	 */
	public final void prepareFail(){
		
		// The overlay starts hidden at z 11 and is only unhidden by showFail().
		this.fail.setHidden(true);
		this.fail.setZPosition(11);
		
		//prepare
		if(this.failBG.getParent()!=null){
		closeFailBtns();
		this.fail.removeAllChildren();
		}
		
		
		//bg
		this.failBG.setSprite(TexturesController.getSprite("gui_dot_white"));
		this.failBG.setWidth(Consts.SCREEN_WIDTH*1.1f);
		this.failBG.setHeight(Consts.SCREEN_HEIGHT*1.1f);
		// X is offset by half the difference of right and left padding so the oversized rectangle
		// stays centred over the padded screen.
		this.failBG.setX((Consts.SCREEN_PADDING_RIGHT-Consts.SCREEN_PADDING_LEFT)*0.5f);
		this.failBG.setAlpha(0);
		this.failBG.setY(Consts.SCREEN_HEIGHT*0.5f-Consts.SCREEN_SAFE_AREA_CENTER_Y-Consts.SCREEN_PADDING_BOTTOM);
		this.failBG.getTexture().getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		this.failBG.setHidden(true);
		this.fail.addChild(failBG);
		
		//header
		this.failHeader.setText(Locals.getText("HEADER_fail"));
		this.failHeader.setAlpha(0);
		this.fail.addChild(failHeader);
		
		
		//failBtns
		this.fail.addChild(this.failBtns);
		
		
		//btnSurvLives
		if(Vars.world == 1000){
			Btn_SurvLives btnSurvLives = new Btn_SurvLives();
			btnSurvLives.prepare();
			
			this.btnSurvLives = btnSurvLives;
			this.failBtns.addChild(this.btnSurvLives);
		} else if(Consts.LIVES_MODE){
			
			Btn_SurvLivesWide btnSurvLives = new Btn_SurvLivesWide();
			btnSurvLives.prepare();
			
			this.btnSurvLives = btnSurvLives;
			this.failBtns.addChild(this.btnSurvLives);
		}
		
		//btnRetry
		float w = Consts.BTN_B_SIZE;
		float h = Consts.BTN_B_SIZE;
		
		//use this cgsize for Consts.NEW_SCREEN_FAIL - new design
		CGSize btnRetry_size = new CGSize(Consts.BTN_M_SIZE*648f/165, Consts.BTN_M_SIZE); 
		
		float btnRetry_tsize = Consts.BTN_M_TSIZE*2;
		
		// New layout: a wide retry button with text, tinted icon layer and a clock icon; the old
		// layout uses a square icon button with shadow and separate background and colour layers.
		if(Consts.NEW_SCREEN_FAIL){
			btnRetry.prepare( "FailRetry", btnRetry_size.width, btnRetry_size.height, "gui_btn_restart_new2", "gui_btn_restart_new2", 
					Locals.getText("BTN_restart").toUpperCase(),
					btnRetry_tsize,
					btnRetry_size.width*0.05f, 0,
					0x84DF1C,
					"Helvetica Bold",
					"Center", 
					"Center",
					false, true);
			this.failBtns.addChild(this.btnRetry);
			
			btnRetry.imgS.setColor(Color.BLACK);
			btnRetry.imgS.setAlpha(0.1f);
			
			SimpleLabel btnRetry_textLabel = btnRetry.textLabel;
			// Shrinks a label wider than 65% of the button. For example, with a 400-wide button
			// the target is 260, and a 325-wide label gets scale 0.8. Its Y offset is scaled by
			// the same factor so it stays aligned with the smaller text.
			if(btnRetry_textLabel!=null){
				float label_width = btnRetry_textLabel.calculateAccumulatedFrame().width;
				float target_width = btnRetry_size.width*0.65f;
				if(label_width > target_width){
					btnRetry_textLabel.setScale(target_width / label_width);
					btnRetry_textLabel.setY(   btnRetry_textLabel.getY() * target_width / label_width );
				}
			}
			
			
			// The clock uses anchorX 0 at minus half the button width, so its left edge sits on
			// the button's left edge, above imgM at z 1.
			SpriteNode btnRetry_clock = new SpriteNode(TexturesController.get("gui_btn_restart_ico"));
			btnRetry_clock.setColor(0x84DF1C);
			btnRetry_clock.setWidth(Consts.BTN_M_SIZE);
			btnRetry_clock.setHeight(Consts.BTN_M_SIZE);
			btnRetry_clock.setZPosition(1);
			btnRetry_clock.setAnchorX(0);
			btnRetry_clock.setX(  - btnRetry_size.width*0.5f  );
			btnRetry.imgM.addChild(btnRetry_clock);
			
		}else{			
			btnRetry.prepare( "FailRetry", w, h, "gui_btn_restart", "gui_btn_restart_shadow", Consts.BTN_B_SHADOW_SHIFTF);
			btnRetry.setMainLayers("gui_btn_restart_bg", "gui_btn_restart_color");
			this.failBtns.addChild(this.btnRetry);
		}
		
		
		//btnShare
		w = Consts.BTN_M_SIZE;
		h = Consts.BTN_M_SIZE;
		
		// New layout shows only a menu button here; the old layout adds a Discord share button and
		// a map button, which reads "menu" in survival.
		if(Consts.NEW_SCREEN_FAIL){
			btnMap.prepare( "FailMenu", w, h, "gui_btn_menu", "gui_btn_menu_shadow", 
					Locals.getText("BTN_menu"), Consts.BTN_M_TSIZE, 0xFFFFFF, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, Consts.BTN_M_TFONT);		
			this.failBtns.addChild(this.btnMap);
		}else{
			btnShare.prepare( "FailDiscord", w, h, "gui_btn_discord", "gui_btn_menu_shadow", 1, "Discord", Consts.BTN_M_TSIZE, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, -1, Consts.BTN_M_TFONT, false, false, "", false);
			btnShare.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");		
			this.failBtns.addChild(this.btnShare);
			
			btnMap.prepare( "FailMap", w, h, 
					"gui_btn_map", 
					"gui_btn_menu_shadow", 
					Locals.getText(Vars.world==1000 ? "BTN_menu" : "BTN_map"),
							Consts.BTN_M_TSIZE,
							0xFFFFFF,
							Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y,
							Consts.BTN_M_TFONT);
			btnMap.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");		
			this.failBtns.addChild(this.btnMap);
		}
		

		
		//btnPlaySlow and btnRemAds
		w = Consts.BTN_M_SIZE;
		h = Consts.BTN_M_SIZE;
		
		// Both layouts create play slow with the same layers and a booster count badge; they
		// differ only in the prepare overload used.
		if(Consts.NEW_SCREEN_FAIL){
		btnPlaySlow.prepare( "FailPlaySlow", w, h, "gui_btn_play_slow", "gui_btn_menu_shadow", 
				Locals.getText("BTN_playSlow"),
				Consts.BTN_M_TSIZE, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, 0xFFFFFF, Consts.BTN_M_TFONT,
				null, null,
				true);	
		btnPlaySlow.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");
		this.failBtns.addChild(this.btnPlaySlow);	
		this.prepareBoostersBtnAddon(btnPlaySlow);
		}else{
		btnPlaySlow.prepare( "FailPlaySlow", w, h, "gui_btn_play_slow", "gui_btn_menu_shadow", 
				Locals.getText("BTN_playSlow"),
				Consts.BTN_M_TSIZE, 0xFFFFFF, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, Consts.BTN_M_TFONT,
				true, false);
		btnPlaySlow.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");
		this.failBtns.addChild(this.btnPlaySlow);	
		this.prepareBoostersBtnAddon(btnPlaySlow);
		}
		
		// Remove-ads exists only in the old layout without lives mode; its locked state is taken
		// from Vars.adsDisabled before prepare so the button is built in the right state.
		if(!Consts.NEW_SCREEN_FAIL && !Consts.LIVES_MODE){
			this.btnRemAds.locked = Vars.adsDisabled;
			btnRemAds.prepare( "FailRemAds", w, h, "gui_btn_noads", "gui_btn_menu_shadow", 
					Locals.getText("BTN_removeAds"),
					Locals.getText("BTN_removeAdsDone"),
					Consts.BTN_M_TSIZE, 0xFFFFFF, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, Consts.BTN_M_TFONT,
					true);		
			btnRemAds.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");
			this.failBtns.addChild(this.btnRemAds);
		}
		
		// One button serves two roles: share in survival, rate-us elsewhere, each with its own
		// action name, icon and text.
		btnRate.prepare( Vars.world ==1000 ? "FailSurvivalShare" : "FailRate", w, h, 
				Vars.world ==1000 ? "gui_btn_share" : "gui_btn_rate", 
				"gui_btn_menu_shadow", 
				Locals.getText(Vars.world ==1000 ? "BTN_share" : "BTN_rateUs"),
				Consts.BTN_M_TSIZE, 0xFFFFFF, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, Consts.BTN_M_TFONT);
		
		btnRate.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");
		this.failBtns.addChild(this.btnRate);
		
	
		
		btnSkipLevel.prepare( "FailSkipLevel", w, h, "gui_btn_skip_level", "gui_btn_menu_shadow",
				Locals.getText("BTN_skipLevel"),
				Consts.BTN_M_TSIZE, 0xFFFFFF, Consts.BTN_M_TPOS.x, Consts.BTN_M_TPOS.y, Consts.BTN_M_TFONT,
				true, false);
		btnSkipLevel.setMainLayers("gui_btn_117_bg", "gui_btn_117_color");
		this.failBtns.addChild(this.btnSkipLevel);	
		this.prepareBoostersBtnAddon(btnSkipLevel);

		
		// These buttons lock themselves after a tap; updateButtonsStates() later sets how long
		// skip level and play slow stay locked.
		btnPlaySlow.lockOnTap = true;
		btnRemAds.lockOnTap = true;
		btnSkipLevel.lockOnTap = true;
		
		
		//choose pet btn
		btnChoosePet.prepare("FailChoosePet", w * 2 * 1.1026f * 0.95f, w * 1.188f * 0.95f,
				"gui_btnside", "gui_btnside_258x139_shadow", 0.3f);
		
		btnChoosePet.setMainLayers("gui_btnside_258x139_bg", "gui_btnside_258x139_color");
		this.failBtns.addChild(this.btnChoosePet);	
		
		// The pointing hand is only added for the first visit outside survival; see
		// addPetChooseHand().
		addPetChooseHand();
		
		
		//prepare double reward btn
		w = Consts.SCENE_HEIGHT * 0.119186f;
		h= Consts.SCENE_HEIGHT * 0.171512f;
		float btn_scale = 1;
		
		if(Consts.NEW_SCREEN_FAIL){
			btn_scale = 1.75f;
		}
		
		this.btnDoubleReward.prepare("FailDoubleReward", w*btn_scale, h*btn_scale,
				"gui_shop_double_reward", "gui_shop_double_reward_shadow", true);
		
		SimpleLabel 
		btn_txt1 = new SimpleLabel(0x3FC4FF, 0.5f*btn_scale, Align.center, "Helvetica Bold", Locals.getText("BTN_doubleReward_h1")),
		btn_txt2 = new SimpleLabel(0x3FC4FF, 0.5f*btn_scale, Align.center, "Helvetica Bold", Locals.getText("BTN_doubleReward_h2")),
		btn_txt3 = new SimpleLabel(0xFFFFFF, 0.65f*btn_scale, Align.center, "Helvetica Bold", "x2"),
		btn_txt4 = new SimpleLabel(0xFFFFFF, 0.47f*btn_scale, Align.center, "Helvetica Bold", Locals.getText("BTN_doubleReward_b1")),
		btn_txt5 = new SimpleLabel(0xFFFFFF, 0.47f*btn_scale, Align.center, "Helvetica Bold", Locals.getText("BTN_doubleReward_b2"))
		;
		
		// Labels are placed by fractions of the button's own size: two headline lines near the
		// top, "x2" right of centre, and two body lines near the bottom.
		btn_txt1.setY( this.btnDoubleReward.height * 0.365f);
		btn_txt2.setY( this.btnDoubleReward.height * 0.270f);
		btn_txt3.setX( this.btnDoubleReward.width * 0.230f);
		btn_txt3.setY( this.btnDoubleReward.height * 0.050f);
		
		
		
		btn_txt4.setY( -this.btnDoubleReward.height * 0.3625f * 0.98f );
		btn_txt5.setY( -this.btnDoubleReward.height * 0.44f   * 0.98f );
		
		this.btnDoubleReward.addon.addChild(btn_txt1);
		this.btnDoubleReward.addon.addChild(btn_txt2);
		this.btnDoubleReward.addon.addChild(btn_txt3);
		this.btnDoubleReward.addon.addChild(btn_txt4);
		this.btnDoubleReward.addon.addChild(btn_txt5);
		
		// Adds the green "AD" badge to the double reward button's main image.
		setAdCircle(btnDoubleReward);
		
		this.failBtns.addChild(this.btnDoubleReward);
		
		//prepare gc btn
		w = Consts.GUI_GAME_TOPPANEL_HEIGHT * 0.70f;
		h = Consts.GUI_GAME_TOPPANEL_HEIGHT * 0.70f;
		this.btnGC.prepare("GameCenter", w, h, "gui_btn_gc_tp", "", 0);
		this.failBtns.addChild(this.btnGC);
		
		
		//set failbtns pos on resize
		setUpFailBtnsPos();
		
		// New layout only: scales the play slow, skip and menu labels by one common factor so a
		// label centred on skip's show X fits between it and the scene edge. For example,
		// SCENE_WIDTH 1000 and showPosX 300 give (500-300)*2*0.975 = 390; labels 420 and 350 wide
		// give factor 390/420, about 0.93.
		if(Consts.NEW_SCREEN_FAIL){
			 
			 SimpleLabel l1 = null, l2 = null, l3 = null; 
			 if(btnPlaySlow.textLabel!=null) l1 = btnPlaySlow.textLabel;
			 if(btnSkipLevel.textLabel!=null) l2 = btnSkipLevel.textLabel;
			 if(btnMap.textLabel!=null) l3 = btnMap.textLabel;
			 
			 if(l1!=null && l2!=null && l3!=null){
				float w1 = l1.calculateAccumulatedFrame().width;
				float w2 = l2.calculateAccumulatedFrame().width;
				// Reads btnSkipLevel.showPosX, which setUpFailBtnsPos() has just set, so this
				// block depends on running after it.
				float w_target = ( Consts.SCENE_WIDTH*0.5f - (btnSkipLevel.showPosX) ) * 2  * 0.975f;
				float dif = Math.min(w_target/w1, w_target/w2);
				if(dif<1){
				l1.setScale(dif);
				l2.setScale(dif);
				l3.setScale(dif);
				}
			 }
		}
		
		
		
	}
	
	//ad
	public final void setAdCircle(SimpleButton btn){
		Node button = new Node();
		
		button.setScale(0.9f);
		button.setName("AD");
		button.setX(-btnDoubleReward.width *0.46f);
		button.setY(btnDoubleReward.height *0.46f);
		
		SpriteNode circle_shadow = new SpriteNode();
		SpriteNode circle_bg = new SpriteNode();
		SpriteNode circle_circle = new SpriteNode();
		SimpleLabel circle_txt = new SimpleLabel(0xFFFFFF, 0.55f, Align.center, "Helvetica Bold");
		
		circle_bg.set("gui_btn_notifybuy_64_bg");
		circle_bg.setColor(0x84DF1C);
		circle_circle.set("gui_btn_notifybuy_64_color");
		circle_circle.setColor(0x84DF1C);
		circle_shadow.set("gui_btn_notifyred_shadow");
		circle_bg.setWidth(Consts.BTN_M_SIZE * 0.4233f);
		circle_bg.setHeight(circle_bg.getWidth());
		circle_circle.setSize(circle_bg.getWidth(), circle_bg.getHeight());
		circle_shadow.setWidth(circle_bg.getWidth() * 1.08f);
		circle_shadow.setHeight(circle_bg.getWidth() * 1.08f);
		circle_txt.setText("AD");
		circle_txt.setY(circle_bg.getWidth() * -0.2f);
		
		
		circle_shadow.setX(Consts.GUI_SHADOW_SHIFT.x*0.5f);
		circle_shadow.setY(Consts.GUI_SHADOW_SHIFT.y*0.5f);			
		circle_shadow.setAlpha(0.1f);
		
		button.addChild(circle_shadow);
		button.addChild(circle_bg);
		button.addChild(circle_circle);
		button.addChild(circle_txt);
		
		btn.imgM.addChild(button);
		
		circle_txt.setZPosition(204);	
		circle_circle.setZPosition(203);
		circle_bg.setZPosition(202);
		circle_shadow.setZPosition(201);
		button.setZPosition(200);
		
	}
	
	/**
	 * Sets the show and hide transforms of every fail button for the current screen size, layout
	 * flag, lives mode and world. It also sets z order and the header Y; resizeFailBtnsPos() calls
	 * it again after a resize.
	 */
	public final void setUpFailBtnsPos(){
		Vector2 shift;
		float additionalY;
		
		// Outside survival the rows are raised by part of the bottom ad height so they clear the
		// banner.
		additionalY = Vars.world==1000
				? 0//put buttons to absolute center 
						: Consts.GAME_BOTTOM_ADS_HEIGHT_CURRENT();
		
		shift = new Vector2(
				Locals.isWide() 
				? Consts.BTN_M_POS_X_FAIL_W 
						: Consts.BTN_M_POS_X_FAIL_N,
						Consts.SCREEN_SAFE_AREA_CENTER_Y*0.141f);
		
		// Base Y of the button rows. For example, a safe-area height of 1000 and ad height 90 give
		// -305 + 59.4 = -245.6.
		float lineY = -Consts.SCREEN_SAFE_AREA_HEIGHT*0.305f + additionalY*0.66f;
	
	
			// In survival the button block moves down by 8% of the safe-area height.
			float survivalShiftY;
			if(Vars.world == 1000){
			survivalShiftY = Consts.SCREEN_SAFE_AREA_HEIGHT * -0.08f;	
			}else{
			survivalShiftY = 0;	
			}
			
			
			//in survival the buttons are moved far off screen
			float high;
			// high is added to many Y values; in survival it is ten safe-area heights below, so
			// those buttons are placed far off screen even when shown.
			if(Vars.world == 1000){
			high = Consts.SCREEN_SAFE_AREA_HEIGHT * -10f;	
			}else{
			high = 0;	
			}
			
			float rowShiftY = survivalShiftY*1.15f;
	
	// Old-layout retry show Y. For example, a safe-area height of 1000, no ad and not survival
	// give -12.
	float retryPos = -Consts.SCREEN_SAFE_AREA_HEIGHT * 0.012f + additionalY * 0.33f + survivalShiftY;
	
	//based on the previous show position
	float retryPos_from = this.btnRetry.showPosY - Consts.SCREEN_SAFE_AREA_HEIGHT + survivalShiftY;
	
	
	if(Consts.NEW_SCREEN_FAIL){
		
		
		// New layout: retry sits on the lower row at -shift.y + lineY and hides 2.5 safe-area
		// heights further down.
		this.btnRetry.setShowTransform(0, -shift.y + lineY, 1, 1, false);
		this.btnRetry.setHideTransform(0, -shift.y + lineY - 2.5f* Consts.SCREEN_SAFE_AREA_HEIGHT + high, 1, 1, true);
		
	}else{//!NEW_SCREEN_FAIL
		this.btnRetry.setShowTransform(0, retryPos, 1, 1, false);
		this.btnRetry.setHideTransform(0, retryPos_from, 1, 1, true);
	}
	
	if(!Consts.NEW_SCREEN_FAIL){
			
	// Old layout top row: share on the left, map in the centre, rate on the right, all hiding 1.5
	// safe-area heights down.
	this.btnShare.setShowTransform(-shift.x, shift.y+lineY + rowShiftY, 1, 1, false);
	this.btnShare.setHideTransform(-shift.x, shift.y+lineY - 1.5f* Consts.SCREEN_SAFE_AREA_HEIGHT + rowShiftY, 1, 1, true);
	
	this.btnMap.setShowTransform(0, shift.y+lineY + rowShiftY, 1, 1, false);
	this.btnMap.setHideTransform(0, shift.y+lineY - 1.5f* Consts.SCREEN_SAFE_AREA_HEIGHT + rowShiftY, 1, 1, true);
	
	this.btnRate.setShowTransform(shift.x, shift.y+lineY + rowShiftY, 1, 1, false);
	this.btnRate.setHideTransform(shift.x, shift.y+lineY - 1.5f* Consts.SCREEN_SAFE_AREA_HEIGHT + rowShiftY, 1, 1, true);
	}else{//NEW_SCREEN_FAIL
	// New layout: the menu button goes to the top right, at least 1.55 button offsets from centre,
	// below the top panel and fail result panel, and hides by sliding right three button sizes.
	this.btnMap.setShowTransform(
			
			Math.max(
					1.55f*Consts.BTN_M_POS_X_FAIL_N
			,	Consts.SCREEN_SAFE_AREA_CENTER_X - Consts.BTN_M_SIZE*0.75f),
			
			Consts.SCREEN_SAFE_AREA_CENTER_Y
 - Consts.GUI_GAME_TOPPANEL_HEIGHT - Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT
 - Consts.BTN_M_SIZE * 0.25f,
			1, 1, false);
	this.btnMap.setHideTransform(this.btnMap.showPosX + Consts.BTN_M_SIZE * 3   , this.btnMap.showPosY, 1, 1, true);
	// Rate (share in survival) stays in the centre and leaves with the other fail buttons.
	this.btnRate.setShowTransform(0, 0, 1, 1, false);
	this.btnRate.setHideTransform(0, -2.5f* Consts.SCREEN_SAFE_AREA_HEIGHT, 1, 1, true);
	}
	
	
	//bottom
	if(Consts.NEW_SCREEN_FAIL){
		
		// New layout bottom row: play slow and skip level sit symmetrically at 1.55 times the
		// narrow offset on each side of retry.
		this.btnPlaySlow.setShowTransform(-1.55f*Consts.BTN_M_POS_X_FAIL_N, -shift.y+lineY + high, 1, 1, false);
		this.btnPlaySlow.setHideTransform(-1.55f*Consts.BTN_M_POS_X_FAIL_N, -shift.y+lineY - 2.5f* Consts.SCREEN_SAFE_AREA_HEIGHT + high, 1, 1, true);
		
		
		this.btnSkipLevel.setShowTransform(1.55f*Consts.BTN_M_POS_X_FAIL_N, -shift.y+lineY + high, 1, 1, false);
		this.btnSkipLevel.setHideTransform(1.55f*Consts.BTN_M_POS_X_FAIL_N, -shift.y+lineY - 2.5f* Consts.SCREEN_SAFE_AREA_HEIGHT + high, 1, 1, true);
	}else{//!NEW_SCREEN_FAIL
		
		// Lives mode has no remove-ads button in the middle, so play slow and skip sit at half the
		// spacing; otherwise the three buttons fill left, centre and right.
		if(Consts.LIVES_MODE){
			
			this.btnPlaySlow.setShowTransform(-shift.x*0.5f, -shift.y+lineY + high, 1, 1, false);
			this.btnPlaySlow.setHideTransform(-shift.x*0.5f, -shift.y+lineY - 2.5f* Consts.SCREEN_SAFE_AREA_HEIGHT + high, 1, 1, true);
			
			this.btnSkipLevel.setShowTransform(shift.x*0.5f, -shift.y+lineY + high, 1, 1, false);
			this.btnSkipLevel.setHideTransform(shift.x*0.5f, -shift.y+lineY - 2.5f* Consts.SCREEN_SAFE_AREA_HEIGHT + high, 1, 1, true);
			
		}else{
			this.btnPlaySlow.setShowTransform(-shift.x, -shift.y+lineY + high, 1, 1, false);
			this.btnPlaySlow.setHideTransform(-shift.x, -shift.y+lineY - 2.5f* Consts.SCREEN_SAFE_AREA_HEIGHT + high, 1, 1, true);
			
			this.btnRemAds.setShowTransform(0, -shift.y+lineY + high, 1, 1, false);
			this.btnRemAds.setHideTransform(0, -shift.y+lineY - 2.5f* Consts.SCREEN_SAFE_AREA_HEIGHT + high, 1, 1, true);
			
			this.btnSkipLevel.setShowTransform(shift.x, -shift.y+lineY + high, 1, 1, false);
			this.btnSkipLevel.setHideTransform(shift.x, -shift.y+lineY - 2.5f* Consts.SCREEN_SAFE_AREA_HEIGHT + high, 1, 1, true);
		}
	}
	//GC
	this.btnGC.setShowTransform(Consts.SCREEN_SAFE_AREA_CENTER_X - Consts.GUI_GAME_TOPPANEL_HEIGHT*0.5f -0.25f,
			Consts.SCREEN_SAFE_AREA_CENTER_Y - Consts.GUI_GAME_TOPPANEL_HEIGHT*0.5f + 0.25f + high, false);
	this.btnGC.setHideTransform(this.btnGC.showPosX, this.btnGC.showPosY+Consts.GUI_GAME_TOPPANEL_HEIGHT + high + Consts.SCREEN_PADDING_TOP*2, true);	
	
		
		//choose pet btn		
		if(this.btnSurvLives!=null){
		this.btnChoosePet.setShowTransform(-Consts.SCREEN_SAFE_AREA_CENTER_X + Consts.BTN_M_SIZE * 0.35f,
							Consts.SCREEN_SAFE_AREA_CENTER_Y - Consts.GUI_GAME_TOPPANEL_HEIGHT - Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT -  Consts.BTN_M_SIZE * 0.25f + high, false);
		this.btnChoosePet.setHideTransform(this.btnChoosePet.showPosX-Consts.BTN_M_SIZE*3, this.btnChoosePet.showPosY + high, true);
		
		// The survival lives button sits at the left edge below the survival top panel. The wide
		// one takes the slot choose pet uses when there is no lives button.
		if(this.btnSurvLives instanceof Btn_SurvLives){
		this.btnSurvLives.setShowTransform(-Consts.SCREEN_SAFE_AREA_CENTER_X + ( Consts.BTN_M_SIZE ) * 0.75f * 0.075f,
				Consts.SCREEN_SAFE_AREA_CENTER_Y - GameGUI_TopPanelSurvival.panelHeight() - Consts.BTN_M_SIZE*1, false);
		this.btnSurvLives.setHideTransform(this.btnChoosePet.showPosX-Consts.BTN_M_SIZE*3, this.btnSurvLives.showPosY,  true);
		}else{
		this.btnSurvLives.setShowTransform(this.btnChoosePet.showPosX, Consts.SCREEN_SAFE_AREA_CENTER_Y - Consts.GUI_GAME_TOPPANEL_HEIGHT - Consts.BTN_M_SIZE*1.055f, false);
		this.btnSurvLives.setHideTransform(this.btnChoosePet.hidePosX, this.btnSurvLives.showPosY,  true);
		}
		
		this.btnSurvLives.setZPos(70);			
		}else{
		this.btnChoosePet.setShowTransform(-Consts.SCREEN_SAFE_AREA_CENTER_X + Consts.BTN_M_SIZE * 0.35f,
										Consts.SCREEN_SAFE_AREA_CENTER_Y - Consts.GUI_GAME_TOPPANEL_HEIGHT - Consts.BTN_M_SIZE*1.055f, false);
		this.btnChoosePet.setHideTransform(this.btnChoosePet.showPosX-Consts.BTN_M_SIZE*3, this.btnChoosePet.showPosY + high, true);
		}
		
		
		// New layout centres double reward a little below the middle; the old layout puts it in
		// the top-right corner below the fail result panel, hiding three button sizes to the
		// right.
		if(Consts.NEW_SCREEN_FAIL){
			this.btnDoubleReward.setShowTransform(0, 
					-Consts.SCREEN_SAFE_AREA_HEIGHT * 0.05f + high, false);
			this.btnDoubleReward.setHideTransform(0, 
					this.btnDoubleReward.showPosY - Consts.SCREEN_SAFE_AREA_HEIGHT * 2.5f, true);
		}else{
			this.btnDoubleReward.setShowTransform(Consts.SCREEN_SAFE_AREA_CENTER_X - Consts.BTN_M_SIZE * 0.15f - btnDoubleReward.width*0.5f,
					Consts.SCREEN_SAFE_AREA_CENTER_Y - Consts.GUI_GAME_FAILRESULTPANEL_HEIGHT - Consts.BTN_M_SIZE * 0.15f - btnDoubleReward.height*0.5f + high, false);
					this.btnDoubleReward.setHideTransform(this.btnDoubleReward.showPosX + Consts.BTN_M_SIZE * 3,
							this.btnDoubleReward.showPosY + high, true);
		}
		
		if(this.failHeader!=null){
		this.failHeader.setY(Consts.SCREEN_SAFE_AREA_CENTER_Y*0.375f);
		}
		
		// Retry is one z level above the other buttons at 70.
		this.btnRetry.setZPos(71);
		this.btnPlaySlow.setZPos(70);
		this.btnShare.setZPos(70);
		this.btnRate.setZPos(70);
		this.btnGC.setZPos(500);
		this.btnHelp.setZPos(70);
		this.btnMap.setZPos(70);
		this.btnRemAds.setZPos(70);
		
		this.failHeader.setZPosition(70);
		
		this.btnDoubleReward.setZPos(70);
		this.btnSkipLevel.setZPos(70);
		
	}
	
	/**
	 * Rebuilds the choose-pet button's runner face and green plus badge; nothing is done in
	 * survival. The plus starts at scale 0 and hidden; updatePetChooseBtnPlusVis() grows it when a
	 * crate video is ready and crates can be unlocked, and the same condition also marks the
	 * button important here.
	 */
	public void setChoosePetBtn(){
		 if(Vars.world == 1000) return;
		 
		 // The old face and plus are removed first so repeated calls do not stack them.
		 Actor btnChoosePet_face = btnChoosePet.addon.findActor("face");
		 if(btnChoosePet_face!=null && btnChoosePet_face.getParent()!=null){
			 btnChoosePet_face.getParent().removeActor(btnChoosePet_face);
		 }
		 Actor btnChoosePet_plus = btnChoosePet.addon.findActor("plus");
		 if(btnChoosePet_plus!=null && btnChoosePet_plus.getParent()!=null){
			 btnChoosePet_plus.getParent().removeActor(btnChoosePet_plus);
		 }
		 
		 	SpriteNode btnChoosePet_face2 = new SpriteNode();
		 	btnChoosePet_face2.setName("face");
			// The face sprite name is built from the runner chosen by
			// RunersController.getPetChooseButtonRuner().
			btnChoosePet_face2.set("runer_face_" + RunersController.getPetChooseButtonRuner()+"_b");
			
			
			btnChoosePet_face2.setWidth(Consts.BTN_M_SIZE * 1.7f);
			btnChoosePet_face2.setHeight(btnChoosePet_face2.getWidth());
			btnChoosePet_face2.setTouchable(Touchable.disabled);
			this.btnChoosePet.addon.addChild(btnChoosePet_face2);
			
			// The addon is shifted right by half a button size so the face sits off-centre on the
			// wide button.
			this.btnChoosePet.addon.setX(Consts.BTN_M_SIZE*0.5f);
			
			SpriteNode plus = new SpriteNode(TexturesController.get("gui_btn_notifygreen"));
			plus.setWidth(Consts.BTN_M_SIZE * 0.4233f);
			plus.setHeight(plus.getWidth());
			plus.setName("plus");
			plus.setZPosition(+0.1f);
			this.btnChoosePet.addon.addChild(plus);
			
			SpriteNode plusShadow = new SpriteNode(TexturesController.get("gui_btn_notifyred_shadow"));
			plusShadow.setSize(plus.getWidth(), plus.getWidth());	
			plusShadow.setX(Consts.GUI_SHADOW_SHIFT.x*0.5f);
			plusShadow.setY(Consts.GUI_SHADOW_SHIFT.y*0.5f);
			plusShadow.setAlpha(0.1f);
			plusShadow.setZPosition(-0.05f);
			plus.addChild(plusShadow);
			
			// The plus uses equal X and Y, 0.345 button sizes, placing it diagonally toward the
			// top-right of the face.
			plus.setX( Consts.BTN_M_SIZE*0.345f);
			plus.setY( plus.getX());
			
			plus.setScale(0);
			plus.setHidden(true);
			
			if(RunersController.crateVideoReady() && RunersController.haveCratesForUnlock())
			setChoosePetBtnImportant();
			
	};
	
	/**
	 * Called each frame while the fail screen is up. Visibility is recomputed only after the
	 * counter passes 1, and the plus is looked up by name so this does nothing before
	 * setChoosePetBtn() adds it.
	 */
	public void updatePetChooseBtnPlusVis(){
		
		btnChoosePet_updateCounter += Consts.FRAME_INTERVAL;
		if(btnChoosePet_updateCounter>1){
		btnChoosePet_plusIsVisible = RunersController.crateVideoReady() 
				&& RunersController.haveCratesForUnlock() ; 
		}
		
		Node plus = btnChoosePet.addon.findActor("plus");
		if(plus != null){
		if(btnChoosePet_plusIsVisible){
			// Grows the scale toward the fixed point of s = (s*GUI_TWEEN_POWER + 1)*GUI_TWEEN_F,
			// the same easing used elsewhere in this class.
			plus.setScale( (plus.getScaleX()*Consts.GUI_TWEEN_POWER + 1) * Consts.GUI_TWEEN_F );
			plus.setHidden(false);
		}else{
			if(!plus.getHidden()){
				// Shrinking halves the scale each frame: from 1 it drops below 0.02 after six
				// frames (0.015625), then it is hidden and reset to exactly 0.
				plus.setScale(plus.getScaleX() * 0.5f);
				if( plus.getScaleX() < 0.02f ) {
					plus.setHidden( true );
					plus.setScale(0);
				}
			}
		}
		
		}
		
	}
	
	/**
	 * Turns on the pulsing highlight of the choose-pet button with fixed scale and rotation
	 * strengths.
	 */
	public final void setChoosePetBtnImportant(){
	 btnChoosePet.important = true;
	 btnChoosePet.importantScalePower = 0.5f;
	 btnChoosePet.importantRotationPower = 0.2f;
 	}
	
	/**
	 * Adds the pointing hand only outside survival and only while the pet chooser has never been
	 * opened. It starts hidden; updateButtonsStates() shows it via showPetChooseHand().
	 */
	public final void addPetChooseHand(){
		 // not needed for survival
		 if(Vars.world == 1000) return;
		 if(Vars.petChooseVisited) return ;//activate only if not visited
		 
		 SpriteNode hand = new SpriteNode();
		 TexturesController.putInSpriteNode(hand, "popups_help_hand", 0.0066f, false);
		 
		 hand.setName("hand");
		 
		 this.btnChoosePet.addon.addChild(hand);
		 
		 hidePetChooseHand();
	 }
	 
	 /**
	  * Highlights the choose-pet button and moves the hand, found by name, to a fixed offset of
	  * 13% of scene width right and down from the addon.
	  */
	 public final void showPetChooseHand(){
		 // not needed for survival
		 if(Vars.world == 1000) return;
		 
		 setChoosePetBtnImportant();	
		 btnChoosePet.important = true;		 
		 btnChoosePet.importantScalePower = 0.5f;
		 btnChoosePet.importantRotationPower = 0.2f;
		 
		 
		 Actor hand = btnChoosePet.addon.findActor("hand");
		 if(hand!=null){
			 hand.setX(Consts.SCENE_WIDTH*0.13f);
			 			hand.setY(-Consts.SCENE_WIDTH*0.13f);
			 
			 hand.setVisible(true);
		 }
	 }
	 
	 /**
	  * Parks the hand left at minus the safe-area centre X and makes it invisible; it does nothing
	  * if the hand was never added.
	  */
	 public final void hidePetChooseHand(){
		 // not needed for survival
		 if(Vars.world == 1000) return;
		 
		 Actor hand = btnChoosePet.addon.findActor("hand");
		 if(hand!=null){			 
			 hand.setX(-Consts.SCREEN_SAFE_AREA_CENTER_X);
			 hand.setVisible(false);
		 }
	 }	
	
	/**
	 * Marks the chooser as visited, so later prepareFail() calls add no hand. Then it hides the
	 * highlight and hand, and hides the GC button, top panel and fail buttons while the chooser is
	 * open.
	 */
	public void showPetChoose(){
		if(Vars.world==1000){
			return;
		}
		
		//anyway hide choose btn object and hand
		Vars.petChooseVisited = true;
		btnChoosePet.important = false;
		hidePetChooseHand();
		
		
		this.petChoose.show();
		this.btnGC.shown = false;
		
		if(this.topPanel!=null){
			this.topPanel.shown=false;
		}
		hideFailBtns();
	};
	
	/**
	 * Restores the GC button and top panel but leaves the fail buttons hidden. Setting the counter
	 * high makes the next updatePetChooseBtnPlusVis() re-query plus visibility at once.
	 */
	public void hidePetChoose(){
		if(Vars.world==1000){
			return;
		}
		
		this.petChoose.hide();
		this.btnGC.shown = true;
		
		if(this.topPanel!=null){
			this.topPanel.shown=true;
		}
		
		btnChoosePet_updateCounter = 1000;
		
	};
	
	/**
	 * Opens the shop, optionally at half price, and hides the fail buttons; nothing is done in
	 * survival.
	 */
	public void showSnailsShop(boolean showHalfPrice){
		if(Vars.world==1000){
			return;
		}
		
		this.snailsShop.show(showHalfPrice);
		hideFailBtns();
	};
	
	
	/**
	 * Rebuilds the choose-pet face first so it shows the current runner, then marks each fail
	 * button shown. Locked buttons were already hidden by updateButtonsStates(), so shown only
	 * controls their slide-in.
	 */
	public void showFailBtns(){
		setChoosePetBtn();
		
		for(int i = 0; i<failBtns.getChildren().size; i++){
			SimpleButton button = (SimpleButton)failBtns.getChildren().get(i);
			
			//the wide lives button appears only after the first levels
			if(button instanceof Btn_SurvLivesWide 
					&& Vars.levelUnderRuner <= 2
					&& Vars.world != 1000){
				continue;
			}
			
			button.shown = true;
		}
		
		this.failBtnsShown = true;
		
		// Lets the skip button re-evaluate its own state after the buttons are shown.
		btnSkipLevel.check();
	}
	
	public void hideFailBtns(){
		
	
		for(int i = 0; i<failBtns.getChildren().size; i++){

			((SimpleButton)this.failBtns.getChildren().get(i)).shown = false;
		}
		
		this.failBtnsShown = false;
	}
	
	/**
	 * Closes every SimpleButton child and empties the container; prepareFail() and close() both
	 * use it before dropping the buttons.
	 */
	public final void closeFailBtns(){
		
		
		for(int i = 0; i<this.failBtns.getChildren().size; i++){
			if(this.failBtns.getChildren().get(i) instanceof SimpleButton)
			((SimpleButton)this.failBtns.getChildren().get(i)).close();
		}
		
		this.failBtns.removeAllChildren();
		
	}
	
	
	/**
	 * Completion callback stored by showFail(); updateFail() runs it once when the fade-in ends
	 * and then clears it.
	 */
	public Runnable onFailShown = null;
	
	/**
	 * Starts the fail screen. A call during an ongoing fade-in runs its own onComplete at once and
	 * returns, leaving the first stored callback pending. Otherwise it sets the flags, resets the
	 * snail and hidden-text flags, updates button states before recomputing positions, tints the
	 * background and unhides the overlay.
	 */
	public void showFail(boolean showAdds, Runnable onComplete){
		
		if(atFailShow){
			if(onComplete!=null)
			onComplete.run();
			return;
		}
		
		onFailShown = onComplete;
		
		if(Vars.world == 1000){
			btnRate.important = false;
			Statistic.insctance.designEvent("Survival:Share:Shown");
		}
		
		atFail = true;
		atFailShow = true;
		atFailHide = false;

		Vars.snailJustGot = false;
		Vars.hideFailFailedText = false;
		
		updateButtonsStates();
	
		setUpFailBtnsPos();
	
		if(TuningController.colorsWithTuning){
		 // The tint is indexed by the snail colour ID while riding a snail, otherwise by the
		 // current level's colour ID; TuningController.colorsWithTuning selects the alternate
		 // palette.
		 this.failBG.setColor(Consts.TUNING_BG_COLORS_FAIL[RunersController.onSnail ? Consts.SNAILS_BG_COLOR_ID : Consts.GET_LEVELCOLOR_ID(Vars.levelUnderRuner) ]);
		}else{
		 this.failBG.setColor(Consts.BG_COLORS_FAIL[RunersController.onSnail ? Consts.SNAILS_BG_COLOR_ID : Consts.GET_LEVELCOLOR_ID(Vars.levelUnderRuner) ]);
		}
		this.failBG.setVisible(true);
		
		// With showAdds false the overlay still fades in, but no buttons slide in and no fail ad
		// is requested.
		if(showAdds){
			showFailBtns();
			AdsService.instance.showFailAd(btnRetry);
		}
		
		this.fail.setHidden(false);
		
	};

	
	
	/**
	 * Decides for each fail button whether it is locked (and hidden) and which one is important
	 * (highlighted), using level progress, fail counts and booster stock. Later blocks override
	 * earlier ones, so the order of the blocks sets the priority.
	 */
	public void updateButtonsStates(){
		
		
		
		//all
		btnRetry.important = false;
		btnPlaySlow.important = false;
		btnSkipLevel.important = false;
		btnMap.important = false;
		btnRate.important = Vars.shareImportant;

		int totalLevels = Vars.totalLevelsComplete();
		
		// At or past the best level the player is on new ground and boosters can be offered;
		// otherwise the replay branch below applies.
		if( (int)Vars.levelUnderRuner >= Vars.bestLevel(Vars.world)){
			
			// Java binds && tighter than ||, so play slow locks when (level below the weak-snail
			// minimum and no snails) or the level is one of the last two.
			if(  ( (int)Vars.levelUnderRuner < Consts.BOOSTER_SNAIL_WEAK_MINLEVEL ) && BoostersController.snailsNum() <= 0 
					||
					(int)Vars.levelUnderRuner >= Consts.TOTAL_LEVELS_CURRENT() - 1){
				btnPlaySlow.locked = true;
			}else{
				// The weak snail is offered between its own minimum and the regular snail minimum
				// once best-level fails reach its threshold. The regular snail is offered from its
				// minimum level once fails reach its threshold. Either one makes the button
				// important, and it stays unlocked if snails were ever unlocked.
				boolean weakSnailAvailable = false;		
				if ( (int)Vars.levelUnderRuner < Consts.BOOSTER_SNAIL_MINLEVEL 
						&& (int)Vars.levelUnderRuner >= Consts.BOOSTER_SNAIL_WEAK_MINLEVEL) {
					if(Vars.bestLevelFails >= Consts.BOOSTER_SNAIL_WEAK_FAILS_SHOW){		
						weakSnailAvailable = true;			
					}
				}
				boolean snailAvailable = (int)Vars.levelUnderRuner >= Consts.BOOSTER_SNAIL_MINLEVEL 
						&& ( Vars.bestLevelFails >= Consts.BOOSTER_SNAIL_FAILS_SHOW );			
				btnPlaySlow.locked = !( weakSnailAvailable || snailAvailable )
						&& !BoostersController.snailsUnlocked;
				btnPlaySlow.important = ( weakSnailAvailable || snailAvailable );
				
			}
			
			// Skip locks when (fewer than 9 levels done, no skips in stock and never unlocked) or
			// on one of the last two levels. Otherwise it opens with 10 or more fails, with skips
			// in stock or if previously unlocked; for example, 12 fails unlocks it and makes it
			// important.
			if (
					totalLevels < 9 
					 && BoostersController.skipLevelNum() <= 0 && !BoostersController.skipLevelUnlocked 
					||
					(int)Vars.levelUnderRuner >= Consts.TOTAL_LEVELS_CURRENT() - 1 ) {			
				btnSkipLevel.locked = true;
			}else{//show			
				btnSkipLevel.locked = !(Vars.bestLevelFails >= 10 || BoostersController.skipLevelNum() > 0 || BoostersController.skipLevelUnlocked);	
				btnSkipLevel.important = (Vars.bestLevelFails >= 10);
			}
			
			// Important boosters are shifted ten scene heights down.
			if(btnPlaySlow.important) btnPlaySlow.addY(-Consts.SCENE_HEIGHT*10f);
			if(btnSkipLevel.important) btnSkipLevel.addY(-Consts.SCENE_HEIGHT*10f);
			
		}else{
			//update availability for repeat mode
			btnPlaySlow.locked = (
					( BoostersController.paidSnails <= 0 
							|| Vars.bestLevel(Vars.world) < Consts.BOOSTER_SNAIL_WEAK_MINLEVEL	
							) && !BoostersController.snailsUnlocked
					);
			
			btnSkipLevel.locked = true;		
			
		}
		

		// Unlocking is one-way: once either booster appears unlocked, BoostersController remembers
		// it and later fails keep it available.
		if(!btnPlaySlow.locked && !BoostersController.snailsUnlocked)
			BoostersController.snailsUnlocked = true;
		if(!btnSkipLevel.locked && !BoostersController.skipLevelUnlocked)
			BoostersController.skipLevelUnlocked = true;
		
		btnPlaySlow.setHidden(btnPlaySlow.locked);
		btnSkipLevel.setHidden(btnSkipLevel.locked);
		
		
		//show choose pet only after 2 levesl completed
		this.btnChoosePet.locked = totalLevels < 2 
				&& !FacebookController.readReady();			
		btnChoosePet.setHidden(btnChoosePet.locked);
		
		// The first-time hand is shown only when play slow is not highlighted, and it takes the
		// highlight from retry, skip and rate.
		if(!btnChoosePet.locked && !Vars.petChooseVisited){
			
			if( !btnPlaySlow.important ){
				showPetChooseHand();
				
				btnRetry.important = false;				
				btnSkipLevel.important = false;
				btnRate.important = false;
			}
			
		}
		//endchoose pet
		
		
		//double reward
		this.btnDoubleReward.locked = DoubleRewardController.isActive() == false;
		btnDoubleReward.setHidden(btnDoubleReward.locked);
		if(!btnDoubleReward.locked)
		{	
			btnDoubleReward.important = true;
			btnDoubleReward.importantScalePower = 0.2f;	 
			btnDoubleReward.importantRotationPower = 0.2f;
			
			btnRetry.important = false;
			btnPlaySlow.important = false;
			btnSkipLevel.important = false;
			btnRate.important = false;
			btnChoosePet.important = false;
			
			hidePetChooseHand();
		}
		
		//dont show in survival
		if(Vars.world == 1000){
			btnRate.important = false;
		}

		//only one button can be important at one time so use priority
		if(btnRate.important){
			btnSkipLevel.important = false;
			btnPlaySlow.important = false;
		}
		if( !btnSkipLevel.important ) btnSkipLevel.resetImportantTransforms();
		if( !btnPlaySlow.important ) btnPlaySlow.resetImportantTransforms();
		if( !btnRate.important ) btnRate.resetImportantTransforms();

		//SKIP LEVEL
		if ( !btnSkipLevel.getHidden() ) {
			if(  BoostersController.skipLevelNum() > 0   ){
				btnSkipLevel.lockOnTapLockTime = 30.0f;
			}else{
				btnSkipLevel.lockOnTapLockTime = 1.0f;
			}
		}
		//PLAY SLOW (SNAIL)
		if ( !btnPlaySlow.getHidden() ) {
			if(  BoostersController.snailsNum() > 0   ){
				btnPlaySlow.lockOnTap = true;
				btnPlaySlow.lockOnTapLockTime = 30.0f;
			}else{
				btnPlaySlow.lockOnTap = false;
			}		
			Vars.playSlowShownTimes += 1; 				
		}
		
		{
			// Map is highlighted after WORLD_IMPORTANT_FAILS fails when more than one world was
			// visited. This runs after the priority checks, so it can be highlighted together with
			// another button, but never alongside double reward.
			if( !btnDoubleReward.important && Vars.bestLevelFails >= Consts.WORLD_IMPORTANT_FAILS && Vars.worldVisited.size > 1 ){
				 btnMap.important = true;
				}
		}

		//set sun rays if btns are important
		if(btnPlaySlow.important)btnPlaySlow.sunRays.prepare(btnPlaySlow);		
		
	}
	
	/**
	 * Starts the fade-out once and does nothing while one is running. The fail node stays unhidden
	 * so the fade can be seen; updateFail() hides it when the background alpha gets close to 0. It
	 * also closes the snails shop and hides the banner and fail ad.
	 */
	public void hideFail(){
		
		if(atFailHide) return;
		
		atFail = false;
		atFailShow = false;
		btnRetry.setLock(false);
		atFailHide = true;
		hideFailBtns();
		
		for(int i = 0; i<this.failBtns.getChildren().size; i++){
			((SimpleButton)this.failBtns.getChildren().get(i)).shown = false;
		}
		
		this.fail.setHidden(false);
		this.targetAlpha = 1;
		
		snailsShop.close();
		
		AdsService.instance.hideBanner();
		AdsService.instance.hideFailAd();

		
	};

	/**
	 * Runs every frame while atFail. It re-syncs the remove-ads lock after a purchase and updates
	 * both booster badges. If the double reward expires while unlocked, it locks and hides that
	 * button, snaps it to its hide X and drops its highlight; it never re-enables it.
	 */
	public final void checkFailButtons(){
		
		//remove ads in case if it just was bought
		btnRemAds.setLock(Vars.adsDisabled);
		
		updateBoostersBtnAddon(btnPlaySlow, BoostersController.snailsNum());
		updateBoostersBtnAddon(btnSkipLevel, BoostersController.skipLevelNum());
		
		//double reward
		if(   !this.btnDoubleReward.locked && DoubleRewardController.isActive() == false ){
			this.btnDoubleReward.locked = DoubleRewardController.isActive() == false;
			btnDoubleReward.setHidden(btnDoubleReward.locked);
			btnDoubleReward.setX(btnDoubleReward.hidePosX);
			btnDoubleReward.important = false;
		}
		
	}
	
	
	
	/**
	 * Creates and attaches a new pet popup and stores it in petAch.
	 */
	public void dropPetAch(int petId, boolean prewin, boolean eggCrate){
		 this.petAch = new GameGUI_PetGotAch();
		 this.petAch.prepare(petId, prewin, eggCrate);
		 this.addChild(this.petAch);
	}
	
	public void remPetAch(){
		if(this.petAch!=null){
			this.petAch.close();
			this.petAch.removeFromParent();
		
			this.petAch = null;
		}
		
	}
	
	/**
	 * Returns early when SNAILS_FOR_SKIP is 0 or less; an existing skip popup is removed before
	 * the new one is created.
	 */
	public void dropSkipAch(){
		 if(Consts.SNAILS_FOR_SKIP <= 0) return;
		
		 if(this.skipAch!=null){
			 this.remSkipAch();
		 }
		 
		 this.skipAch = new GameGUI_SkipGotAch();
		 this.skipAch.prepare();
		 this.addChild(this.skipAch);
	}
	
	public void remSkipAch(){
		
		if(this.skipAch!=null){
			this.skipAch.close();
			this.skipAch.removeFromParent();
		
			this.skipAch = null;
		}
		
	}
	
	/**
	 * Any current survival popup is removed first, so a reward with an empty name clears it
	 * without showing a new one.
	 */
	public void dropSurvAch(int survAchId){
		  if(this.survAch!=null) this.remSurvAch();
		
		  if( Consts.SURVIVAL_REWARDS[ survAchId ].name.equals("")  ) return; //check case when no achivement for reward
		  
		  this.survAch = new GameGUI_SurvAch();
		  this.survAch.prepare(survAchId);
		  this.addChild(this.survAch);
	}
	
	public void remSurvAch(){
		
		if(this.survAch!=null){
			this.survAch.close();
			this.survAch.removeFromParent();
			this.survAch = null;
		}
		
	}
	
	/**
	 * Creates and attaches a new snail popup; remSnailAch() highlights play slow when the popup is
	 * removed.
	 */
	public void dropSnailAch(int num, boolean restored){
		this.snailAch = new GameGUI_SnailGotAch();
		this.snailAch.prepare(num, restored);
		this.addChild(this.snailAch);
	}
	
	public void remSnailAch(){
		
		if(this.snailAch!=null){		
			this.btnPlaySlow.important = true;
			this.snailAch.close();
			this.snailAch.removeFromParent();			
			this.snailAch = null;
		}
		
	}
	
	/**
	 * Forwards the new size to every existing sub-window and popup, re-lays out the fail buttons
	 * and resizes the background with the same rules as prepareFail(). A visible node is snapped
	 * back to X 0, since update() parks a fully transparent one at SCENE_WIDTH.
	 */
	@Override
	public void resize(int width, int height){
		
		if(this.topPanel!=null){
			this.topPanel.resize(width, height);
		}
		
		this.petChoose.resize(width, height);
		this.snailsShop.resize(width, height);
		
		if(this.btnSurvLives!=null)
			this.btnSurvLives.resize(width, height);
		
		resizeFailBtnsPos();
		
		failBG.setWidth(Consts.SCREEN_WIDTH*1.1f);
		failBG.setHeight(Consts.SCREEN_HEIGHT*1.1f);
		failBG.setX((Consts.SCREEN_PADDING_RIGHT-Consts.SCREEN_PADDING_LEFT)*0.5f);
		failBG.setY(Consts.SCREEN_HEIGHT*0.5f-Consts.SCREEN_SAFE_AREA_CENTER_Y-Consts.SCREEN_PADDING_BOTTOM);
		
		if(this.failResult!=null)
			this.failResult.resize(width, height);
		
		if(this.petAch!=null)
			this.petAch.resize(width, height);
		
		if(this.survAch!=null)
			this.survAch.resize(width, height);
		if(this.snailAch!=null)
			this.snailAch.resize(width, height);
		if(this.skipAch!=null)
			this.skipAch.resize(width, height);
		
		if(this.getAlpha()>0){
			this.setX(0);
		};
		
		this.setSize(width, height);
	};
	
	/**
	 * Saves each button's shown flag, alpha and scale by child index, recomputes the transforms,
	 * then restores them and snaps each button straight to its new show or hide point so nothing
	 * tweens across the new layout. The indices only match because setUpFailBtnsPos() neither adds
	 * nor removes children.
	 */
	public final void resizeFailBtnsPos(){
		
		//keep each button's state, recompute positions and snap to show or hide position
		boolean[] shown = new boolean[this.failBtns.getChildren().size];
		float[] alpha = new float[this.failBtns.getChildren().size];
		float[] scx = new float[this.failBtns.getChildren().size];
		float[] scy = new float[this.failBtns.getChildren().size];
		
		
		for(int i = 0; i<shown.length; i++){
			shown[i] = ((SimpleButton)this.failBtns.getChildren().get(i)).shown;
			alpha[i] = ((SimpleButton)this.failBtns.getChildren().get(i)).getAlpha();
			scx[i] = ((SimpleButton)this.failBtns.getChildren().get(i)).getScaleX();
			scy[i] = ((SimpleButton)this.failBtns.getChildren().get(i)).getScaleY();
		}
		
		
		setUpFailBtnsPos();
		
		for(int i = 0; i<shown.length; i++){
			((SimpleButton)this.failBtns.getChildren().get(i)).shown = shown[i];
			((SimpleButton)this.failBtns.getChildren().get(i)).setAlpha(alpha[i]);
			((SimpleButton)this.failBtns.getChildren().get(i)).setScaleX(scx[i]);
			((SimpleButton)this.failBtns.getChildren().get(i)).setScaleY(scy[i]);
			if( ((SimpleButton)this.failBtns.getChildren().get(i)).shown ){
				((SimpleButton)this.failBtns.getChildren().get(i)).setX( ((SimpleButton)this.failBtns.getChildren().get(i)).showPosX );
				((SimpleButton)this.failBtns.getChildren().get(i)).setY( ((SimpleButton)this.failBtns.getChildren().get(i)).showPosY );
			}else{
				((SimpleButton)this.failBtns.getChildren().get(i)).setX( ((SimpleButton)this.failBtns.getChildren().get(i)).hidePosX );
				((SimpleButton)this.failBtns.getChildren().get(i)).setY( ((SimpleButton)this.failBtns.getChildren().get(i)).hidePosY );
			}
		}
	}
	
	
	
	/**
	 * Per-frame entry point: updates the sub-windows and popups, runs the fail-screen phases, then
	 * eases the node alpha toward targetAlpha.
	 */
	public void update(){
		
		if(this.topPanel!=null)
		this.topPanel.update();
		
		this.petChoose.update();
		this.snailsShop.update();
		
		if(this.petAch!=null){
			this.petAch.update();
		}
		if(this.survAch!=null){
			this.survAch.update();
		}
		
		if(this.skipAch!=null){
			this.skipAch.update();
		}
		
		if(this.snailAch!=null){
			this.snailAch.update();
		}
		
		this.updateFail();
		
		if(this.getAlpha()  !=  this.targetAlpha){
			
			// Same easing as elsewhere; once within 0.01 of the target it snaps to it, so the
			// alpha can end exactly at 0 or 1.
			this.setAlpha(  (this.getAlpha() * Consts.GUI_TWEEN_POWER  +  this.targetAlpha ) * Consts.GUI_TWEEN_F);
			if(Math.abs( this.getAlpha() - this.targetAlpha ) < 0.01f){
				this.setAlpha(   this.targetAlpha);
			}
			
			// A non-zero alpha unhides the node at X 0; exactly 0 hides it and moves it right by
			// SCENE_WIDTH.
			if(this.getAlpha()!=0){
			if(this.getHidden()){
				this.setHidden(false);
				this.setX(0);
			}
			};
			
			if(this.getAlpha()==0){
			if(!this.getHidden()){
				this.setHidden(true);
				this.setX(Consts.SCENE_WIDTH);
			}
			};
		}

		
	};

	/**
	 * Runs the three fail-screen phases each frame: while atFail it updates the buttons and
	 * badges; during fade-in it raises the background; during fade-out it lowers it and hides the
	 * overlay at the end.
	 */
	public final void updateFail(){
		
		
		if(this.atFail){
			for(int i = 0; i<this.failBtns.getChildren().size; i++){
				((SimpleButton)this.failBtns.getChildren().get(i)).update();
			}
			
			this.checkFailButtons();
			
			
			this.updatePetChooseBtnPlusVis();
			
			// The header is eased only between fade-in and fade-out. It rises while the buttons
			// are shown and the text is not suppressed; Vars.snailJustGot multiplies the result by
			// 0, so the alpha drops to 0 at once. Otherwise it halves each frame.
			if(     (!this.atFailHide && !this.atFailShow)
					){
				
				if(failBtnsShown && !Vars.hideFailFailedText){
				this.failHeader.setAlpha(( (this.failHeader.getAlpha()*Consts.GUI_TWEEN_POWER+1) * Consts.GUI_TWEEN_F  * (Vars.snailJustGot ? 0 : 1) ));	
				}else{
				this.failHeader.setAlpha( (this.failHeader.getAlpha()*0.5f) );
				}
				
			}
		}

		// The fade-in eases the background toward failBGMaxAlpha. Once within 0.001 it unlocks
		// ButtonsController and retry, snaps both alphas, ends the show phase, runs and clears
		// onFailShown, then calls Vars.game.onFailShown().
		if(this.atFailShow && failBGMaxAlpha != this.failBG.getAlpha() ){
			
			this.failBG.setAlpha(   ( this.failBG.getAlpha()*Consts.GUI_TWEEN_POWER + failBGMaxAlpha)* Consts.GUI_TWEEN_F);
			
			if(!Vars.hideFailFailedText){
			this.failHeader.setAlpha(( (this.failHeader.getAlpha()*Consts.GUI_TWEEN_POWER+1) * Consts.GUI_TWEEN_F ));
			}
	         			
			if(failBGMaxAlpha - this.failBG.getAlpha() < 0.001f){	
			ButtonsController.locked = false;
			this.failBG.setAlpha(failBGMaxAlpha);
			if(!Vars.hideFailFailedText){
			this.failHeader.setAlpha(1);
			}
			this.atFailShow = false;	
			btnRetry.setLock(false);
			
			if(onFailShown!=null){
				onFailShown.run();
				onFailShown = null;
			}
			
			if(Vars.game!=null){
				Vars.game.onFailShown();
			}
			};

		}
		
		// The fade-out multiplies the background alpha by GUI_TWEEN_POWER*GUI_TWEEN_F each frame
		// and halves the header alpha. Below 0.001 it hides the fail node and resets the
		// background sprite, ready for the next showFail().
		if(this.atFailHide){
			for(int i = 0; i<this.failBtns.getChildren().size; i++){
				((SimpleButton)this.failBtns.getChildren().get(i)).update();
			}
			
			this.failBG.setAlpha(  this.failBG.getAlpha() * Consts.GUI_TWEEN_POWER * Consts.GUI_TWEEN_F );
			
			this.failHeader.setAlpha(( this.failHeader.getAlpha()*0.5f) );
			
			if(this.failBG.getAlpha()<0.001f){
				this.atFailHide = false;
				this.fail.setHidden(true);
				this.failBG.set("gui_dot_white");
				this.failBG.setVisible(false);
			};
			
		}
	}
	
	
	
	/**
	 * Adds a count badge to a booster button: shadow, red capsule and number, found later by the
	 * names "sh", "bg" and "num". It sits 0.155 button heights in from the top-right corner; for
	 * example, a 100 by 100 button puts it at (34.5, 34.5). It starts at alpha 0 and scale 0, so
	 * updateBoostersBtnAddon() decides when it appears.
	 */
	public final void prepareBoostersBtnAddon(SimpleButton btn){
		
		btn.addon.setX(btn.width*0.5f-btn.height*0.155f);
		btn.addon.setY(btn.height*0.5f-btn.height*0.155f);
		
		CapsuleSpriteNode btn_circle_bg = new CapsuleSpriteNode();
		CapsuleSpriteNode btn_circle_sh = new CapsuleSpriteNode();
		SimpleLabel btn_circle_txt = new SimpleLabel(0xFFFFFF, 0.67f, Align.center, "Helvetica Bold");
		
		
		
		btn_circle_bg.set("gui_btn_notifyred");
		btn_circle_sh.set("gui_btn_notifyred_shadow");
		btn_circle_bg.setWidth(Consts.BTN_M_SIZE * 0.4233f);
		btn_circle_bg.setHeight(btn_circle_bg.getWidth());
		btn_circle_sh.setWidth(btn_circle_bg.getWidth());
		btn_circle_sh.setHeight(btn_circle_bg.getWidth());
		btn_circle_bg.setName("bg");
		btn_circle_sh.setName("sh");
		btn_circle_txt.setName("num");
		btn_circle_txt.setY(btn_circle_bg.getWidth() * -0.24f);
		btn_circle_sh.setX(Consts.GUI_SHADOW_SHIFT.x*0.5f);
		btn_circle_sh.setY(Consts.GUI_SHADOW_SHIFT.y*0.5f);
		btn_circle_sh.setAlpha(0.1f);
		
		btn.addon.addChild(btn_circle_sh);
		btn.addon.addChild(btn_circle_bg);
		btn.addon.addChild(btn_circle_txt);
		
		//default hidden
		btn.addon.setAlpha(0);
		btn.addon.setScale(0);
		
	
	}
	
	/**
	 * Called every frame for play slow and skip. Buttons without the three named badge parts are
	 * ignored. The badge is drawn above the button's zPos, the text changes only when the count
	 * does, and the badge appears only for a count above 0.
	 */
	public final void updateBoostersBtnAddon(SimpleButton btn, int count){
		
		CapsuleSpriteNode btn_circle_bg = btn.addon.findActor("bg");
		CapsuleSpriteNode btn_circle_sh = btn.addon.findActor("sh");
		SimpleLabel btn_circle_txt = btn.addon.findActor("num");
				
		if(btn_circle_bg==null
				|| btn_circle_sh==null
				|| btn_circle_txt==null){
			return;
		}
			
		btn_circle_sh.setZPosition(btn.zPos+3);
		btn_circle_bg.setZPosition(btn.zPos+4);
		btn_circle_txt.setZPosition(btn.zPos+5);
		
		String txt = Integer.toString(count);
		if( !txt.equals( btn_circle_txt.getText()  )){
			btn_circle_txt.setText(txt);
		}
		
		boolean shown = false;
		if(count > 0){
			shown = true;
		}
		
		// For play slow with no snails, a ready reward video turns the badge green without a
		// number and keeps it visible.
		if(btn.action.equals("FailPlaySlow")){
		 if(shown){
			 if(btn_circle_txt.getHidden()){
			 btn_circle_txt.setHidden(false); 
			 btn_circle_bg.set("gui_btn_notifyred");
			 }			
		 }else{
			 if( AdsService.instance.rewardVideoIsReady() ){
				 if( !btn_circle_txt.getHidden() ){
					 btn_circle_txt.setHidden(true); 
					 btn_circle_bg.set("gui_btn_notifygreen");
				}
			 shown = true;
			 }
		 }
		}
		
		
		// The capsule widens to fit the number: max(height, text width + 0.4*height). For example,
		// height 42 and text width 50 give 66.8, and the addon moves left by half the 24.8 growth
		// so its right edge stays put.
		float defY = btn_circle_bg.getHeight();
		float targetY = btn_circle_txt.getHidden() 
				? defY 
				: Math.max(defY, btn_circle_txt.getWidth() + 0.4f*defY); 
		
		btn_circle_bg.setWidth(targetY);
		btn_circle_sh.setWidth(targetY);
		
		
		btn.addon.setX( btn.width*0.5f-btn.height*0.155f - (targetY - defY)*0.5f);
		// A count of 1 nudges the text slightly left by 3.3% of the badge height.
		btn_circle_txt.setX(count == 1 ? - btn_circle_bg.getHeight() * 0.033f : 0	);	
		
		// The badge eases to scale 1 or halves toward 0; Y scale and alpha follow X scale, and the
		// button's sun rays run only while the badge is shown.
		if(shown){			
		btn.addon.setScaleX( (btn.addon.getScaleX() * Consts.GUI_TWEEN_POWER  + 1) * Consts.GUI_TWEEN_F);
		btn.sunRays.active = true;
		}else{
		btn.addon.setScaleX( (btn.addon.getScaleX()*0.5f) );
		btn.sunRays.active = false;
		}
				
		btn.addon.setScaleY(btn.addon.getScaleX());
		btn.addon.setAlpha(btn.addon.getScaleX());
		
	}	
	
}

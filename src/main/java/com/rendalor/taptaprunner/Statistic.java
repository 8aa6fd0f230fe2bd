/*
 * Turns game events into analytics calls through the shared insctance object. Most event methods
 * build a category, a label and a level string and pass them to pushEvent or appsFlyerEvent. Those
 * sinks, like the ad and generic hooks, have empty bodies in this class. Labels ending in NL or OL
 * are chosen by comparing LEVEL with Vars.bestLevel for the current world, so LEVEL must be set
 * before events are sent. Static counters mark first-time video and interstitial events and number
 * the Adx loads.
 */
package com.rendalor.taptaprunner;

public class Statistic {
	
	public static Statistic insctance = new Statistic();
	
	/**
	 * Level reported by currentLevel. The level parameters of levelFail and levelFinished are not
	 * used for it.
	 */
	public int LEVEL = 0;


	public String worldP = ""; //world to display 

	/**
	 * World 0 gives an empty suffix. Any other world gives an en dash, WORLD and the letter from
	 * Consts.WORLD_LETTER.
	 */
	public void setWorldP() {
		if (Vars.world == 0) {
			worldP = "";
		}else {
			worldP = " \u2013 WORLD " + Consts.WORLD_LETTER.get(Vars.world);
		}
	}
	
	//vars
	public static int afVideoWatched_Num = 0;
	/**
	 * Process-wide counts that nothing here resets. A zero count triggers the first-time events.
	 */
	public static int afInterstitialShown_Num = 0;
	public static int adxLoadedCounter = 0;

	// ++++++++++++++++++ GENERIC ++++++++++++++++++++++++++++++
	public void start(){

	}

	public void dispatch(){

	}

	public void designEvent(String eventName, float value) {

	}

	public void levelAbandoned(){

	}


	public void businessPurchase(String id, int price, String quantity, String currency, String name, String type, String action){

	}

	public void levelStarted(){

	}


	public void resourceSink(String id, int amount, AnalyticsResourceSource resourceSource, String place){

	}

	public void resourceSource(String id, int amount, AnalyticsResourceSource resourceSource, String place){

	}

	/**
	 * Delegates with multiply set to false.
	 */
	public void pushEvent(String message, String tag, String code){
		pushEvent( message, tag, code, false);
	}
	
	public void pushEvent(String message, String tag, String code, boolean multiply){

	}

	public void appsFlyerEvent(String eventName, Object value){

	}

	public void designEvent(String eventName) {

	}

	public void levelFail(int lastPlayLevel){
		appsFlyerEvent("levelFail - " + Consts.WORLD_LETTER.get(Vars.world), 1);
		// NL applies when LEVEL is past the best level of this world, otherwise OL. For example,
		// with a best level of 4, LEVEL 5 gives NL and LEVEL 3 gives OL.
		if (LEVEL >= Vars.bestLevel(Vars.world) + 1){
			pushEvent("PROGRESS", "Level Failed - NL", currentLevel());
		} else {
			pushEvent("PROGRESS", "Level Failed - OL", currentLevel());
		}

		// A failure while RunersController.onSnail is set also reports a snail failure.
		if (RunersController.onSnail == true){
			snailFailed();
		}
	}

	public void levelFinished(int lastCompleteLevel){
		appsFlyerEvent("levelFinished - " + Consts.WORLD_LETTER.get(Vars.world), 1);

		if (LEVEL >= Vars.bestLevel(Vars.world) + 1){
			pushEvent("PROGRESS", "Level Complete - NL", currentLevel());
		} else {
			pushEvent("PROGRESS", "Level Complete - OL", currentLevel());
		}

	}

	public void snailUsed(int snailUsed){
		if (LEVEL >= Vars.bestLevel(Vars.world) + 1){
			pushEvent("PROGRESS", "Snail Used - NL", currentLevel());
		} else {
			pushEvent("PROGRESS", "Snail Used - OL", currentLevel());
		}

		// The First variant is sent, in addition to the regular event, only when the passed count
		// is exactly 1.
		if (snailUsed == 1){
			if (LEVEL >= Vars.bestLevel(Vars.world) + 1){
				pushEvent("PROGRESS", "Snail Used First - NL", currentLevel());
			} else {
				pushEvent("PROGRESS", "Snail Used First - OL", currentLevel());
			}
		}
	}

	public final void snailFailed(){
		if (LEVEL >= Vars.bestLevel(Vars.world) + 1){
			pushEvent("PROGRESS", "Snail Failed - NL", currentLevel());
		} else {
			pushEvent("PROGRESS", "Snail Failed - OL", currentLevel());
		}
	}

	public void skipUsed(int skipUsedTimes){
		pushEvent("PROGRESS", "Skip Used", currentLevel());
		if (skipUsedTimes == 1){
			pushEvent("PROGRESS", "Skip Used First", currentLevel());
		}
	}

	public void skipGotFromSnails(int level){
		pushEvent("PROGRESS", "Skip Got from Snails", levelToString(level), true);
	}

	public void levelUnlocked(int levelNumber){
		pushEvent("PROGRESS", "Level Unlocked", levelToString(levelNumber));

		//Отсылка на каждый 10, 50, 100 level
		int completedLevels = Vars.totalLevelsComplete();
		// Milestones fall every 10 levels up to 100, every 50 up to 500, then every 100. For
		// example, 30, 150 and 600 send levelsBeat, while 35, 160 and 650 return early. Zero
		// completed levels sends nothing.
		if (completedLevels > 0) {
			if (completedLevels <= 100) {
				if (completedLevels % 10 != 0) return;
			}
			else if (completedLevels <= 500) {
				if (completedLevels % 50 != 0) return;
			}
			else if (completedLevels % 100 != 0) return;

			appsFlyerEvent("levelsBeat - " + completedLevels, 1);
		}
	}

	public void levelCrownGot(int crownLevel){
		// Here the crown level itself, not LEVEL, is compared with the best level.
		if (crownLevel >= Vars.bestLevel(Vars.world) + 1){
			pushEvent("PROGRESS", "Crown achieved - NL", levelToString(crownLevel));
		} else {
			pushEvent("PROGRESS", "Crown achieved - OL", levelToString(crownLevel));
		}
	}

	public void doubleRewardVideoPrepared(){
		pushEvent("IAP", "Double Reward Banner shown", currentLevel());
	}

	public void videoWatched(int snailPrize, boolean goldPrize, int worldPrize, int cratePrize){
		// The ANY event is always sent. Each prize adds its own event only when it is positive or
		// true.
		pushEvent("VIDEO_WATCHED", "ANY", "1", true);
		if (snailPrize > 0){
			pushEvent("VIDEO_WATCHED", "Snail", levelToString(snailPrize), true);
		}

		if (goldPrize == true){
			pushEvent("VIDEO_WATCHED", "Lives", "1", true);
		}

		if (cratePrize > 0){
			pushEvent("VIDEO_WATCHED", "Opened Crate", levelToString(cratePrize), true);
		}

		if (worldPrize > 0){
			pushEvent("VIDEO_WATCHED", "World Unlock", levelToString(worldPrize), true);
		}

		// World 1000 reports as Lives. Other worlds report as Snail, with the rewarded snail count
		// and GameGUI_SnailGotAch.shownFromVideoInARow.
		if (Vars.world == 1000) {
			pushEvent("IAP", "VIDEO - Lives", currentLevel());
		}else {
			pushEvent("IAP", "VIDEO - Snail " + AdsService.instance.getRewardVideoSnailsNum() +
					" - p " + GameGUI_SnailGotAch.shownFromVideoInARow, currentLevel());
		}


		afVideoWatched();
	}

	public void adLoaded(AnalyticsAdUnitType unitType){

	}

	public void adShown(AnalyticsAdUnitType unitType){

	}

	public void adClicked(AnalyticsAdUnitType unitType){

	}

	public void adClosed(AnalyticsAdUnitType unitType){

	}

	public void adFailedToShow(AnalyticsAdUnitType unitType, String responseId){

	}

	public void adRewardReceived(){

	}

	public void adOffer(AnalyticsAdPlacement placement, String type){

	}

	public void adBegin(AnalyticsAdUnitType unitType, AnalyticsAdPlacement placement, String type){

	}

	public void maxImpression(String networkName, String level){

	}

	public void ironSourceImpression(String adUnit, String country){

	}

	public void interstitialShown(){
		afInterstitialShown();
	}

	public void adxBannerLoaded(){
		// The running load count is sent as the event value instead of the level.
		adxLoadedCounter = adxLoadedCounter + 1;
		pushEvent("ADS", "Adx Loaded", Integer.toString(adxLoadedCounter));
	}

	public void adxBannerLoadFailed(){
		pushEvent("ADS", "Adx Load Failed", currentLevel());
	}

	public void videoShow_CheetahHitTop(){
		pushEvent("VIDEO_SHOW", "Cheetah Hit Top", currentLevel());
	}

	// ++++++++++ INAPPS +++++++++
	public void iapSnail1(){
		pushEvent("IAP", "IAP - Snail S", currentLevel());
	}

	public void iapSnail2(){
		pushEvent("IAP", "IAP - Snail M", currentLevel());
	}

	public void iapSkipLevel(){
		pushEvent("IAP", "IAP - Skip level", currentLevel());
	}

	public void iapRemoveAds(){
		// Reports the level after the best one in this world, not LEVEL.
		pushEvent("IAP", "IAP - Remove Ads", levelToString(Vars.bestLevel(Vars.world) + 1));
	}

	public void tutorSnails(){
		pushEvent("IAP", "Got Tutorial Snails", currentLevel());
	}

	// ++++++++++ SOCIAL ACHIVEMENTS FIELD ++++++++++++++
	public void rateUs(){
		// The First event is sent, before the regular one, only while RateController.rated is
		// false.
		if (RateController.rated == false){
			pushEvent("SOCIAL", "Rate Us Pressed First", currentLevel());
		}
		pushEvent("SOCIAL", "Rate Us Pressed", currentLevel());
	}

	public void facebookConnected(){
		pushEvent("SOCIAL", "Facebook Connected", currentLevel());
	}

	////////----------------- APPSFLYER fields --------------------------

	public static void afVideoWatched(){
		
		insctance.appsFlyerEvent("watchVideo", 1);
		
		// firstWatchVideo fires only on the first call in the process, because the counter is
		// raised after the check.
		if (afVideoWatched_Num == 0){

			insctance.appsFlyerEvent("firstWatchVideo", 1);
			
		}

		afVideoWatched_Num = afVideoWatched_Num + 1;
	}

	public static void afInterstitialShown(){
		
		insctance.appsFlyerEvent("viewInterstitial", 1);
		
		if (afInterstitialShown_Num == 0){
			
			insctance.appsFlyerEvent("firstViewInterstitial", 1);
			
		}

		afInterstitialShown_Num = afInterstitialShown_Num + 1;
	}

	public static void videoAgain(boolean yes){
		// The label carries the in-a-row count and the world number, followed by YES or NO.
		if (yes == true){
			insctance.pushEvent("POPUP", "VIDEO AGAIN"+" P-"+GameGUI_SnailGotAch.shownFromVideoInARow+" W-"+Vars.world+" - YES",insctance. currentLevel());
		} else {
			insctance.pushEvent("POPUP", "VIDEO AGAIN"+" P-"+GameGUI_SnailGotAch.shownFromVideoInARow+" W-"+Vars.world+" - NO", insctance.currentLevel());
		}
	}


	// --------- summary functions
	public final String levelToString(int levelNumber){
		// Pads to three digits using integer division: 7 gives 007, 42 gives 042, and 123 and 1234
		// are unchanged.
		if (levelNumber/100 != 0){ return Integer.toString(levelNumber); }
		if (levelNumber/10 != 0){ return "0" + Integer.toString(levelNumber); }
		return "00" + Integer.toString(levelNumber);
	}

	public final String currentLevel(){
		return levelToString(LEVEL);
	}
}

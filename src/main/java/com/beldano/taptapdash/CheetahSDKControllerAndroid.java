/*
 * Bridges the game's promotion hooks to the CMPPromotion library on Android. It registers itself
 * as the library's push-update and video-closed listener, then answers the game's calls for
 * full-screen ads, a settings-screen card, a fail-screen result card and rewarded videos. Library
 * callbacks are moved onto the game thread with Gdx.app.postRunnable, while full-screen ads are
 * shown from the activity's UI thread. Card JSON is fetched as a string, parsed with the shared
 * reader and read for icon path, title and subtitle to decorate buttons. Reward parameters are
 * stored when a video is shown, then applied and cleared in rewardOnComplete once it closes.
 */
package com.beldano.taptapdash;

import android.text.TextUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.ixvotec.internalpush.CMPPromotion;
import com.ixvotec.internalpush.OnPushUpdateListener;
import com.ixvotec.internalpush.OnVideoClosedListener;
import com.rendalor.taptaprunner.BoostersController;
import com.rendalor.taptaprunner.CheetahSDKController;
import com.rendalor.taptaprunner.Consts;
import com.rendalor.taptaprunner.Debug;
import com.rendalor.taptaprunner.DoubleRewardController;
import com.rendalor.taptaprunner.FacebookController;
import com.rendalor.taptaprunner.Locals;
import com.rendalor.taptaprunner.Node;
import com.rendalor.taptaprunner.RunersController;
import com.rendalor.taptaprunner.SimpleButton;
import com.rendalor.taptaprunner.SimpleLabel;
import com.rendalor.taptaprunner.SpriteNode;
import com.rendalor.taptaprunner.Statistic;
import com.rendalor.taptaprunner.SurvivalController;
import com.rendalor.taptaprunner.TexturesController;
import com.rendalor.taptaprunner.Vars;

public class CheetahSDKControllerAndroid extends CheetahSDKController implements OnPushUpdateListener, OnVideoClosedListener
{
    /**
     * When set before construction, the constructor leaves activity null and skips registration,
     * and most methods here return at once.
     */
    public static boolean disabled = false;

    public AndroidLauncher activity;
    /**
     * Becomes true on the first launch-ad request; until then, non-launch requests to
     * tryFullScreenAd are ignored.
     */
    public boolean isLaunchAdsCalled = false;

    // RESULT
    public String resultCardData = null;
    /**
     * Parsed form of resultCardData, filled by resultAvailableOnfail and read by
     * resultSetupButton.
     */
    public JsonValue resultDict = null;
    /**
     * Counts fail screens from 1 to 4 and wraps, and the result card is only considered on counts
     * 3 and 4, so two of every four fails.
     */
    public int resultFailsCounter = 0;
    /**
     * Frame counter driving the title and subtitle cross-fade in resultUpdateButton.
     */
    public int resultUpdateButtonCounter = 0;

    // REWARD
    public int rewardSnailsNum = 0;
    /**
     * Reward parameters are captured by rewardShow or rewardShowHitTop and consumed by
     * rewardOnComplete; rewardPetId is static, so it is shared across instances.
     */
    public boolean rewardLives = false;
    public int rewardWorldUnlock = 0;
    public static int rewardPetId = 0;

    /**
     * Last answers from rewardCanShow and rewardCanShowHitTop, static so they can be read without
     * a reference to this object.
     */
    public static boolean rewardReadyForShow = false;
    public static boolean rewardReadyForShowHitTop = false;
    /**
     * Reused by dictFromJson for every card payload.
     */
    public final JsonReader jsonReader = new JsonReader();

    public CheetahSDKControllerAndroid(AndroidLauncher activity)
    {
        super();
        // A disabled controller returns before setting activity or the static instance, so
        // CheetahSDKController.instance keeps whatever value it had.
        if (disabled) return;
        this.activity = activity;

        // Publishes this object for code that reaches the controller statically, such as the
        // privacy dialog callback.
        CheetahSDKController.instance = this;

        this.prepare();
    }

    @Override
    public void prepare()
    {
        if (disabled) return;
        // Registers for the library's settings-push and video-closed callbacks, which arrive in
        // onPushDataUpdate and onVideoClosed.
        CMPPromotion.setSettingsPushUpdateListener(this);
        CMPPromotion.setVideoClosedListener(this);
    }

    @Override
    public void onVideoClosed()
    {
        // Reward granting is posted to the libGDX render thread, where game state is otherwise
        // changed; rareUpdate(false) then re-checks rewarded-video availability.
        Gdx.app.postRunnable(() ->
        {
            rewardOnComplete();
            rareUpdate(false);
        });
    }

    @Override
    public void onPushDataUpdate()
    {
        // The red dot is refreshed on every push, but card data is refetched only while the
        // options screen is open, and settingButtonNeedUpdate then makes settingsUpdateMainButton
        // rebuild the button.
        Gdx.app.postRunnable(() ->
        {
            if (!Vars.adsDisabled)
            {
                settingsCardRedDotVisible = CMPPromotion.canShowSettingCardRedDot(activity);
                if(Vars.menu != null && Vars.menu.atOptions)
                {
                    settingsCardCanShow = CMPPromotion.canShowSettingCard(activity);
                    settingCardData = CMPPromotion.getSettingCardData(activity);
                    settingButtonNeedUpdate = true;
                }
            }else
            {
                settingsCardRedDotVisible = false;
                settingsCardCanShow = false;
            }
        });
    }

    @Override
    public void rareUpdate(boolean showAd)
    {
        if (disabled) return;
        Debug.log("CheetahSDKController - rareUpdate");
        // Only rewarded-video availability is refreshed here; showAd is passed through unchanged.
        rewardCanShow(showAd);
    }

    @Override
    public void onMenuStart()
    {
        if (disabled) return;

        if (Vars.adsDisabled)
        {
            settingsCardRedDotVisible = false;
            return;
        }

        // A failing library query is logged and leaves the previous red-dot value in place.
        try
        {
            settingsCardRedDotVisible = CMPPromotion.canShowSettingCardRedDot(activity);
        }catch (Exception e)
        {
            Debug.error("Threads...", e);
        }

    }

    @Override
    public void onOptionsShow()
    {
        if (disabled) return;

        if (Vars.adsDisabled)
        {
            settingsCardCanShow = false;
            settingsCardRedDotVisible = false;
            return;
        }

        settingsCardCanShow = CMPPromotion.canShowSettingCard(activity);
        // Forces the next settingsUpdateMainButton call to rebuild the card button; if the card
        // cannot show, that call only clears the flag and later calls shrink the button away.
        settingButtonNeedUpdate = true;
    }

    @Override
    public void onOptionsHide()
    {
        if (disabled) return;

        if (Vars.adsDisabled)
        {
            settingsCardRedDotVisible = false;
            return;
        }
        settingsCardRedDotVisible = CMPPromotion.canShowSettingCardRedDot(activity);
    }

    @Override
    public void onLanguageSet()
    {
        if (disabled) return;
        // An empty or null language leaves the library's current language unchanged.
        if (TextUtils.isEmpty(Locals.getLang()))return;

        String lang = Locals.getLang();

        // Three game locale codes are mapped to the library's spelling; any other code, such as
        // "fr", is passed as is, with "en" as the second argument.
        if(lang.equals("pt_BR")) lang = "pt";
        if(lang.equals("zh_CN")) lang = "zh_cn";
        if(lang.equals("zh_TW")) lang = "zh_tw";

        Debug.log("CheetahSDKController - CMPCloudConfigHelper.pullCloudConfigDataWithLanguage = " + lang);
        CMPPromotion.changeLanguage(lang, "en");
    }

    public boolean canShowFullScreenAd(boolean launchAd)
    {
        // Launch requests pass 1 and other requests pass 2; the last argument is true only while
        // the app has been opened at most once.
        return CMPPromotion.canShowOpenScreen(activity, launchAd ? 1 : 2, Vars.appOpenedTimes <= 1);
    }

    @Override
    public void tryFullScreenAd(boolean launchAd)
    {
        // The first call with launchAd true opens the gate. The flag is set before the disabled
        // and ads checks, so even a blocked launch request lets later non-launch calls through.
        if(!isLaunchAdsCalled && !launchAd) return;
        isLaunchAdsCalled = true;

        if (disabled) return;

        if (Vars.adsDisabled) return;
        // No full-screen ad is shown while a game is running or while the index screen has a
        // pop-up open.
        if (Vars.game != null) return;
        if (Vars.index != null && Vars.index.atPopUp) return;

        try
        {
            // Availability is checked again on the UI thread just before showing, and skipResume
            // is raised before the ad opens.
            activity.runOnUiThread(() ->
            {
                if(!canShowFullScreenAd(launchAd)) return;

                AndroidLauncher.skipResume = true;
                CMPPromotion.showOpenScreen(activity);
            });
        }catch (Exception e)
        {
            Debug.error("Threads...", e);
        }
    }

    @Override
    public void settingsPrepareButtonRedDot(SimpleButton button)
    {
        if (disabled) return;
        // Builds a hidden badge named "red_dot" with children "bg" and "sh", which
        // settingsUpdateButtonRedDot finds by those names. Alpha and scale start at 0, so the
        // badge grows in over frames.
        final Node container = new Node();
        // The badge sits at 0.345 of the button size on both axes.
        container.setX(Consts.BTN_M_SIZE * 0.345f);
        container.setY(container.getX());
        container.setName("red_dot");

        final SpriteNode dot = new SpriteNode();
        final SpriteNode dotShadow = new SpriteNode();
        dot.set("gui_btn_notifyred");
        dotShadow.set("gui_btn_notifyred_shadow");

        dot.setWidth(Consts.BTN_M_SIZE * 0.27f);
        dot.setHeight(dot.getWidth());

        dotShadow.setWidth(dot.getWidth());
        dotShadow.setHeight(dot.getWidth());

        dot.setName("bg");
        dotShadow.setName("sh");

        dotShadow.setX(Consts.GUI_SHADOW_SHIFT.x * 0.5f);
        dotShadow.setY(Consts.GUI_SHADOW_SHIFT.y * 0.5f);

        dotShadow.setAlpha(0.1f);

        container.addChild(dotShadow);
        container.addChild(dot);

        container.setAlpha(0f);
        container.setScaleX(0f);
        container.setScaleY(0f);

        button.addon.addChild(container);
    }

    @Override
    public void settingsUpdateButtonRedDot(SimpleButton button, boolean visible)
    {
        if (disabled) return;
        // Without a prepared badge there is nothing to animate.
        final Node root = button.addon.findActor("red_dot");
        if (root == null) return;
        final SpriteNode dot = root.findActor("bg");
        final SpriteNode dotShadow = root.findActor("sh");

        if (dot != null && dotShadow != null)
        {
            // Z positions are reset on every call so the badge stays above the card icon, which
            // uses zPos + 2.
            dotShadow.setZPosition(button.zPos + 3f);
            dot.setZPosition(button.zPos + 4f);

            if (visible && !Vars.adsDisabled)
            {
                // Eases scale a sixth of the way toward 1 each frame: from 0 it goes to 0.1667,
                // then 0.3056, and on toward 1. Hiding halves it instead, and alpha follows scale.
                root.setScaleX((root.getScaleX() * 5 + 1) * 0.16666667f);
            }else
                root.setScaleX(root.getScaleX() * 0.5f);

            root.setScaleY(root.getScaleX());
            root.setAlpha(root.getScaleX());
        }
    }

    @Override
    public void settingsOnButtonTap()
    {
        if (disabled) return;

        if (Vars.adsDisabled) return;
        // Without fetched card data there is nothing to click.
        if (settingCardData == null) return;
        CMPPromotion.clickSettingCard(activity, settingCardData);
        // After the click, reward availability is re-checked with showAd true and the button is
        // marked for rebuild.
        rareUpdate(true);
        settingButtonNeedUpdate = true;
    }

    @Override
    public void settingsUpdateMainButton(SimpleButton button)
    {
        if (disabled) return;
        if (Vars.menu == null) return;
        if (!Vars.menu.atOptions) return;

        String icon_image_path, title;
        JsonValue data;

        // With ads off the rebuild is cancelled, and the else branch then shrinks and hides the
        // button.
        if (Vars.adsDisabled) settingButtonNeedUpdate = false;

        if (settingButtonNeedUpdate)
        {
            // The flag is cleared first, so a rebuild that stops early below, on bad data or a
            // missing icon file, is not retried until something sets the flag again.
            settingButtonNeedUpdate = false;

            if (settingsCardCanShow)
            {
                settingCardData = CMPPromotion.getSettingCardData(activity);

                data = dictFromJson(settingCardData);
                if (data == null) return;

                try
                {
                    // ICON
                    icon_image_path = data.getString("icon_image_path");
                    title = data.getString("title");

                    // The red dot shows only when the field exists and is non-zero: 1 shows it,
                    // while 0 or a missing field hides it.
                    boolean dataHasRedDot = data.has("show_red_dot_setting_card");
                    int dataRedDotNumber = dataHasRedDot ? data.getInt("show_red_dot_setting_card") : 0;
                    boolean dataRedDot = (dataHasRedDot && dataRedDotNumber != 0);
                    settingButtonRedDotVisible = dataRedDot;

                    if (icon_image_path == null || title == null) return;

                }catch (Exception e)
                {
                    return;
                }

                // Old decorations are cleared and the badge rebuilt before the new icon is added.
                button.addon.removeAllChildren();
                button.setHidden(false);
                this.settingsPrepareButtonRedDot(button);

                final SpriteNode icon = new SpriteNode();
                try
                {
                    // A missing icon file stops the rebuild after the badge is added, leaving the
                    // button without an icon or the new title.
                    icon.setTexture(TexturesController.getAbsoluteFromFile(icon_image_path));
                }catch (Exception e)
                {
                    Debug.log("ResultSetupButton: File not found "+icon_image_path);
                    return;
                }
                icon.setWidth(Consts.BTN_M_SIZE * 0.7f);
                icon.setHeight(icon.getWidth());
                icon.setZPosition(button.zPos + 2);
                button.addon.addChild(icon);

                button.setText(title);
                // Rebuilt buttons start at scale 0.7, and the else branch eases them toward 1 on
                // later frames.
                button.setScale(0.7f);
            }
        }else
        {
            if (settingsCardCanShow && !Vars.adsDisabled)
            {
                this.settingsUpdateButtonRedDot(button, settingButtonRedDotVisible);
                button.update();
                // Moves scale a sixth of the way to 1 each frame; for example 0.7 becomes (3.5 +
                // 1) / 6 = 0.75.
                button.setScale((button.getScaleX() * 5 + 1) * 0.16666667f);
            }else
            {
                button.setScale(button.getScaleX() * 0.5f);
                // Halving from 1 gives 0.5 and then 0.25, so the button hides and loses its
                // decorations on the second shrinking frame.
                if (button.getScaleX() < 0.4f)
                {
                    button.setHidden(true);
                    button.addon.removeAllChildren();
                }
            }
        }
    }

    @Override
    public void resultOnButtonTap()
    {
        if (disabled) return;

        if (resultCardData == null) return;
        CMPPromotion.clickResultCard(activity, resultCardData);
        rareUpdate(true);
    }

    @Override
    public void resultOnFailStart()
    {
        if (disabled) return;

        resultFailsCounter++;
        if (resultFailsCounter > 4) resultFailsCounter = 1;

        // Each fail either arms the card with fresh data from resultAvailableOnfail or clears both
        // the data and the show flag.
        if (resultAvailableOnfail()) resultCardNeedShow = true; else
        {
            resultCardData = null;
            resultCardNeedShow = false;
        }
    }

    @Override
    public boolean resultAvailableOnfail()
    {
        if (Vars.adsDisabled) return false;
        if (resultFailsCounter < 3) return false;

        if (FacebookController.readReady()) return false;

        try
        {
            // A library exception counts as not available; the first-launch flag is computed as in
            // canShowFullScreenAd.
            if (!CMPPromotion.canShowResultCard(activity, 0, Vars.appOpenedTimes <= 1)) return false;
        }catch (Exception e)
        {
            Debug.error("Threads...", e);
            return false;
        }
        // The raw string and its parse are both kept: resultOnButtonTap clicks with the string and
        // resultSetupButton reads the parse.
        resultCardData = CMPPromotion.getResultCardData(activity);
        if (resultCardData == null) return false;

        resultDict = dictFromJson(resultCardData);
        if (resultDict == null) return false;

        return true;
    }

    @Override
    public void resultSetupButton(SimpleButton button, Float maxTextWidth)
    {
        if (disabled) return;
        if (Vars.adsDisabled) return;
        String icon_image_path, title, subtitle;

        // If resultDict is null or lacks a field, the read throws and the catch returns without
        // touching the button.
        try
        {
            // BUTTON LOGO
            icon_image_path = resultDict.getString("icon_image_path");
            title = resultDict.getString("title");
            subtitle = resultDict.getString("subtitle");

            if (icon_image_path == null || title == null || subtitle == null) return;
        }catch (Exception e)
        {
            return;
        }

        final SpriteNode icon = new SpriteNode();
        try
        {
            icon.setTexture(TexturesController.getAbsoluteFromFile(icon_image_path));
        }catch (Exception e)
        {
            Debug.log("ResultSetupButton: File not found "+icon_image_path);
            return;
        }
        // The icon is a square 3.6% of scene height, placed 14% of scene height to the left.
        icon.setWidth(Consts.SCENE_HEIGHT * 0.036f);
        icon.setHeight(icon.getWidth());
        icon.setZPosition(button.zPos + 2);
        icon.setX(-Consts.SCENE_HEIGHT * 0.14f);
        icon.setName("icon");
        button.addon.addChild(icon);

        final SimpleLabel titleLabel = new SimpleLabel(0xFFFFFF, 0.8f, 1, "Helvetica", title);
        final SimpleLabel subtitleLabel = new SimpleLabel(0xFFFFFF, 0.8f, 1, "Helvetica", subtitle);

        titleLabel.slowLabel.setAnchorY(0.5f);
        subtitleLabel.slowLabel.setAnchorY(0.5f);

        // Both labels share one position, lowered slightly; resultUpdateButton tells them apart by
        // alternating their alpha.
        titleLabel.addY(-Consts.SCENE_HEIGHT * 0.008f);
        subtitleLabel.addY(-Consts.SCENE_HEIGHT * 0.008f);

        button.addon.addChild(titleLabel);
        button.addon.addChild(subtitleLabel);
        if (maxTextWidth != null)
        {
            // Labels wider than maxTextWidth are scaled down to fit, never up; for example, a
            // 200-wide title with a limit of 150 gets scale 0.75.
            titleLabel.setScale(Math.min(1f, maxTextWidth / titleLabel.calculateAccumulatedFrame().width));
            subtitleLabel.setScale(Math.min(1f, maxTextWidth / subtitleLabel.calculateAccumulatedFrame().width));
        }

        // The subtitle starts transparent and the title is shown first. Resetting the counter below
        // makes every cycle begin with the title.
        subtitleLabel.setAlpha(0f);
        // resultUpdateButton finds the labels by the names t1 and t2.
        titleLabel.setName("t1");
        subtitleLabel.setName("t2");

        resultUpdateButtonCounter = 0;
        button.important = true;
        button.importantScalePower = 0.2f;
        button.importantRotationPower = 0.1f;
    }

    @Override
    public void resultUpdateButton(SimpleButton button)
    {
        if (disabled) return;
        if (Vars.adsDisabled) return;

        Node titleLabel = button.addon.findActor("t1");
        Node subtitleLabel = button.addon.findActor("t2");

        if (titleLabel != null && subtitleLabel != null)
        {
            resultUpdateButtonCounter++;
            // The counter cycles 0 to 240. The title fades in below 100 and the subtitle from 121 to 219.
            // At 0.05 per frame, a full fade takes 20 frames.
            if (resultUpdateButtonCounter > 240) resultUpdateButtonCounter = 0;

            // At counter 100 the title starts fading and is about gone by 119; the subtitle fades
            // in from 121, holds, and fades out from 220, about gone by 239, before the counter
            // wraps and the title returns.
            if (resultUpdateButtonCounter < 100) titleLabel.setAlpha(Math.min(1, titleLabel.getAlpha() + 0.05f)); else titleLabel.setAlpha(Math.max(0f, titleLabel.getAlpha() - 0.05f));
            if (resultUpdateButtonCounter > 120 && resultUpdateButtonCounter < 220) subtitleLabel.setAlpha(Math.min(1, subtitleLabel.getAlpha() + 0.05f)); else subtitleLabel.setAlpha(Math.max(0f, subtitleLabel.getAlpha() - 0.05f));
        }
    }

    @Override
    public boolean rewardCanShowHitTop(boolean showAd)
    {
        // A raised CMP_HITTOPVIDEO_VERSION resets the play count once and records the new version.
        if (videoHitTop_version < Consts.CMP_HITTOPVIDEO_VERSION)
        {
            videoHitTop_version = Consts.CMP_HITTOPVIDEO_VERSION;
            videoHitTop_played = 0;
        }

        // Once the player reaches the per-player cap, the library is not asked at all.
        if (videoHitTop_played >= Consts.CMP_HITTOPVIDEO_NUM_PER_PLAYER)
        {
            Debug.log("CheetahSDKController - rewardCanShowHitTop :: Blocker - BAN");
            rewardReadyForShowHitTop = false;
        }else
        {
            Debug.log("CheetahSDKController - rewardCanShowHitTop :: Blocker - OK");
            rewardReadyForShowHitTop = CMPPromotion.canShowHitTopRewardedVideo(game_scene, showAd);
        }

        Debug.log("CheetahSDKController - rewardCanShowHitTop = " + rewardReadyForShowHitTop);
        return rewardReadyForShowHitTop;
    }

    @Override
    public void rewardShowHitTop(int snails, boolean lives, int unlockWorld, int petId)
    {
        rewardSnailsNum = snails;
        rewardLives = lives;
        rewardWorldUnlock = unlockWorld;
        rewardPetId = petId;

        // The play is counted when the video is requested, not when it completes.
        videoHitTop_played++;
        CMPPromotion.showHitTopRewardedVideo(game_scene);
        Statistic.insctance.videoShow_CheetahHitTop();
    }

    @Override
    public boolean rewardCanShow(boolean showAd)
    {
        if (disabled) return false;
        rewardReadyForShow = CMPPromotion.canShowRewardedVideo(game_scene, showAd);
        return rewardReadyForShow;
    }

    @Override
    public void rewardShow(int snails, boolean lives, int unlockWorld, int petId)
    {
        if (disabled) return;
        rewardSnailsNum = snails;
        rewardLives = lives;
        rewardWorldUnlock = unlockWorld;
        rewardPetId = petId;

        // skipResume stays raised until rewardOnComplete clears it.
        AndroidLauncher.skipResume = true;
        CMPPromotion.showRewardedVideo(game_scene);
    }

    @Override
    public void rewardOnComplete()
    {
        if (disabled) return;

        // Only one reward is granted, checked in this order: pet, world unlock, lives, then
        // snails. For example, pet 3 with 50 snails opens the crate and grants no snails, though
        // the statistics call still receives both values.
        if (rewardPetId > 0) RunersController.onCrateOpen(rewardPetId);else
        {
            if (rewardWorldUnlock > 0) Vars.giveWorldUnlockVideoReward(rewardWorldUnlock);else
            {
                if (rewardLives) SurvivalController.video_watched(); else
                {
                    BoostersController.addSnail(rewardSnailsNum, true, true);
                    DoubleRewardController.reset();
                }
            }
        }

        Vars.hideFailFailedText = true;
        Statistic.insctance.videoWatched(rewardSnailsNum, rewardLives, rewardWorldUnlock, rewardPetId);

        // The parameters are reset, so a later close without a new show falls through to the snail
        // branch with 0 snails.
        rewardSnailsNum = 0;
        rewardLives = false;
        rewardWorldUnlock = 0;
        rewardPetId = 0;

        AndroidLauncher.skipResume = false;
    }

    private JsonValue dictFromJson(String json)
    {
        // Null input gives null, which callers treat as no card.
        if (json == null) return null;
        return jsonReader.parse(json);
    }
}

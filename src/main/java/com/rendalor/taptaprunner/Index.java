package com.rendalor.taptaprunner;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * The application: creates the stage, the menu and the game, shows popups one at a time and
 * queues the others.
 * <p>
 * Scenes (the Menu, the Game) are added with stage.addActor: the stage's root sits on the centre
 * of the safe area. Every frame: Menu.update, Game.update (held while a popup pauses the game),
 * the notification alert, the popups, then act and draw.
 */
public class Index extends ApplicationAdapter {

    public static Index instance;
    public static int weakRate = 0;

    /** Popups draw above the game and its GUI. */
    static final float POPUP_Z = 10000;
    /** Below this average frame rate in a game, weakRate rises (up to 2). */
    static final float WEAK_FPS = 40;

    public boolean isWeakDevice = false;
    public MyStage stage;
    public Game game;
    public NotificationAlert notificationAlert;

    public boolean atPopUp = false;
    public SimplePopUp popup;

    /** Popups waiting for the one on screen to close, the next first. */
    final Array<SimplePopUp> nextPopups = new Array<SimplePopUp>();

    final Color bgColor = new Color(Color.BLACK);

    @Override
    public void create() {
        instance = this;
        Vars.index = this;
        isWeakDevice = PlatformUtils.instance.isLowMemory();
        PrivacyController.instance.onAppLaunch();

        Saves.load();
        Vars.appOpenedTimes++;
        Vars.checkAppVersion();
        Saves.push();

        Consts.setScreenSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        TexturesController.load();
        CropNode.init();

        stage = new MyStage(new ScreenViewport(), new SpriteBatch());
        Gdx.input.setInputProcessor(new InputMultiplexer(new GameInput(), stage));
        setBGColor(Consts.BG_COLORS[0]);

        Menu menu = new Menu();
        menu.prepare("title");
        stage.addActor(menu);

        notificationAlert = new NotificationAlert();
        notificationAlert.prepare();
        stage.addActor(notificationAlert);
        PrivacyController.instance.onGameLoaded();
    }

    @Override
    public void resize(int width, int height) {
        // A minimised window has no size; the layout waits for the next real one.
        if (width == 0 || height == 0) return;
        Consts.setScreenSize(width, height);
        ScreenViewport viewport = (ScreenViewport) stage.getViewport();
        viewport.setUnitsPerPixel(Consts.SCREEN_HEIGHT / height);
        viewport.update(width, height, true);
        stage.getRoot().setPosition(Consts.SCREEN_PADDING_LEFT + Consts.SCREEN_SAFE_AREA_CENTER_X, Consts.SCREEN_PADDING_BOTTOM + Consts.SCREEN_SAFE_AREA_CENTER_Y);
        ((Node) stage.getRoot()).resize(width, height);
    }

    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();
        updateWeakRate(delta);

        if (Vars.menu != null) Vars.menu.update();
        game = Vars.game;
        if (game != null && !(atPopUp && popup.pauseGame)) game.update();
        notificationAlert.update();
        AdsService.instance.update();
        updatePopUps();

        stage.act(delta);
        Gdx.gl.glClearColor(bgColor.r, bgColor.g, bgColor.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }

    /**
     * Keeps Vars.avarangeFPS as a running average while a game runs (the game resets it to 60 on
     * start). When it falls below WEAK_FPS, weakRate rises by one and the average starts again.
     */
    void updateWeakRate(float delta) {
        if (Vars.game == null || delta <= 0) return;
        Vars.avarangeFPS = Vars.avarangeFPS * 0.98f + 0.02f / delta;
        if (Vars.avarangeFPS < WEAK_FPS && weakRate < 2) {
            weakRate++;
            Vars.avarangeFPS = 60;
        }
    }

    /**
     * A popup that took itself off the stage (SimplePopUp.close) is over; then the next one waiting
     * is shown. The popup on screen is updated every frame.
     */
    void updatePopUps() {
        if (atPopUp && popup.getStage() == null) {
            atPopUp = false;
            popup = null;
        }
        if (!atPopUp && nextPopups.size > 0) {
            showPopUp(nextPopups.removeIndex(0));
        }
        if (atPopUp) popup.update();
    }

    /**
     * Shows the popup now, or, while another is on screen, right after it.
     */
    public void dropPopUp(SimplePopUp popup) {
        if (atPopUp) {
            nextPopups.insert(0, popup);
            return;
        }
        showPopUp(popup);
    }

    /**
     * Queues the popup behind those already waiting.
     */
    public void addPopupToNext(SimplePopUp popup) {
        nextPopups.add(popup);
    }

    void showPopUp(SimplePopUp popup) {
        this.popup = popup;
        atPopUp = true;
        popup.prepare();
        popup.setZPosition(POPUP_Z);
        stage.addActor(popup);
    }

    /**
     * A world the player may play but has not visited yet makes the worlds page rebuild, so it
     * shows there.
     */
    public void checkWorldsVisited() {
        for (int w : Consts.TOTAL_LEVELS_KEYS) {
            if (Vars.world_unlocked(w) && !Vars.worldVisited.contains(w)) {
                Vars.worldOthersChecked = false;
                Vars.forceWorldsReset = true;
                return;
            }
        }
        Vars.worldOthersChecked = true;
    }

    /**
     * The colour the screen is cleared with, behind the scene (0xRRGGBB).
     */
    public void setBGColor(int rgb) {
        Color.rgb888ToColor(bgColor, rgb);
    }

    /**
     * Nothing in the program shows a please-wait overlay, so there is none to take down.
     */
    public void removePleaseWait() {
    }

    @Override
    public void pause() {
        Saves.push();
        CropNode.pauseAll();
    }

    @Override
    public void dispose() {
        Saves.push();
        stage.getBatch().dispose();
        stage.dispose();
    }
}

package com.rendalor.taptaprunner;

import com.badlogic.gdx.ApplicationAdapter;

/**
 * The application: creates the stage, the menu and the game, shows popups one at a time and
 * queues the others.
 */
public class Index extends ApplicationAdapter {

    public static Index instance;
    public static int weakRate = 0;

    public boolean isWeakDevice = false;
    public MyStage stage;
    public Game game;
    public NotificationAlert notificationAlert;

    public boolean atPopUp = false;
    public SimplePopUp popup;

    @Override
    public void create() {
        // GAP(framework)
        instance = this;
        Vars.index = this;
    }

    public void dropPopUp(SimplePopUp popup) {
        // GAP(framework)
    }

    public void addPopupToNext(SimplePopUp popup) {
        // GAP(framework)
    }

    public void checkWorldsVisited() {
        // GAP(framework)
    }

    public void setBGColor(int rgb) {
        // GAP(framework)
    }

    public void removePleaseWait() {
        // GAP(framework)
    }
}

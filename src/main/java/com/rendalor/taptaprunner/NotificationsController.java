package com.rendalor.taptaprunner;

/**
 * Friend-beat notifications: the player's on/off choice, and the progress of a run, which goes to
 * the friends the player passed. The platform may set instance to its own subclass; no push
 * service is part of the program, so the base sends nothing.
 */
public class NotificationsController {

    public static NotificationsController instance = new NotificationsController();

    // Kept through Saves. Off until the player says yes (PopUp_NotificationsFB) or turns it on in the options.
    public static boolean enabled = false;

    // The current world's best level and tile when the run started.
    public int startWorld = -1;
    public int startLevel = 0;
    public int startTile = 0;

    public boolean getAvailable() {
        return enabled;
    }

    public void setAvailable(boolean available) {
        enabled = available;
        Saves.push();
    }

    public void catchProgress() {
        startWorld = Vars.world;
        startLevel = Vars.bestLevel(Vars.world);
        startTile = Vars.bestLevelTile(Vars.world);
    }

    public void levelStop() {
        if (!getAvailable() || !FacebookController.readReady() || startWorld != Vars.world) return;
        int level = Vars.bestLevel(Vars.world);
        int tile = Vars.bestLevelTile(Vars.world);
        if (level > startLevel || (level == startLevel && tile > startTile)) sendProgress(Vars.world, level, tile);
    }

    // Tells the friends the player passed (the push an in-game NotificationAlert shows them).
    public void sendProgress(int world, int level, int tile) {
    }
}

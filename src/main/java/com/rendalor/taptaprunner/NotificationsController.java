package com.rendalor.taptaprunner;

/**
 * Friend-beat notifications: the player's on/off choice. No push service is part of the program,
 * so a run's progress is sent to nobody.
 */
public class NotificationsController {

    public static NotificationsController instance = new NotificationsController();

    // Kept through Saves. Off until the player says yes (PopUp_NotificationsFB) or turns it on in the options.
    public static boolean enabled = false;

    public boolean getAvailable() {
        return enabled;
    }

    public void setAvailable(boolean available) {
        enabled = available;
        Saves.push();
    }

    public void catchProgress() {
    }

    public void levelStop() {
    }
}

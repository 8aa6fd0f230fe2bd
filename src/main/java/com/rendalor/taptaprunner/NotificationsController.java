package com.rendalor.taptaprunner;

public class NotificationsController {

    public static NotificationsController instance = new NotificationsController();

    public boolean getAvailable() {
        return false; // GAP(social)
    }

    public void setAvailable(boolean available) {
        // GAP(social)
    }

    public void catchProgress() {
        // GAP(social)
    }

    public void levelStop() {
        // GAP(social)
    }
}

package com.rendalor.taptaprunner;

/**
 * Remote settings, refreshed after a run.
 */
public class SettingsLoader {

    /**
     * There is no settings server here, so there is nothing to load: the values in Consts stay.
     */
    public static void update() {
    }
}

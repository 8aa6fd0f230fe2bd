package com.rendalor.taptaprunner;

public class SettingsLoader {

    public static void update() {
        // GAP(menus)
    }
}

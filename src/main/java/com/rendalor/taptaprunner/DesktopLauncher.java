package com.rendalor.taptaprunner;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: runs the game in an LWJGL3 window.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("TapTap Runner");
        config.setWindowedMode(540, 960);
        // The game steps once a frame, at 60 frames a second.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new Index(), config);
    }
}

package com.rendalor.taptaprunner;

import com.badlogic.gdx.Gdx;

/**
 * Log output: through the libGDX application when there is one, otherwise to the console.
 */
public class Debug {

    public static void log(String message) {
        if (Gdx.app != null) {
            Gdx.app.log("TapTap", message);
        } else {
            System.out.println("TapTap: " + message);
        }
    }

    public static void error(String message, Throwable e) {
        if (Gdx.app != null) {
            Gdx.app.error("TapTap", message, e);
        } else {
            System.err.println("TapTap: " + message);
            e.printStackTrace();
        }
    }
}

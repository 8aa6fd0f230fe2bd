package com.rendalor.taptaprunner;

import com.badlogic.gdx.Gdx;

/**
 * Small helpers.
 */
public class Mate {

    public static String intToText(int n) {
        // GAP(framework)
        return String.valueOf(n);
    }

    public static void removeAllNodes(Node node) {
        // GAP(framework)
    }

    public static void openURL(String url) {
        Gdx.net.openURI(url);
    }

    public static boolean isConnectedToNetwork() {
        // GAP(framework)
        return true;
    }
}

package com.rendalor.taptaprunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Small helpers.
 */
public class Mate {

    public static String intToText(int n) {
        return String.valueOf(n);
    }

    /**
     * Empties the whole subtree under node, from the bottom up; node itself stays where it is.
     */
    public static void removeAllNodes(Node node) {
        for (int i = 0; i < node.getChildren().size; i++) {
            Actor a = node.getChildren().get(i);
            if (a instanceof Node) removeAllNodes((Node) a);
        }
        node.removeAllChildren();
    }

    public static void openURL(String url) {
        Gdx.net.openURI(url);
    }

    /**
     * True when a network interface other than loopback is up. Nothing is sent.
     */
    public static boolean isConnectedToNetwork() {
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            while (all != null && all.hasMoreElements()) {
                NetworkInterface ni = all.nextElement();
                if (ni.isUp() && !ni.isLoopback()) return true;
            }
        } catch (SocketException e) {
            Debug.log(e.toString());
        }
        return false;
    }
}

/*
 * Holds one shared Color instance so callers can reuse it.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.Color;

public class Utils {
    public static Color tempColor= new Color();
}

/*
 * Pairs an IntMap of bitmap fonts keyed by int with an IntArray of ints; both are final and filled
 * by callers.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;

public class FontUnit {
    public final IntMap<BitmapFont> map = new IntMap<BitmapFont>();
    public final IntArray sizes = new IntArray();
}

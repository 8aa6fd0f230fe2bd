/*
 * Immutable pair of integer bounds, min and max, set once on construction.
 */
package com.rendalor.taptaprunner;

public class MinMaxInt {
    public final int min;
    public final int max;
    public MinMaxInt(int min, int max) {
        this.min = min;
        this.max = max;
    }
}

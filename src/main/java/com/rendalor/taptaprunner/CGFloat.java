/*
 * Holds pi as a single-precision float constant.
 */
package com.rendalor.taptaprunner;

public class CGFloat {
    public static final float pi = 3.14159265359f;
}

/*
 * Immutable pair of float width and height.
 */
package com.rendalor.taptaprunner;

public class CGSize {
  public final float width, height;
  public CGSize(float w, float h) { width = w; height = h; }
}

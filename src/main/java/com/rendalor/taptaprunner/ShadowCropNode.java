package com.rendalor.taptaprunner;

/**
 * The tiles' shadows, masked by the tiles (Game sets maskNode).
 */
public class ShadowCropNode extends CropNode {
}

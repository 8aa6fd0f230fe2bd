package com.rendalor.taptaprunner;

/**
 * Shadows cast on the tiles (the runer's, added by Runer.prepare), masked by the tiles (Game sets
 * maskNode), so a shadow shows only over a tile.
 */
public class ShadowCropNode extends CropNode {
}

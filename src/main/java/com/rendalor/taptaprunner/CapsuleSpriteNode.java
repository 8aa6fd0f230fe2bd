/*
 * Stretches one atlas sprite horizontally without distorting its ends. The image is cut into a
 * left part, a single-pixel middle column and a right part, all scaled by the node's height and
 * placed side by side, with the middle column taking any extra width. set cuts the slices and
 * sizeChanged lays them out again, so layout has no effect until set has run.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CapsuleSpriteNode extends Node {
    public final SpriteNode left, middle, right;
    
    public float originalWidth = 0f;
    public float originalHeight = 0f;
    
    public float offsetX = 0f;
    public float offsetY = 0f;
    
    public int leftWidth;
    public int rightWidth;
    public int regionHeight;
    
    public CapsuleSpriteNode() {
        left = new SpriteNode();
        middle = new SpriteNode();
        right = new SpriteNode();
        
        addChild(left);
        addChild(middle);
        addChild(right);
    }
    
    public void set(String name) {
        TextureRegion region = TexturesController.getSprite(name);
        originalWidth = region.getRegionWidth();
        originalHeight = region.getRegionHeight();
        
        // use original sizes of atlas
        offsetX = 0f;
        offsetY = 0f;

        // Packed atlas sprites may be trimmed; their AtlasRegion gives the untrimmed size and the
        // trimmed image's offset, so the cut falls at the centre of the original picture.
        if (region instanceof TextureAtlas.AtlasSprite) {
            TextureAtlas.AtlasRegion ar = ((TextureAtlas.AtlasSprite) region).getAtlasRegion();
            region = ar;

            originalWidth = ar.originalWidth;
            originalHeight = ar.originalHeight;
            offsetX = ar.offsetX;
            offsetY = ar.offsetY;
        }
        
        // For an original width of 100, offset 4 and a 92-pixel region: left 46, middle 1, right
        // 45.
        leftWidth = (int)(originalWidth / 2.0f) - (int)offsetX;
        rightWidth = region.getRegionWidth() - leftWidth - 1;
        regionHeight = region.getRegionHeight();
        
        left.setTexture(new TextureRegion(region, 0, 0, leftWidth, regionHeight));
        middle.setTexture(new TextureRegion(region, leftWidth, 0, 1, regionHeight));
        right.setTexture(new TextureRegion(region, leftWidth + 1, 0, rightWidth, regionHeight));
        
        left.setAnchor(0f, 0f);
        middle.setAnchor(0f, 0f);
        right.setAnchor(0f, 0f);
        
        layoutSlices();
    }
    
    @Override
    public void sizeChanged() {
        super.sizeChanged();
        layoutSlices();
    }
    
    public final void layoutSlices() {
        // Nothing is laid out until set has loaded a sprite, which also avoids dividing by zero.
        if (originalHeight == 0) return;
        
        float scaleY = getHeight() / originalHeight;
        // Height 50 on a 100-high sprite gives scaleY 0.5; width 200 on a 100-wide sprite makes
        // the middle 0.5 + 150 = 150.5. A narrower node gets no padding, so the slices extend past
        // it.
        float paddingX = Math.max(0f, getWidth() - originalWidth * scaleY);
        float middleWidth = 1.0f * scaleY + paddingX;
        
        // Slices are placed around the node's centre, and trimmed offsets are reapplied at the
        // same scale.
        float originX = -getWidth() / 2.0f;
        float originY = -getHeight() / 2.0f;
        
        float startX = originX + offsetX * scaleY;
        float startY = originY + offsetY * scaleY;
        
        left.setPosition(startX, startY);
        left.setSize(leftWidth * scaleY, regionHeight * scaleY);
        
        middle.setPosition(startX + left.getWidth(), startY);
        middle.setSize(middleWidth, regionHeight * scaleY);
        
        right.setPosition(middle.getX() + middleWidth, startY);
        right.setSize(rightWidth * scaleY, regionHeight * scaleY);
    }
}

package com.rendalor.taptaprunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Textures by name, from the game's atlas.
 */
public class TexturesController {

    public static Sprite getSprite(String name) {
        // GAP(framework)
        return null;
    }

    public static Sprite get(String name) {
        // GAP(framework)
        return null;
    }

    public static void putInSpriteNode(SpriteNode node, String name, float scale, boolean b) {
        // GAP(framework)
    }

    /**
     * Loads a texture from an absolute file path; throws when the file cannot be read.
     */
    public static Texture getAbsoluteFromFile(String path) {
        return new Texture(Gdx.files.absolute(path));
    }
}

package com.rendalor.taptaprunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Textures by name, from the game's atlas (textures/game.atlas); the region names are the texture
 * names. load() runs once at start, before any texture is asked for.
 */
public class TexturesController {

    static TextureAtlas atlas;

    public static void load() {
        atlas = new TextureAtlas(Gdx.files.internal("textures/game.atlas"));
    }

    /**
     * A new sprite of the region (an AtlasSprite when the region is trimmed), or null with a log
     * line when the atlas has no such region.
     */
    public static Sprite getSprite(String name) {
        Sprite sprite = atlas.createSprite(name);
        if (sprite == null) {
            Debug.log("No texture " + name);
        }
        return sprite;
    }

    public static Sprite get(String name) {
        return getSprite(name);
    }

    /**
     * Puts the texture into the node at its pixel size times scale. The flag is false at the only
     * call and changes nothing.
     */
    public static void putInSpriteNode(SpriteNode node, String name, float scale, boolean b) {
        Sprite sprite = getSprite(name);
        if (sprite == null) return;
        node.setSprite(sprite);
        node.setSize(sprite.getWidth() * scale, sprite.getHeight() * scale);
    }

    /**
     * Loads a texture from an absolute file path; throws when the file cannot be read.
     */
    public static Texture getAbsoluteFromFile(String path) {
        return new Texture(Gdx.files.absolute(path));
    }
}

package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

/**
 * A world's progress bar with markers for the friends' progress. Its left end is at x 0; the fill
 * shows the player's best level out of the world's levels and each friend's avatar sits over the
 * level that friend reached.
 */
public class SocialProgressBar extends Node {

    public final int world;

    public final SpriteNode barBg = new SpriteNode();
    public final SpriteNode barFill = new SpriteNode();
    public final Array<PlayerAvatar> markers = new Array<PlayerAvatar>();
    public final Map<String, Integer> markedLevels = new HashMap<String, Integer>();

    public float barWidth = 0;
    public float barHeight = 0;

    public SocialProgressBar(int world, boolean b1, int i, boolean b2) {
        this.world = world;

        barBg.set("gui_dot_white");
        barFill.set("gui_dot_white");
        barBg.setColor(0xD0F1C1);
        barFill.setColor(0x71D544);
        barBg.setAnchor(0, 0.5f);
        barFill.setAnchor(0, 0.5f);
        barBg.setZPosition(0.1f);
        barFill.setZPosition(0.2f);
        addChild(barBg);
        addChild(barFill);
    }

    public void layout(float width, float height) {
        barWidth = width;
        barHeight = height;
        barBg.setSize(width, height * 0.2f);
        barFill.setSize(width, height * 0.2f);
        for (int k = 0; k < markers.size; k++) {
            placeMarker(markers.get(k), markedLevels.get(markers.get(k).id));
        }
    }

    public final float progress(int level) {
        int total = Consts.TOTAL_LEVELS(world) - 1;
        return total <= 0 ? 0 : (float) Math.min(total, level) / (float) total;
    }

    public void update() {
        barFill.setScaleX(progress(Vars.bestLevel(world)));

        // The markers are made again only when the friends' levels change.
        Map<String, Integer> levels = GameFriends.levels(world);
        if (!levels.equals(markedLevels)) {
            disposeMarkers();
            markedLevels.putAll(levels);
            for (Map.Entry<String, Integer> e : levels.entrySet()) {
                PlayerAvatar avatar = new PlayerAvatar();
                avatar.prepare(e.getKey());
                avatar.setZ(1 + markers.size * 0.01f, 0.001f);
                placeMarker(avatar, e.getValue());
                markers.add(avatar);
                addChild(avatar);
            }
        }
    }

    public final void placeMarker(PlayerAvatar avatar, int level) {
        avatar.setSize(barHeight);
        avatar.setPosition(barWidth * progress(level), 0);
    }

    // Safe to call repeatedly.
    public void disposeMarkers() {
        for (PlayerAvatar avatar : markers) {
            avatar.close();
            avatar.removeFromParent();
        }
        markers.clear();
        markedLevels.clear();
    }
}

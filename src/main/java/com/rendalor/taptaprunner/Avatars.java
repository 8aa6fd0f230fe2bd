package com.rendalor.taptaprunner;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

import java.util.Map;

/**
 * Friends' marks along the run: each friend's avatar stands at the first tile of that friend's
 * best level while the tile is on the path. They follow the scene's Y and rotation but not its
 * zoom. With no friends there are none.
 */
public class Avatars extends Node {

    public final Array<PlayerAvatar> list = new Array<PlayerAvatar>();
    public final IntArray levels = new IntArray();
    final Vector2 tmp = new Vector2();

    public void prepare() {
        setZPosition(10);
        for (Map.Entry<String, Integer> e : GameFriends.levels(Vars.world).entrySet()) {
            PlayerAvatar a = new PlayerAvatar();
            a.prepare(e.getKey());
            a.setSize(Consts.AVATAR_SIZE_RESULTBAR);
            a.setVisible(false);
            addChild(a);
            list.add(a);
            levels.add(e.getValue());
        }
    }

    public void close() {
        for (PlayerAvatar a : list) a.close();
        list.clear();
        levels.clear();
        removeAllChildren();
    }

    public void reset() {
        for (PlayerAvatar a : list) a.setVisible(false);
    }

    public void update() {
        for (int i = 0; i < list.size; i++) {
            PlayerAvatar a = list.get(i);
            a.setVisible(false);
            for (MazeTile t : Vars.game.tiles.list) {
                if (t.base.myN == 0 && (int) t.base.level == levels.get(i)) {
                    t.localToActorCoordinates(this, tmp.set(0, 0));
                    a.setPosition(tmp.x, tmp.y);
                    a.setVisible(true);
                    break;
                }
            }
        }
    }
}

package com.rendalor.taptaprunner;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A player's or friend's picture. The id "nofb" (or the signed-in player's own id) is the local player. There are no pictures here:
 * the avatar is a plate in the player's or a friend's colour with the first letter of the friend's
 * name.
 */
public class PlayerAvatar extends Node {

    public String id = "";

    public final SpriteNode plate = new SpriteNode();
    public final SimpleLabel letter = new SimpleLabel(0xFFFFFF, 0.6f, 1, "Helvetica Bold");

    public void prepare(String id) {
        this.id = id;
        boolean isPlayer = "nofb".equals(id) || id.equals(FacebookController.playerID());

        plate.set("avatar_bubble_p");
        plate.setAnchor(0.5f, 0.5f);
        plate.setColor(isPlayer ? 0x71D544 : 0x29B6F6);
        addChild(plate);

        // The player's own plate goes by its colour alone.
        FacebookPlayer friend = FacebookController.friends.get(id);
        String name = (friend != null && friend.name != null) ? friend.name : "";
        letter.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
        addChild(letter);

        setTouchable(Touchable.disabled);
        if (getListeners().size == 0) addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameFriends.showPlayer(PlayerAvatar.this.id, Vars.world);
            }
        });
    }

    /**
     * The level bars wait for the friends' levels of the world; they come from GameFriends.
     */
    public void showProgressLoading(int world) {
        GameFriends.requestWorld(world);
    }

    public void setInteractive(boolean interactive) {
        // An interactive avatar opens the friend's profile when tapped.
        setTouchable(interactive ? Touchable.enabled : Touchable.disabled);
    }

    public void setSize(float size) {
        setSize(size, size);
        plate.setSize(size, size);
        letter.setScale(size / Consts.AVATAR_SIZE_RESULTBAR);
    }

    public void setZ(float z, float step) {
        setZPosition(z);
        plate.setZPosition(step);
        letter.setZPosition(step * 2);
    }

    public void close() {
        removeAllChildren();
    }
}

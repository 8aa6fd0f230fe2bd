package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A player's or friend's picture. The id "nofb" (or the signed-in player's own id) is the local player. The avatar is a
 * plate in the player's or a friend's colour with the first letter of the friend's name, until
 * GameFriends has a picture for the id.
 */
public class PlayerAvatar extends Node {

    public String id = "";

    public final SpriteNode plate = new SpriteNode();
    public final SimpleLabel letter = new SimpleLabel(0xFFFFFF, 0.6f, 1, "Helvetica Bold");
    Texture picture;

    public void prepare(final String id) {
        this.id = id;
        boolean isPlayer = "nofb".equals(id) || id.equals(FacebookController.playerID());

        plate.set("avatar_bubble_p");
        plate.setAnchor(0.5f, 0.5f);
        plate.setColor(isPlayer ? 0x71D544 : 0x29B6F6);
        addChild(plate);

        // The player's own plate goes by its colour alone. A friend is one of the games service's
        // (GameFriends) or of the social network's.
        GameFriends.Player player = GameFriends.players.get(id);
        FacebookPlayer friend = FacebookController.friends.get(id);
        String name = player != null ? player.name : friend != null ? friend.name : null;
        letter.setText(name == null || name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
        addChild(letter);
        GameFriends.loadImage(id, new GameFriends.ImageCallback() {
            @Override
            public void complete(Pixmap pixmap) {
                if (pixmap == null) return;
                if (id.equals(PlayerAvatar.this.id)) {
                    if (picture != null) picture.dispose();
                    picture = new Texture(pixmap);
                    plate.setSprite(new Sprite(picture));
                    plate.setColor(0xFFFFFF);
                    letter.setText("");
                }
                pixmap.dispose();
            }
        });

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
        if (picture != null) picture.dispose();
        picture = null;
        removeAllChildren();
    }
}

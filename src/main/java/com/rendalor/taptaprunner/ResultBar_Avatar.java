/*
 * Places one entry's avatar on the results track at a fraction of lineWidth derived from its
 * value. Its x is lineWidth * (minP + shift * (maxP - minP)), where shift is the value's
 * normalised position and minP and maxP are bounds that the owning bar only narrows. Avatars near
 * the player's place, and any whose value reaches maxValue, get a bubble with the place number and
 * a value label.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.math.MathUtils;

public class ResultBar_Avatar extends Node {
    public String id = "nofb";
    public boolean isPlayer = false;
    public int playersNum = 0;
    public int playerPlace = 0;
    public float playerValue = 0f;
    public float maxValue = 0f;
    public float minValue = 0f;
    public int place = 0;
    public float value = 0f;
    public float zPos = 13f;
    public float zShift = 2f;
    public boolean forLevel = true;
    public boolean forScore = false;
    public float lineWidth = 0f;
    public float shift = 0f;
    public float maxP = 1f;
    public float minP = 0f;

    public final PlayerAvatar playerAvatar = new PlayerAvatar();

    public void prepare() {
        setZPosition(zPos);
        // Normalised value; for example, with min 0, max 20 and value 5, shift is 0.25.
        shift = (value - minValue) / (maxValue - minValue);

        playerAvatar.prepare(id);
        if(forLevel) playerAvatar.showProgressLoading(Vars.world);
        playerAvatar.setInteractive(true);
            isPlayer = "nofb".equals(id);
            // The player and the leader get the top z; other avatars drop one unit per place of
            // distance from the player, so neighbours of the player draw above far ones.
            zShift = isPlayer || place == 1 ? (float) playersNum + 13 : (float) playersNum + 13 - Math.abs(playerPlace - place);
            setZPosition(zPos + zShift);
            // Only the leader may reach the right end; all other avatars stop by 0.87.
            if(place>1) setMaxP(0.87f);
        setPos();

        playerAvatar.setSize(Consts.AVATAR_SIZE_RESULTBAR);
        playerAvatar.setZ(zPos + zShift, 0.0001f);
        addChild(playerAvatar);

        if(place <= playerPlace+1 && place >= playerPlace-1 || value>=maxValue) dropInfo();
    }

    public final void dropInfo() {
        SpriteNode bubble = new SpriteNode();
        // "_f_h" is used when this avatar's value is above the player's, "_p" for the player
        // itself, and "_f" otherwise.
        bubble.set(value > playerValue ? "avatar_bubble_f_h" : (value <= playerValue && !isPlayer ? "avatar_bubble_f" : "avatar_bubble_p"));
        bubble.setAnchor(0.5f, 0f);
        bubble.setScale(Consts.AVATAR_SIZE_RESULTBAR * 0.8f / bubble.getWidth());
        bubble.setY(0.5f * Consts.AVATAR_SIZE_RESULTBAR);
        bubble.setZPosition(zPos + zShift + shift*10f);
        bubble.setName("bubble");
        addChild(bubble);

        SimpleLabel placeText = new SimpleLabel(16777215, 0.4f, 1, "Helvetica", false);
        placeText.setY(bubble.getY() + 0.14f*Consts.TILE_WIDTH);
        placeText.setZPosition(bubble.getZPosition()+0.001f);
        placeText.setName("placeText");
        addChild(placeText);
        placeText.setText(Integer.toString(place));
        if(place ==  1) placeText.addX(0.01f*Consts.AVATAR_SIZE_RESULTBAR);

        SimpleLabel valueText = new SimpleLabel(5139106, 0.5f, 1, "Helvetica");
        valueText.addY(-0.8f * Consts.AVATAR_SIZE_RESULTBAR);
        valueText.setName("valueText");

        String value = "";
        if(forLevel) {
            // Shows floor(value + 1), or ∞ when the integer value equals TOTAL_LEVELS_CURRENT() -
            // 1.
            value = (int) this.value == Consts.TOTAL_LEVELS_CURRENT()-1 ? "\u221e" : Mate.intToText(MathUtils.floor(this.value+1f));
        }
        valueText.setText(forScore ? Mate.intToText(MathUtils.floor(this.value)) : value);

        valueText.setZPosition(zPos + zShift + shift*10f + 2f);
        addChild(valueText);
    }

    /**
     * Can only lower maxP and never below minP; setMinP mirrors this, so minP <= maxP always
     * holds.
     */
    public void setMaxP(float p) {
        maxP = Math.min(maxP, Math.max(p, minP));
        setPos();
    }
    public void setMinP(float p) {
        minP = Math.max(minP, Math.min(p, maxP));
        setPos();
    }
    /**
     * Solves minP + shift * (maxP - minP) = f for maxP. When shift is 0, maxP does not affect the
     * position, so 1 is returned.
     */
    public float getMaxForF(float f) {
        if(shift == 0f) return 1f;
        return minP + (f-minP)/shift;
    }
    /**
     * Solves the same position formula for minP given f; when shift is 1, minP has no effect, so 0
     * is returned.
     */
    public float getMinForF(float f) {
        if(shift == 1f) return 0f;
        return (f-shift*maxP)/(1f-shift);
    }
    public final void setPos() {
        setX(lineWidth * (minP + shift * (maxP - minP)));
    }
    public float getPos() {
        return getX()/lineWidth;
    }

    @Override
    public void resize(int width, int height) {
        setPos();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setVisible(GameFriends.exists(id));
    }

    public void close(){
        playerAvatar.close();
        removeAllChildren();
    }
}

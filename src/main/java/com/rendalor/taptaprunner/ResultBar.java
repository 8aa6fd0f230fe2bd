/*
 * Draws a horizontal results track with one avatar per entry, placing the player's best level or
 * score among friends' values and filling the track up to the player's position. prepare(type)
 * rebuilds everything: it fills data, derives the value range and the player's place, then creates
 * avatars that copy those fields, then adjusts their spacing with shiftAvatars and spreadTies. The
 * player's resulting x fraction, posP, sets the target width of the fill. resize reapplies the
 * layout for a new scene size, and update eases the fill toward its target each frame and rebuilds
 * the bar when Vars.forceResultBarReset stays set.
 */
package com.rendalor.taptaprunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ResultBar extends Node {
    public String type;
    public float lineWidth = 0.8f * Consts.SCENE_WIDTH;
    public float lineHeight = 0.004f * Consts.SCENE_HEIGHT;
    public float nameTextY = 0.054f * Consts.SCENE_HEIGHT;
    public final float zPos = 51f;
    public boolean forLevel = false;
    public boolean forScore = false;

    /**
     * The B sprites form the full-width background track and the A sprites form the fill. Each set
     * is a left cap, a right cap mirrored with scaleX -1, and a stretched centre, all positioned
     * by setLine.
     */
    public final SpriteNode lineAL = new SpriteNode();
    public final SpriteNode lineAR = new SpriteNode();
    public final SpriteNode lineAC = new SpriteNode();
    public final SpriteNode lineBL = new SpriteNode();
    public final SpriteNode lineBR = new SpriteNode();
    public final SpriteNode lineBC = new SpriteNode();
    public Node avatars = Pools.nodePool.obtain();
    public final SimpleLabel nameText = new SimpleLabel(9479342, 0.6f, 1, "Helvetica");
    /**
     * Maps an entry key to its value; "nofb" is the player's own entry, and in level mode the
     * other keys come from GameFriends.levels.
     */
    public final HashMap<String, Float> data = new HashMap<>();
    public float minValue = 0f;
    /**
     * Starts at -1 so that the first setMaxMin(0) call in prepare raises it to 0.
     */
    public float maxValue = -1f;
    public float playerValue = 0f;
    public float targetAWidth = 0f;
    public float currentAWidth = 0f;
    public int playerPlace = 0;
    public int playersNum = 0;
    public boolean closed = true;
    public int lifeCounter = 0;
    /**
     * The player avatar's x as a fraction of lineWidth; -1 means no player avatar has been placed
     * yet, and resize checks this before snapping the fill.
     */
    public float posP = -1f;

    public final void resetVariables(){
        if(data != null) data.clear();
        minValue = 0f;
        maxValue = -1f;
        playerValue = 0f;
        playerPlace = 0;
        playersNum = 0;
        targetAWidth = 0f;
        currentAWidth = 0f;
        closed = true;
        lifeCounter = 0;
        posP = -1f;
    }

    /**
     * Fully rebuilds the bar for "level" or "score"; any other type sets neither flag, which
     * leaves data empty, so the later data.get("nofb") unboxes null.
     */
    public void prepare(String type) {

        resetVariables();

        setZPosition(0f);
        posP = -1f;
        lifeCounter = 0;
        if(avatars == null) avatars = Pools.nodePool.obtain();
        // Each avatar is closed before avatars is emptied, and the bar's own children are removed
        // so the addChild calls below start from nothing.
        for(int i=0; i<avatars.getChildren().size; i++) {
            ((ResultBar_Avatar) avatars.getChildren().get(i)).close();
        }
        avatars.removeAllChildren();
        removeAllChildren();
        Vars.forceResultBarReset = false;

        this.type = type;
        forLevel = type.equals("level");
        forScore = type.equals("score");

        data.clear();

        Vars.forceResultBarReset = false;

        minValue = 0f;
        // Only level mode adds friends' entries; score mode holds just the player's best score.
        if (forLevel) {
            data.put("nofb", (float) Vars.bestLevel(Vars.world));
            Iterator<?> it = GameFriends.levels(Vars.world).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                data.put((String) pair.getKey(), ((Integer) pair.getValue()).floatValue());
            }
        }
        if (forScore) {
            data.put("nofb", (float) Vars.bestScore);
        }

        // The range comes from 0, the level count (minus one and at least 1 in level mode) and the
        // player's value; friends' values are not fed in. For example, in level mode with 30
        // levels and a player best of 12, the range is min 0, max 29.
        setMaxMin(0f);
        setMaxMin((forLevel) ? (float) Math.max(1, Consts.TOTAL_LEVELS_CURRENT() - 1) : (float) Consts.TOTAL_LEVELS_CURRENT());
        setMaxMin(data.get("nofb"));

        playerValue = data.get("nofb");
        // Keeps maxValue - minValue nonzero, because each avatar divides by it to get its shift.
        if(minValue == maxValue) maxValue = minValue + 1f;

        setX(-0.5f * lineWidth);
        nameText.setX(lineWidth * 0.5f);
        nameText.setY(nameTextY);

        lineBL.set("gui_game_result_bar_n_b");
        lineBR.set("gui_game_result_bar_n_b");
        lineBC.set("gui_game_result_bar_n_a");

        if (forLevel) {
            lineAL.set("gui_game_result_bar_l_b");
            lineAR.set("gui_game_result_bar_l_b");
            lineAC.set("gui_game_result_bar_l_a");
        }
        if (forScore) {
            lineAL.set("gui_game_result_bar_s_b");
            lineAR.set("gui_game_result_bar_s_b");
            lineAC.set("gui_game_result_bar_s_a");
        }

        lineAL.setAnchor(1f, 0.5f);
        lineAR.setAnchor(1f, 0.5f);
        lineAC.setAnchor(0f, 0.5f);
        lineBL.setAnchor(1f, 0.5f);
        lineBR.setAnchor(1f, 0.5f);
        lineBC.setAnchor(0f, 0.5f);

        lineBL.setHeight(lineHeight);
        lineBR.setHeight(lineBL.getHeight());
        lineBC.setHeight(lineBL.getHeight());
        lineAL.setHeight(1f * lineHeight);
        lineAR.setHeight(lineAL.getHeight());
        lineAC.setHeight(lineAL.getHeight());

        // Cap widths follow the texture's aspect ratio at the chosen height.
        lineBL.setWidth(lineBL.getHeight() * lineBL.originalWidth/lineBL.originalHeight);
        lineBR.setWidth(lineBL.getWidth());
        lineAL.setWidth(lineAL.getHeight() * lineAL.originalWidth/lineAL.originalHeight);
        lineAR.setWidth(lineAL.getWidth());

        lineBL.setZPosition(zPos);
        lineBR.setZPosition(zPos);
        lineBC.setZPosition(zPos);
        // The fill and the caption sit one z unit above the background track.
        lineAL.setZPosition(zPos+1f);
        lineAR.setZPosition(zPos+1f);
        lineAC.setZPosition(zPos+1f);
        nameText.setZPosition(zPos+1f);

        lineBR.setScaleX(-1f);
        lineAR.setScaleX(-1f);

        addChild(lineBL);
        addChild(lineBR);
        addChild(lineBC);
        addChild(lineAL);
        addChild(lineAR);
        addChild(lineAC);
        addChild(nameText);

        // The track gets the full width; the fill starts at width 0, which hides all three fill
        // sprites.
        setLine(lineWidth, lineBL, lineBR, lineBC);
        setLine(0f, lineAL, lineAR, lineAC);

        addChild(avatars);

        // playerPlace and playersNum must be set before dropAvatar, since every avatar copies them
        // in its prepare to choose its z order and whether to show labels.
        playerPlace = getPlace(playerValue);
        playersNum = data.size();

        Iterator<?> it = data.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            dropAvatar(key, data.get(key));
        }

        // shiftAvatars runs first because spreadTies reads the x positions it produces.
        shiftAvatars();
        spreadTies();

        // In level mode the fill appears at its final width straight away; in score mode it starts
        // at 0 and update grows it toward targetAWidth.
        if(forLevel) {
            currentAWidth = targetAWidth = lineWidth * posP;
            update();
        }
        if(forScore) {
            currentAWidth = 0f;
            targetAWidth = lineWidth * posP;
        }

        closed = false;
        lifeCounter = 0;

        setText();
    }

    public void setText() {
        if (forLevel) nameText.setText(Locals.getText("P_levelProgressWorld" + Vars.worldName()));
        if (forScore) nameText.setText("Score result:");
    }

    /**
     * Moves avatars so the player stays readable. It keeps the player at least 0.13 from the left
     * edge when the player is not last, and at most 0.74 from it when the player's place is above
     * 2. It also keeps avatars ranked next to the player at least 0.13 away from it. It works only
     * by narrowing each avatar's minP and maxP, so positions can shrink inward but never widen.
     */
    public final void shiftAvatars(){
        ResultBar_Avatar player = null;
        for(int i=0; i<avatars.getChildren().size; i++) {
            if(((ResultBar_Avatar) avatars.getChildren().get(i)).isPlayer) {
                player = (ResultBar_Avatar) avatars.getChildren().get(i);
                break;
            }
        }
        if(player == null) return;

        posP = player.getPos();        // shift to 1st
        // Raises minP for the player and everyone placed ahead of it, so the player's x becomes at
        // least 0.13.
        if(playerPlace<playersNum && posP<0.13f) {
            for(int i=0; i<avatars.getChildren().size; i++) {
                final ResultBar_Avatar a = (ResultBar_Avatar) avatars.getChildren().get(i);
                if(a.place<=playerPlace) a.setMinP(0.13f);
            }
        }

        posP = player.getPos();        // shift to last
        float maxP = 1f;
        // maxP is the limit that puts the player exactly at 0.74. Avatars at or behind the player
        // take it as their maxP, and those ahead, except the leader, take it as their minP.
        if(playerPlace>2 && posP>0.74f) {
            maxP = player.getMaxForF(0.74f);
            for(int i=0; i<avatars.getChildren().size; i++) {
                final ResultBar_Avatar a = (ResultBar_Avatar) avatars.getChildren().get(i);
                if(a.place>=playerPlace) a.setMaxP(maxP);
                if(a.place<playerPlace && a.place > 1) a.setMinP(maxP);
            }
        }

        posP = player.getPos();        // shift to itself
        float minA = 0f;
        for(int i=0; i<avatars.getChildren().size; i++) {
            final ResultBar_Avatar a = (ResultBar_Avatar) avatars.getChildren().get(i);

            // A lower-placed avatar within 0.13 of the player gets a maxP that puts it at posP -
            // 0.13. A higher-placed avatar other than the leader gets a minP that puts it at posP
            // + 0.13. The tightest limit over all such avatars is kept.
            if(a.place>playerPlace && posP-a.getPos()<0.13f) {
                maxP = Math.min(maxP, a.getMaxForF(posP - 0.13f));
            }
            if(a.place < playerPlace && a.place > 1 && a.getPos()-posP<0.13f) {
                minA = Math.max(minA, a.getMinForF(posP + 0.13f));
            }
        }
        for(int i=0; i<avatars.getChildren().size; i++) {
            final ResultBar_Avatar a = (ResultBar_Avatar) avatars.getChildren().get(i);
            if(a.place>playerPlace) a.setMaxP(maxP);
            if(a.place<playerPlace) a.setMinP(minA);
        }
        posP = player.getPos();
    }

    /**
     * Avatars with equal values would overlap, so each tied group is ordered by id and spread
     * evenly. The spread is centred on the group's x and bounded by the midpoints to the
     * neighbouring values' avatars (or by 0 and lineWidth). Its total width is at most
     * AVATAR_SIZE_RESULTBAR * (n-1) and 0.18 * lineWidth.
     */
    public final void spreadTies(){
        TreeMap<Float, ArrayList<ResultBar_Avatar>> ties = new TreeMap<>();
        Iterator i = avatars.getChildren().iterator();
        while (i.hasNext()) {
            final ResultBar_Avatar avatar = (ResultBar_Avatar) i.next();
            ties.computeIfAbsent(avatar.value, k -> new ArrayList<>()).add(avatar);
        }
        // Records one avatar's x per distinct value, so lowerEntry and higherEntry can find the
        // neighbouring groups.
        TreeMap<Float, Float> x = new TreeMap<>();
        Iterator it = ties.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            x.put((Float) pair.getKey(), ((ArrayList<ResultBar_Avatar>) pair.getValue()).get(0).getX());
        }
        i = ties.values().iterator();
        while (i.hasNext()) {
            ArrayList<ResultBar_Avatar> a = (ArrayList<ResultBar_Avatar>) i.next();
            if(a.size()<2) continue;

            // sort
            a.sort((avatar1, avatar2) -> avatar1.id.compareTo(avatar2.id));

            float midX = a.get(0).getX();
            Map.Entry<Float, Float> left = x.lowerEntry(a.get(0).value);
            Map.Entry<Float, Float> right = x.higherEntry(a.get(0).value);
            float min = left == null ? 0f : 0.5f*(left.getValue() + midX);
            float max = right == null ? lineWidth : 0.5f*(right.getValue() + midX);

            // For example, suppose allWidth comes out as 100, midX is 500 and the bounds are 300
            // and 900. Then min becomes 450, and three tied avatars land at 450, 500 and 550.
            float allWidth = Math.max(0f,
                    Math.min(max - min,
                            Math.min(Consts.AVATAR_SIZE_RESULTBAR * (a.size()-1), lineWidth * 0.18f)));
            // The group is centred on midX where room allows, otherwise pushed inside the bounds;
            // min is capped at max - allWidth, then raised to at least the left bound.
            min = Math.max(min, Math.min(max - allWidth, midX - 0.5f*allWidth));

            for(int l=0; l<a.size(); l++) {
                a.get(l).setX(min + l*allWidth/(a.size()-1));
            }
        }

        // Tie spreading can move the player, so posP is read again.
        i = avatars.getChildren().iterator();
        while (i.hasNext()) {
            final ResultBar_Avatar avatar = (ResultBar_Avatar) i.next();
            if(avatar.isPlayer) posP = avatar.getPos();
        }
    }

    public final void dropAvatar(String s, float v) {
        ResultBar_Avatar avatar = new ResultBar_Avatar();
        avatar.id = s;
        avatar.value = v;
        avatar.playersNum = playersNum;
        avatar.minValue = minValue;
        avatar.maxValue = maxValue;
        avatar.place = getPlace(v);
        avatar.playerPlace = playerPlace;
        avatar.playerValue = playerValue;
        avatar.forLevel = forLevel;
        avatar.forScore = forScore;
        avatar.lineWidth = lineWidth;
        avatar.zPos = zPos;
        avatar.prepare();
        avatars.addChild(avatar);
    }

    /**
     * Returns 1 plus the number of stored values strictly greater than x, so tied values share a
     * place. For example, with values 7, 5 and 5, a value of 5 gets place 2.
     */
    public final int getPlace(float x) {
        if(data == null) return 1;
        int i = 1;
        Iterator it = data.values().iterator();
        while (it.hasNext()) {
            Float v = (Float) it.next();
            if(v > x) i += 1;
        }
        return i;
    }

    public final void setMaxMin(float v) {
        minValue = Math.min(v, minValue);
        maxValue = Math.max(v, maxValue);
    }

    /**
     * Places the caps at 0 and w and starts the centre at -0.2 of the left cap's width, with width
     * w - 2x. For example, with a cap width of 10 and w 100, the centre spans -2 to 102,
     * overlapping both caps; w == 0 hides all three sprites.
     */
    public final void setLine(float w, SpriteNode l, SpriteNode r, SpriteNode c) {
        l.setX(0f);
        r.setX(w);
        c.setX(-l.getWidth() * 0.2f);
        c.setWidth(w - c.getX() * 2f);
        l.setHidden(w == 0f);
        r.setHidden(l.getHidden());
        c.setHidden(l.getHidden());
    }

    /**
     * Recomputes the sizes from the new scene dimensions and repositions the avatars. When a
     * player position is known, it snaps the fill straight to it without animating.
     */
    @Override
    public void resize(int width, int height) {
        lineWidth = 0.8f * Consts.SCENE_WIDTH;
        lineHeight = 0.004f * Consts.SCENE_HEIGHT;
        nameTextY = 0.054f * Consts.SCENE_HEIGHT;

        setX(-0.5f * lineWidth);
        nameText.setX(lineWidth * 0.5f);
        nameText.setY(nameTextY);

        lineBL.setHeight(lineHeight);
        lineBR.setHeight(lineHeight);
        lineBC.setHeight(lineHeight);
        lineAL.setHeight(lineHeight);
        lineAR.setHeight(lineHeight);
        lineAC.setHeight(lineHeight);

        lineBL.setWidth(lineBL.getHeight() * lineBL.originalWidth/lineBL.originalHeight);
        lineBR.setWidth(lineBL.getWidth());
        lineAL.setWidth(lineAL.getHeight() * lineAL.originalWidth/lineAL.originalHeight);
        lineAR.setWidth(lineAL.getWidth());

        setLine(lineWidth, lineBL, lineBR, lineBC);

        for(int i=0; i<avatars.getChildren().size; i++) {
            ResultBar_Avatar avatar = (ResultBar_Avatar) avatars.getChildren().get(i);
            avatar.lineWidth = lineWidth;
            avatar.resize(width, height);
        }
        spreadTies();
        if(posP >= 0f) currentAWidth = targetAWidth = lineWidth * posP;
        setLine(currentAWidth, lineAL, lineAR, lineAC);
    }

    /**
     * Called each frame; while Vars.forceResultBarReset is set, the fourth call rebuilds the bar,
     * and prepare clears both the flag and the counter.
     */
    public void update() {
        if(type == null) return;
        if(Vars.forceResultBarReset) {
            lifeCounter += 1;
            if(lifeCounter >3) prepare(type);
        }

        // Each step is 10% of the remaining gap, capped at 1% of lineWidth while growing. For
        // example, with a target of 600, a current width of 0 and lineWidth 800, the step is
        // min(60, 8) = 8.
        currentAWidth += Math.min((targetAWidth - currentAWidth) * 0.1f, lineWidth * 0.01f);
        setLine(currentAWidth, lineAL, lineAR, lineAC);
    }

}

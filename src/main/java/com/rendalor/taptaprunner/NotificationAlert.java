/*
 * Shows a top banner when a friend's progress in a chapter passes the player's best, with both
 * avatars, the friend's name and a gendered message. prepare builds the child nodes once, and
 * dropNotification fills them and restarts the counter. Each update call eases the banner toward
 * SCREEN_SAFE_AREA_CENTER_Y for 179 calls, then back to hideY, where it hides and goes inactive.
 * Meanwhile the avatars trade x positions and the labels slide in from the right.
 */
package com.rendalor.taptaprunner;

public class NotificationAlert extends Node {

    /**
     * These are avatar x slots left of the banner's centre; update moves each avatar from one slot
     * to the other.
     */
    public final float pPos = -Consts.GUI_GAME_TOPPANEL_HEIGHT * 1.75f;
    public final float fPos = -Consts.GUI_GAME_TOPPANEL_HEIGHT * 2.75f;
    public float sPos = Consts.GUI_GAME_TOPPANEL_HEIGHT * 0.5f;
    /**
     * This is the resting y while hidden: 1.5 panel heights plus the top padding above the y the
     * banner eases to.
     */
    public final float hideY = Consts.SCREEN_SAFE_AREA_CENTER_Y + Consts.SCREEN_PADDING_TOP + Consts.GUI_GAME_TOPPANEL_HEIGHT * 1.5f;


    public final SimpleLabel fName = new SimpleLabel(5139106,0.9f,8,"Helvetica Bold");
    public final SimpleLabel fText = new SimpleLabel(5139106,0.7f,8,"Helvetica");
    public final SpriteNode shadow = new SpriteNode();
    public final SpriteNode main = new SpriteNode();
    public final PlayerAvatar avaP = new PlayerAvatar();
    public final PlayerAvatar avaF = new PlayerAvatar();
    public int counter = 0;
    public float tPosX = 0;
    public boolean active = false;

    public void prepare() {
        setVisible(false);
        tPosX = pPos + Consts.GUI_GAME_TOPPANEL_HEIGHT * 0.66f;

        setZPosition(200000);
        setY(hideY);

        shadow.set("gui_dot_black");
        main.set("gui_dot_white");

        // Top-centre anchors make the panels hang below the node's y, which is why the labels and
        // avatars use negative y.
        shadow.setAnchor(0.5f, 1);
        main.setAnchor(0.5f, 1);

        main.setWidth(Consts.SCENE_WIDTH);
        main.setHeight(Consts.GUI_GAME_TOPPANEL_HEIGHT);

        shadow.setWidth(main.getWidth());
        shadow.setHeight(main.getHeight());

        shadow.setY(Consts.GUI_SHADOW_SHIFT.y);
        shadow.setAlpha(0.10f);

        shadow.setZPosition(getZPosition() + 1f);
        main.setZPosition(getZPosition() + 2f);

        addChild(shadow);
        addChild(main);
        addChild(avaP);
        addChild(avaF);

        fName.setX(tPosX);
        fText.setX(tPosX);

        fName.setY(-Consts.GUI_GAME_TOPPANEL_HEIGHT * 0.5f);
        fText.setY(-Consts.GUI_GAME_TOPPANEL_HEIGHT * 0.9f);

        fName.setText("");
        fName.setZPosition(getZPosition() + 3f);
        fText.setZPosition(getZPosition() + 3f);

        addChild(fName);
        addChild(fText);
    }

    public void dropNotification(String f_id, int f_level, int f_tile, String f_gender, int chapter) {
        if (!FacebookController.readReady())
            return;

        // The banner shows only when the friend is strictly ahead: with best level 5 tile 3,
        // friend level 5 tile 4 or level 6 shows, but level 5 tile 3 does not.
        if (f_level < Vars.bestLevel(chapter))
            return;

        if (f_level == Vars.bestLevel(chapter)) {
            if (f_tile <= Vars.bestLevelTile(chapter))
                return;
        }

        // A friend id missing from the map leaves the banner unchanged.
        FacebookPlayer f = FacebookController.friends.get(f_id);

        if (f != null) {
            fName.setText(f.name);

            avaP.prepare(FacebookController.playerID());
            avaF.prepare(f_id);
            avaP.setX(pPos);
            avaF.setX(fPos);
            avaP.setY(-main.getHeight() * 0.5f);
            avaF.setY(avaP.getY());
            avaP.setSize(main.getHeight() * 0.9f);
            avaF.setSize(main.getHeight() * 0.9f);

            avaP.setZ(getZPosition() + 10f, 1);
            avaF.setZ(getZPosition() + 20f, 1);

            // The labels start one and two scene widths to the right so they slide in staggered.
            fName.setX(tPosX + Consts.SCENE_WIDTH);
            fText.setX(tPosX + Consts.SCENE_WIDTH *  2);

            // Resetting the counter restarts the show phase even if a banner is already active.
            counter = 0;
            active = true;
            setVisible(true);

            // f_gender must be non-null, since equals is called on it.
            if (f_gender.equals("female")) {
                fText.setText(Locals.getText("B_friendBeatYouFemale"));
            } else {
                fText.setText(Locals.getText("B_friendBeatYouMale"));
            }
        }
    }

    public void update() {
        if (!active)
            return;

        counter++;
        if (counter < 180) {
            // Each call covers one sixth of the remaining gap, so a gap of 60 becomes 50.
            setY((getY() * 5 + Consts.SCREEN_SAFE_AREA_CENTER_Y) * 0.16666667f);
        } else {
            setY((getY() * 5 + hideY) * 0.16666667f);
            if (Math.abs(getY() - hideY) < 0.1f) {
                active = false;
                setVisible(false);
                return;
            }
        }

        // The slides start only from the 11th call, after the banner has begun dropping.
        if (counter > 10) {
            avaP.setX((avaP.getX() * 5 + fPos) * 0.16666667f);
            avaF.setX((avaF.getX() * 5 + pPos) * 0.16666667f);
            fName.setX((fName.getX() * 5 + tPosX) * 0.16666667f);
            fText.setX((fText.getX() * 5 + tPosX) * 0.16666667f);
        }
    }
}

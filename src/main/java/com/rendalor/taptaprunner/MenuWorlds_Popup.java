/*
 * Builds and drives one world plate on the worlds menu, showing exactly one of three content
 * groups based on the world's unlock state: cont_u for an unlocked world (progress text, hidden
 * bars, social progress bar and, for world 1000, a heart counter), cont_l for a locked world
 * (requirement text and current/target count), or cont_v for a world unlocked by videos. prepare
 * builds the node tree, calls check and only then sets this_ready, which update waits for. check
 * asks isUnlocked, which also fills lock_value and lock_target, then updateTexts prints them.
 * update eases the press bounce, refreshes the social bar every 30th call and animates the hearts;
 * resize and updateLayout reapply the static sizes.
 */
package com.rendalor.taptaprunner;

public class MenuWorlds_Popup extends SimpleButton {

    /**
     * Sizes in screen-scaled units, computed once at class load; updateConstants must be called to
     * recompute them after the screen scale changes.
     */
    public static float p_pos_x = Consts.SIZED_FLOAT(-164);
    public static float bar_p_size_x = Consts.SIZED_FLOAT(234);
    public static float bar_p_size_y = Consts.SIZED_FLOAT(5);
    public static float bar_a_size_x = Consts.SIZED_FLOAT(236);
    public static float bar_a_size_y = Consts.SIZED_FLOAT(7);
    public static float tlx_shift = Consts.SIZED_FLOAT(3);

    /**
     * Header heights are rounded to whole pixels; header_pos_u is used when lines sit below the
     * header, header_pos_l when only one line sits under it.
     */
    public static float header_pos_u = Math.round(Consts.SIZED_FLOAT(15));
    public static float header_pos_l = Math.round(Consts.SIZED_FLOAT(5));
    public static float header_pos_v = Math.round(Consts.SIZED_FLOAT(15));

    public static float plate_full_size_x = Consts.SIZED_FLOAT(678);
    public static float plate_full_size_y = Consts.SIZED_FLOAT(130);

    public static float img_lu_size_x = Consts.SIZED_FLOAT(127);
    public static float img_lu_size_y = Consts.SIZED_FLOAT(130);
    public static float img_lu_pos_x = Consts.SIZED_FLOAT(256);

    /**
     * Stays 1 until updateConstants sets it from the super-wide multiplier; updateLayout applies
     * it as the header scale.
     */
    public static float header_size = 1;

    public int world = 0;
    /**
     * Written by isUnlocked as a side effect and printed by updateTexts as "value / target".
     */
    public int lock_value = 0;
    public int lock_target = 0;

    public final Node cont_l = new Node();
    public final Node cont_u = new Node();
    public final Node cont_v = new Node();

    public final SpriteNode img_l = new SpriteNode();
    public final SpriteNode img_u = new SpriteNode();
    public final SpriteNode img_v = new SpriteNode();

    /**
     * These starting strings are replaced with localized text by updateTexts; text_v1 and text_v2
     * are only replaced while cont_v is shown.
     */
    public final SimpleLabel header = new SimpleLabel("World A", 0x4E6AA2, 1, "Helvetica");
    public final SimpleLabel text_l = new SimpleLabel("Collect 1000 gems", 0x4E6AA2, 0.66f, "Helvetica");
    public final SimpleLabel text_u = new SimpleLabel("Progress: 10 / 1000", 0x4E6AA2, 0.66f, "Helvetica");
    public final SimpleLabel text_v1 = new SimpleLabel("Progress: 10 / 1000", 0x4E6AA2, 0.66f, "Helvetica");
    public final SimpleLabel text_v2 = new SimpleLabel("Progress: 10 / 1000", 0x4E6AA2, 0.66f, "Helvetica");
    public final SimpleLabel text_lx = new SimpleLabel("13 / 10000", 0x4E6AA2, 0.43f, "Helvetica");
    public final SimpleLabel text_vx = new SimpleLabel("13 / 10000", 0x4E6AA2, 0.43f, "Helvetica");

    public final Node cont_heart = new Node();
    public final Node heart = new Node();

    public final SpriteNode bar_p = new SpriteNode();
    public final SpriteNode bar_a = new SpriteNode();

    /**
     * Created in prepare; socialTicks counts update calls so the bar is refreshed only on every
     * 30th one.
     */
    public SocialProgressBar social;
    public int socialTicks;

    /**
     * Must mirror the field initializers above, except header_size, which also takes the
     * super-wide multiplier here.
     */
    public static void updateConstants() {
        MenuWorlds_Popup.p_pos_x = Consts.SIZED_FLOAT(-164);
        MenuWorlds_Popup.bar_p_size_x = Consts.SIZED_FLOAT(234);
        MenuWorlds_Popup.bar_p_size_y = Consts.SIZED_FLOAT(5);
        MenuWorlds_Popup.bar_a_size_x = Consts.SIZED_FLOAT(236);
        MenuWorlds_Popup.bar_a_size_y = Consts.SIZED_FLOAT(7);
        MenuWorlds_Popup.tlx_shift = Consts.SIZED_FLOAT(3);
        MenuWorlds_Popup.header_pos_u = Math.round(Consts.SIZED_FLOAT(15));
        MenuWorlds_Popup.header_pos_l = Math.round(Consts.SIZED_FLOAT(5));
        MenuWorlds_Popup.header_pos_v = Math.round(Consts.SIZED_FLOAT(15));
        MenuWorlds_Popup.plate_full_size_x = Consts.SIZED_FLOAT(678);
        MenuWorlds_Popup.plate_full_size_y = Consts.SIZED_FLOAT(130);
        MenuWorlds_Popup.img_lu_size_x = Consts.SIZED_FLOAT(127);
        MenuWorlds_Popup.img_lu_size_y = Consts.SIZED_FLOAT(130);
        MenuWorlds_Popup.img_lu_pos_x = Consts.SIZED_FLOAT(256);
        MenuWorlds_Popup.header_size = Consts.SUPER_WIDE_SCREEN_MULTIPLIER(1);
    }

    public void prepare(int world_id) {
        world = world_id;
        // The text keys are set before check runs at the end of prepare, because check ends in
        // updateTexts, which reads them; world 0 gets no locked-text key.
        id_header = "W_world" + Consts.WORLD_LETTER.get(world);
        id_text_l = world > 0 ? "DG_WORLDS_tLocked" + Consts.WORLD_LETTER.get(world) : "";
        // One is subtracted from the table value, so a world listed with 51 shows totals out of
        // 50; a world missing from the table gets 0 and so -1.
        total_levels = Consts.TOTAL_LEVELS.get(world_id, 0) - 1;

        super.prepare("MenuWorldsPlay", plate_full_size_x, plate_full_size_y, "gui_worlds_plate_w" + world, "gui_worlds_plate_shadow", true);

        addon.addChild(cont_l);
        addon.addChild(cont_u);
        addon.addChild(cont_v);

        // image
        img_l.set("gui_worlds_plate_l");
        img_u.set("gui_worlds_plate_u");
        img_v.set("gui_worlds_plate_v");

        img_l.setSize(img_lu_size_x, img_lu_size_y);
        img_u.setSize(img_lu_size_x, img_lu_size_y);
        img_v.setSize(img_lu_size_x, img_lu_size_y);

        img_l.setX(img_lu_pos_x);
        img_u.setX(img_lu_pos_x);
        img_v.setX(img_lu_pos_x);

        cont_l.addChild(img_l);
        cont_u.addChild(img_u);
        cont_v.addChild(img_v);

        // text
        header.setY(Math.round(Consts.SIZED_FLOAT(15)));
        addon.addChild(header);

        text_u.setY(Math.round(Consts.SIZED_FLOAT(-35)));
        cont_u.addChild(text_u);

        // The locked and video lines share text_u's height so every state reads at the same place.
        text_l.setY(text_u.getY());
        cont_l.addChild(text_l);

        text_lx.setX(Math.round(Consts.SIZED_FLOAT(256)));
        text_lx.setY(Math.round(Consts.SIZED_FLOAT(-47)));
        cont_l.addChild(text_lx);

        text_v1.setY(text_u.getY());
        cont_v.addChild(text_v1);

        text_v2.setY(text_u.getY());
        cont_v.addChild(text_v2);

        text_vx.setX(Math.round(Consts.SIZED_FLOAT(256)));
        text_vx.setY(Math.round(Consts.SIZED_FLOAT(-47)));
        cont_v.addChild(text_vx);

        // progress bar
        bar_p.set("gui_dot_white");
        bar_a.set("gui_dot_white");

        bar_p.setColor(0xD0F1C1);
        bar_a.setColor(0x71D544);

        bar_p.setSize(bar_p_size_x, bar_p_size_y);
        bar_a.setSize(bar_a_size_x, bar_a_size_y);

        // With anchor x at 0 and x at minus half the width, the bars start at the left edge, so
        // setScaleX in check fills them from left to right.
        bar_p.setAnchorX(0);
        bar_a.setAnchorX(0);

        bar_p.setX(-bar_p_size_x * 0.5f);
        bar_a.setX(-bar_a_size_x * 0.5f);

        cont_u.addChild(bar_p);
        cont_u.addChild(bar_a);

        social = new SocialProgressBar(world, false, -1, true);
        social.setZPosition(10);
        cont_u.addChild(social);

        // Both plain bars stay hidden and the social progress bar is shown instead, though check
        // and update still set bar_a's scale.
        bar_a.setVisible(false);
        bar_p.setVisible(false);

        // hearts (survival world)
        if (world == 1000) {

            cont_u.addChild(cont_heart);
            cont_heart.addChild(heart);

            // Sits at 70 percent of text_u's height: a text height of -35 gives -24.5, which
            // Math.round turns into -24.
            cont_heart.setY(Math.round(text_u.getY() * 0.7f));

            float heart_size = Consts.SIZED_FLOAT(64);

            SpriteNode heart_img = new SpriteNode(TexturesController.get("popups_survival_heart_ss"));
            heart_img.setWidth(heart_size * 0.7f);
            heart_img.setHeight(heart_img.getWidth());
            heart_img.setX(heart_size * 0.5f);

            SimpleLabel heart_label = new SimpleLabel(0xFF4444, 0.9f, 8, "Helvetica Bold", Integer.toString(SurvivalController.lives));
            // The count sits to the right of the heart, offset by 60 percent of the image width
            // from its x.
            heart_label.setX(heart_img.getX() + heart_img.getWidth() * 0.6f);
            heart_label.setY(Math.round(-heart_size * 0.25f));
            // Named so update can find the label again with getChildNode and change the lives
            // count.
            heart_label.setName("txt");

            heart.addChild(heart_img);
            heart.addChild(heart_label);

            heart.setZPosition(1.5f);

            anim_counter = 0;
            // The heart starts invisible; update fades it in and out as anim_counter cycles.
            heart.setAlpha(0);
        }

        // cont_u draws above cont_v, which draws above cont_l; the three groups are never shown
        // together.
        cont_l.setZPosition(1);
        cont_v.setZPosition(1.01f);
        cont_u.setZPosition(2);

        img_l.setZPosition(1);
        img_v.setZPosition(1);
        img_u.setZPosition(1);

        header.setZPosition(1);

        text_l.setZPosition(1);
        text_lx.setZPosition(1);

        text_v1.setZPosition(1);
        text_v2.setZPosition(1);
        text_vx.setZPosition(1);

        text_u.setZPosition(1);

        bar_p.setZPosition(1.1f);
        bar_a.setZPosition(1.2f);

        paramInt = world;
        importantScalePower = 0.15f;
        importantRotationPower = 0.125f;
        importantWithSound = false;

        setZPos(10);

        // Same scale choice as resize, except that there is no reset to 1 here.
        if (Consts.SUPER_WIDE_SCREEN) {
            setScale(Consts.SUPER_WIDE_SCREEN_MULTIPLIER(1f));
        } else if (Consts.LIVES_MODE) {
            setScale(0.95f);
        }

        // Runs before this_ready is set, so the first update already sees the right group and
        // texts.
        check();

        this_ready = true;
    }

    @Override
    public void resize(int width, int height) {

        if (Consts.SUPER_WIDE_SCREEN) {
            setScale(Consts.SUPER_WIDE_SCREEN_MULTIPLIER(1f));
        } else if (Consts.LIVES_MODE) {
            setScale(0.95f);
        } else {
            setScale(1f);
        }

        updateLayout();
    }

    /**
     * Repeats the layout from prepare with the current static sizes; the video lines use the same
     * two-line rule as updateTexts.
     */
    public final void updateLayout() {

        img_l.setSize(img_lu_size_x, img_lu_size_y);
        img_u.setSize(img_lu_size_x, img_lu_size_y);
        img_v.setSize(img_lu_size_x, img_lu_size_y);

        img_l.setX(img_lu_pos_x);
        img_u.setX(img_lu_pos_x);
        img_v.setX(img_lu_pos_x);

        header.setScale(header_size);
        text_u.setY(Math.round(Consts.SIZED_FLOAT(-35)));
        text_l.setY(text_u.getY());

        // Two video lines are laid out only when cont_v is shown and the second line has text;
        // otherwise every line sits at text_u's height.
        if (cont_v.getHidden() == false && !text_v2.getText().isEmpty()) {
            header.setY(header_pos_u);
            text_v1.setY(Math.round(Consts.SIZED_FLOAT(-21.5f)));
            text_v2.setY(Math.round(Consts.SIZED_FLOAT(-48.5f)));
        } else {
            header.setY(isUnlocked() ? header_pos_u : header_pos_l);
            text_v1.setY(text_u.getY());
            text_v2.setY(text_u.getY());
        }

        text_u.setScale(1f);

        text_lx.setX(Math.round(Consts.SIZED_FLOAT(256)));
        text_lx.setY(Math.round(Consts.SIZED_FLOAT(-47)));

        text_vx.setX(Math.round(Consts.SIZED_FLOAT(256)));
        text_vx.setY(Math.round(Consts.SIZED_FLOAT(-47)));

        bar_p.setSize(bar_p_size_x, bar_p_size_y);
        bar_a.setSize(bar_a_size_x, bar_a_size_y);

        bar_p.setX(-bar_p_size_x * 0.5f);
        bar_a.setX(-bar_a_size_x * 0.5f);
    }

    /**
     * The sound flag is ignored; the scale bounce comes from update. Starting at scale 1, each
     * call subtracts 0.004 from the speed and adds it to the scale, so it rises for 12 calls
     * (0.046 + 0.042 + ... + 0.002, about 1.29) and then shrinks until it is at most 1.01, when it
     * snaps to 1.
     */
    public void push(boolean sound) {
        scale_speed = 0.05f;
    }

    public void check() {


        // A closed plate has lost its children, so nothing is laid out again.
        if (this_closed) {
            return;
        }

        if (isUnlocked()) {

            cont_l.setHidden(true);
            cont_v.setHidden(true);
            cont_u.setHidden(false);
            header.setY(header_pos_u);

            // Bar value

            bar_a.setScaleX((float) Math.min(total_levels, Vars.bestLevel(world)) / (float) total_levels);

            // Not played yet

            if (Vars.bestLevel(world) == 0 && Vars.bestLevelTile(world) == 0) {
                MenuWorlds.haveImportant = true;
                important = true;
                importantScalePower = 0.15f;
            } else {
                important = false;
            }

            setLock(false);

        } else if (Consts.WORLD_UNLOCK_VIDEOS.get(world, 0) > 0) {

            cont_u.setHidden(true);
            cont_l.setHidden(true);

            cont_v.setHidden(false);
            importantScalePower = 0.05f;

            // Highlighted only while a reward video can be shown right now; update can turn this
            // on later.
            important = AdsService.instance.rewardVideoIsReady();

            setLock(false);

        } else {

            cont_l.setHidden(false);
            cont_u.setHidden(true);
            cont_v.setHidden(true);

            header.setY(header_pos_l);

            important = false;
            // Only this branch locks the button.
            setLock(true);
        }

        // Comes last so the counts that isUnlocked just wrote are the ones printed.
        updateTexts();
    }

    /**
     * Returns the world's stored unlock flag, but first writes lock_value and lock_target for the
     * requirement that applies. A video requirement wins over the per-world rules; worlds 1 and 3
     * count completed levels and world 2 counts gems. Any other world leaves both fields
     * unchanged.
     */
    public final boolean isUnlocked() {

        // Locked by video
        if (Consts.WORLD_UNLOCK_VIDEOS.get(world, 0) > 0) {

            lock_value = Vars.worldUnlockVideosCounter.get(world, 0);
            lock_target = Consts.WORLD_UNLOCK_VIDEOS.get(world, 0);

            // Locked by gems or levels
        } else if (world == 1) {

            lock_value = Vars.totalLevelsComplete();
            lock_target = Consts.WORLD_B_UNLOCK_LEVEL;

            return Vars.world_unlocked(world);
        } else if (world == 2) {

            // Above 1,000,000 gems world 2 counts as unlocked whatever its flag, and the lock
            // fields are not updated.
            if (Vars.gemsGot > 1000000) {
                return true;
            } else {
                lock_value = Vars.gemsGot;
                lock_target = Consts.WORLD_C_UNLOCK_GEMS;

                return Vars.world_unlocked(world);
            }
        } else if (world == 3) {

            lock_value = Vars.totalLevelsComplete();
            lock_target = Consts.WORLD_D_UNLOCK_LEVEL;
        }

        return Vars.world_unlocked(world);
    }

    @Override
    public void close() {

        // Runs before the closed guard, so the social markers are released on every call,
        // including repeat calls.
        if (social != null) {
            social.disposeMarkers();
        }

        if (this_closed) {
            return;
        }

        cont_u.removeAllChildren();
        cont_l.removeAllChildren();
        cont_v.removeAllChildren();

        removeAllChildren();

        // Set before super.close so check, updateTexts and update stop touching the removed nodes.
        this_closed = true;

        super.close();
    }

    public String id_header = "";
    public String id_text_l = "";
    /**
     * Denominator of every progress text and of the bar fraction; set in prepare.
     */
    public int total_levels = 0;

    public void updateTexts() {
        if (!this_closed) {

            header.setText(Locals.getText(id_header));

            // "$" in the localized text is replaced with the target, for example "Collect $ gems"
            // becomes "Collect 1000 gems".
            text_l.setText(Locals.getText(id_text_l).replace("$", Integer.toString(lock_target)));

            if (world == 1000) {
                // Caching the level here lets update refresh the texts only when the best level
                // changes.
                prev_level = Vars.bestLevel(world);
                text_u.setText(Locals.getText("DG_WORLDS_tRewards").replace("$", Integer.toString(Math.min(total_levels, prev_level)) + " / " + Integer.toString(total_levels)));
            } else {
                // Shows the next level to play, clamped at the total: a best level of 9 out of 50
                // shows "10 / 50", and 50 still shows "50 / 50".
                text_u.setText(Locals.getText("DG_WORLDS_tProgress").replace("$", Integer.toString(Math.min(total_levels, Vars.bestLevel(world) + 1)) + " / " + Integer.toString(total_levels)));
            }

            text_lx.setText(Integer.toString(lock_value) + " / " + Integer.toString(lock_target));

            if (cont_v.getHidden() == false) {

                // Exactly one required video picks the singular key; any other count picks the
                // plural key.
                if (Consts.WORLD_UNLOCK_VIDEOS.get(world, 0) == 1) {

                    text_v1.setText(Locals.getWorldUnlockVideoText(Consts.WORLD_UNLOCK_VIDEOS.get(world, 0)));
                    text_v2.setText(Locals.getText("DG_WORLDS_tVideoB_single").replace("$", "" + Consts.WORLD_UNLOCK_VIDEOS.get(world, 0)));

                } else {

                    text_v1.setText(Locals.getWorldUnlockVideoText(Consts.WORLD_UNLOCK_VIDEOS.get(world, 0)));
                    text_v2.setText(Locals.getText("DG_WORLDS_tVideoB_plural").replace("$", "" + Consts.WORLD_UNLOCK_VIDEOS.get(world, 0)));
                }

                // An empty second line falls back to one line with the header lower, the same rule
                // updateLayout uses.
                if (text_v2.getText().isEmpty()) {

                    header.setY(header_pos_l);
                    text_v1.setY(text_u.getY());
                    text_v2.setY(text_u.getY());

                } else {

                    header.setY(header_pos_u);
                    text_v1.setY(Math.round(Consts.SIZED_FLOAT(-21.5f)));
                    text_v2.setY(Math.round(Consts.SIZED_FLOAT(-48.5f)));

                }

                text_vx.setText(Integer.toString(lock_value) + " / " + Integer.toString(lock_target));
            }
        }
    }

    public void update(boolean important_updates) {

        if (this_closed) {
            return;
        }

        // update may be called before prepare has finished; it does nothing until then.
        if (!this_ready) {
            return;
        }

        // Every 30th call: friend data for this world is requested only on important updates, but
        // the bar is laid out on every such tick.
        if (social != null && ++socialTicks % 30 == 0) {
            if (important_updates) {
                GameFriends.requestWorld(world);
            }
            social.layout(bar_p_size_x, Consts.SIZED_FLOAT(30));
            social.setPosition(-bar_p_size_x * 0.5f, Consts.SIZED_FLOAT(-5));
            social.update();

            // Makes room for the social bar; these heights replace the ones from check and
            // updateLayout and are applied again on every 30th tick.
            if (cont_u.isVisible()) {
                header.setY(Consts.SIZED_FLOAT(20));
                text_u.setY(Consts.SIZED_FLOAT(-45));
            }
        }

        if (getScaleX() > 1 || scale_speed > 0) {
            scale_speed -= 0.004f;
            float scale = getScaleX() + scale_speed;
            if (scale > 1.01f || scale_speed > 0) {
                setScale(scale);
            } else {
                setScale(1f);
                scale_speed = 0;
            }
        }


        // Locked plates skip the base update; an unlocked world is recorded in worldVisited once,
        // and only on important updates.
        if (cont_l.isVisible() == false) {
            super.update();

            if (important_updates && cont_u.isVisible()) {
                if (!Vars.worldVisited.contains(world)) {
                    Vars.worldVisited.add(world);
                }
            }
        }

        if (cont_v.isVisible()) {
            // This only turns the highlight on; check is what clears it.
            if (!important) {
                if (AdsService.instance.rewardVideoIsReady()) {
                    important = true;
                }
            }
        }

        if (world == 1000) {

            if (important_updates)
                SurvivalController.update_time();

            // prev_lives starts at -1, so the label is filled on the first pass when the count is
            // non-negative. The heart is then centered by shifting it left by half its drawn
            // width.
            if (prev_lives != SurvivalController.lives) {
                prev_lives = SurvivalController.lives;
                SimpleLabel text_link = heart.getChildNode("txt") instanceof SimpleLabel ? (SimpleLabel) heart.getChildNode("txt") : null;
                if (text_link != null) {
                    text_link.setText(Integer.toString(prev_lives));
                }
                heart.setX(-heart.calculateAccumulatedFrame().width * 0.5f);

                // Highlighted once lives reach at least the count that LIVES_FROM_ADS returns.
                important = prev_lives >= SurvivalController.LIVES_FROM_ADS() ? true : false;
            }

            // updateTexts updates prev_level, so this runs once for each change of the best level.
            if (prev_level != Vars.bestLevel(world)) {
                updateTexts();

                bar_a.setScaleX((float) Math.min(total_levels, Vars.bestLevel(world)) / (float) total_levels);
            }


            // The counter goes from 0 to past 6 and back while lives remain; the heart shows only
            // for the part of each cycle above 4.
            if (prev_lives > 0) {
                anim_counter += Consts.FRAME_INTERVAL;
                if (anim_counter > 6) {
                    anim_counter = 0;
                }
            } else {
                anim_counter = 0;
            }

            float speed = 0.1f;

            // Lives mode keeps the progress text and never shows the heart.
            if (anim_counter > 4 && !Consts.LIVES_MODE) {
                heart.setAlpha(Math.min(1, heart.getAlpha() + speed));
                text_u.setAlpha(Math.max(0, text_u.getAlpha() - speed));

                // Eases 10 percent of the way to the target on each call: (old × 9 + target) ×
                // 0.1, so a scale of 0.8 moving toward 1 becomes 0.82. Alpha moves in steps of
                // 0.1, clamped to 0 and 1.
                cont_heart.setScale((cont_heart.getScaleX() * (1 / speed - 1) + 1) * speed);
                text_u.setScale((text_u.getScaleX() * (1 / speed - 1) + 0.8f) * speed);
            } else {
                heart.setAlpha(Math.max(0, heart.getAlpha() - speed));
                text_u.setAlpha(Math.min(1, text_u.getAlpha() + speed));

                cont_heart.setScale((cont_heart.getScaleX() * (1 / speed - 1) + 0.8f) * speed);
                text_u.setScale((text_u.getScaleX() * (1 / speed - 1) + 1) * speed);
            }
        }
    }

    /**
     * Heart cycle timer and the last lives and level seen; -1 forces the first comparison in
     * update to differ.
     */
    public float anim_counter = 0;
    public int prev_lives = -1;
    public int prev_level = -1;

    /**
     * this_closed stops every later call once close has run; this_ready is set at the end of
     * prepare.
     */
    public boolean this_closed = false;
    public boolean this_ready = false;

    /**
     * Per-call change of the scale during the push bounce; 0 when no bounce is running.
     */
    public float scale_speed = 0;
}

package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SimpleButtonTest {

    @After
    public void unlockAll() {
        ButtonsController.locked = false;
    }

    private static SimpleButton button() {
        SimpleButton b = new SimpleButton();
        b.action = "Test";
        b.width = 100;
        b.height = 100;
        return b;
    }

    /** A touch down and up at (x, y) through the button's own listener. */
    private static void tap(SimpleButton b, float x, float y) {
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent e = new InputEvent();
            e.setType(type);
            e.setStageX(x);
            e.setStageY(y);
            e.setTouchFocus(false);
            b.fire(e);
        }
    }

    /** lockOnTap shows whether a tap went through: only an accepted tap locks the button. */
    @Test
    public void aTapActsOnlyWhenNothingLocksItAndLocksForTheLockTime() {
        SimpleButton b = button();
        b.lockOnTap = true;
        b.lockOnTapLockTime = 1;

        ButtonsController.locked = true;
        tap(b, 0, 0);
        assertFalse(b.locked);
        ButtonsController.locked = false;

        b.setHidden(true);
        tap(b, 0, 0);
        assertFalse(b.locked);
        b.setHidden(false);

        assertNull(b.hit(80, 0, true)); // the stage sends no touch outside the 100 wide button

        tap(b, 40, -40);
        assertTrue(b.locked);
        for (int i = 0; i < 59; i++) b.update();
        assertTrue(b.locked);
        b.update(); // 60 frames of 1/60 s
        assertFalse(b.locked);
    }

    /** The game's tap listens on the stage's root; on the fail screen it would lock the buttons. */
    @Test
    public void aTouchOnAButtonDoesNotReachTheListenersAboveIt() {
        Node root = new Node();
        SimpleButton b = button();
        root.addChild(b);
        final int[] seen = {0};
        root.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                seen[0]++;
                return true;
            }
        });
        tap(b, 0, 0);
        assertEquals(0, seen[0]);
    }

    @Test
    public void showAndHideEaseToTheirTargets() {
        SimpleButton b = button();
        b.setShowTransform(40, 120, 1, 1, false);
        b.setHideTransform(40, -880, 0, 0, true);
        assertEquals(-880f, b.getY(), 0f);

        b.shown = true;
        b.update();
        assertEquals(-880f + 1000f * Consts.GUI_TWEEN_F, b.getY(), 0.01f);
        for (int i = 0; i < 120; i++) b.update();
        assertEquals(120f, b.getY(), 0f);
        assertEquals(1f, b.getScaleX(), 0f);

        b.shown = false;
        for (int i = 0; i < 120; i++) b.update();
        assertEquals(-880f, b.getY(), 0f);
        assertEquals(0f, b.getScaleY(), 0f);
    }

    /** The two prepare families take the caption's colour and offset in different orders. */
    @Test
    public void bothCaptionOrdersPlaceAndColourTheCaption() {
        GdxTestEnv.init();
        SimpleButton a = button();
        a.prepare("A", 100, 100, "", "", "Cap", 0.5f, 0x123456, 7f, -9f, "Helvetica");
        SimpleButton b = button();
        b.prepare("B", 100, 100, "", "", "Cap", 0.5f, 7f, -9f, 0x123456, "Helvetica", "Center", "Center", false, true);
        for (SimpleButton btn : new SimpleButton[]{a, b}) {
            assertEquals(7f, btn.textLabel.getX(), 0f);
            assertEquals(-9f, btn.textLabel.getY(), 0f);
            assertEquals(new Color(0x123456ff), btn.textLabel.getColor());
        }
    }

    @Test
    public void theAlternateCaptionShowsWhileLocked() {
        GdxTestEnv.init();
        SimpleButton b = button();
        b.locked = true;
        b.prepare("RemAds", 100, 100, "", "", "Remove ads", "Ads removed", 0.5f, 0xFFFFFF, 0, -60, "Helvetica Bold", true);
        assertEquals("Ads removed", b.textLabel.getText());
        b.setLock(false);
        assertEquals("Remove ads", b.textLabel.getText());
    }
}

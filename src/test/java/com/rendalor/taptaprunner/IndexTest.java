/*
 * Checks the order of Index's popups using Pop, which counts prepare and update calls. One popup
 * is on the stage at a time; dropped popups go ahead of queued ones, and updatePopUps updates the
 * open one or, once it has left the stage, prepares and shows the next.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import org.junit.Test;

import static org.junit.Assert.*;

public class IndexTest {

    /** A popup without art, counting its prepares and updates. */
    static class Pop extends SimplePopUp {
        int prepared, updated;

        @Override
        public void prepare() {
            prepared++;
        }

        @Override
        public void update() {
            updated++;
        }
    }

    @Test
    public void popupsShowOneAtATimeDroppedOnesFirstThenQueued() {
        GdxTestEnv.init();
        Index index = new Index();
        // A stage with a do-nothing batch, so popups can be added without a window.
        index.stage = new MyStage(new ScreenViewport(), GdxTestEnv.nothing(Batch.class));
        Pop a = new Pop(), b = new Pop(), c = new Pop(), d = new Pop();

        // c is queued before a is dropped, yet a shows at once and c waits.
        index.addPopupToNext(c);
        index.dropPopUp(a);
        assertSame(a, index.popup);
        assertTrue(index.atPopUp);
        assertSame(index.stage, a.getStage());
        assertEquals(1, a.prepared);

        index.dropPopUp(b);
        index.addPopupToNext(d);
        index.updatePopUps();
        assertSame(a, index.popup);
        assertEquals(1, a.updated);
        // b was dropped while a was open, so it is not prepared until a closes.
        assertEquals(0, b.prepared);

        // closing takes a popup off the stage; the next frame shows the dropped one, then the queue
        a.removeFromParent();
        index.updatePopUps();
        assertSame(b, index.popup);
        assertEquals(1, b.prepared);
        b.removeFromParent();
        index.updatePopUps();
        assertSame(c, index.popup);
        c.removeFromParent();
        index.updatePopUps();
        assertSame(d, index.popup);
        d.removeFromParent();
        index.updatePopUps();
        assertFalse(index.atPopUp);
        assertNull(index.popup);
    }
}

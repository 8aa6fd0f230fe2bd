/*
 * Checks the scene node: how its world transform composes with the parent's, how the anchor drives
 * the origin, and how frames are scaled and merged over children. It also checks what free resets
 * and which nodes go back into the shared Pools.nodePool, and that resize reaches nested nodes.
 * The last two tests cover a sprite drawn through a real SpriteBatch and a sprite sized from an
 * atlas region. Pools.nodePool is static, so a node freed in one test is the one a later obtain
 * can return.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import org.junit.Test;

import static org.junit.Assert.*;

public class NodeTest {

    @Test
    public void worldTransformAgreesWithParentCoordinatesAndAccumulatesZ() {
        // The parent is turned a quarter turn, doubled and raised to z 3, so each part of its
        // transform affects where the child's points land.
        Node parent = new Node();
        parent.setPosition(100, 50);
        parent.setRadRotation(MathUtils.PI * 0.5f);
        parent.setScale(2);
        parent.setZPosition(3);
        Node child = new Node();
        child.setPosition(10, 5);
        child.setRotation(30);
        child.setZPosition(4);
        parent.addChild(child);

        // Both world transforms are computed before either is read, the parent's first.
        parent.calcWorldTransform();
        child.calcWorldTransform();

        // The same local point (3, 4) goes through the child's world affine, and also through the
        // child's then the parent's localToParentCoordinates. The two results must agree to 1e-3.
        Vector2 viaAffine = new Vector2(3, 4);
        child.affineWorldTransform.applyTo(viaAffine);
        Vector2 viaParents = parent.localToParentCoordinates(child.localToParentCoordinates(new Vector2(3, 4)));
        assertEquals(viaParents.x, viaAffine.x, 1e-3f);
        assertEquals(viaParents.y, viaAffine.y, 1e-3f);
        // rotated a quarter turn and doubled: local x runs up
        Vector2 p = parent.localToParentCoordinates(new Vector2(10, 0));
        // (10, 0) doubles to (20, 0), the quarter turn takes it to (0, 20), and the parent's
        // position moves it to (100, 70).
        assertEquals(100, p.x, 1e-3f);
        assertEquals(70, p.y, 1e-3f);
        // parentToLocalCoordinates undoes the same transform and brings (100, 70) back to (10, 0).
        Vector2 back = parent.parentToLocalCoordinates(p);
        assertEquals(10, back.x, 1e-3f);
        assertEquals(0, back.y, 1e-3f);
        // globalZ adds the z positions down the chain: 3 from the parent plus 4 from the child
        // gives 7.
        assertEquals(7, child.globalZ, 0);
    }

    @Test
    public void anchorSetsOriginAndFollowsSize() {
        // The origin is the anchor times the size. With an anchor of (0.5, 1), 40 by 20 gives (20,
        // 20), and after setSize(80, 10) the origin becomes (40, 10) without the anchor being set
        // again.
        Node n = new Node();
        n.setSize(40, 20);
        n.setAnchor(0.5f, 1);
        assertEquals(20, n.getOriginX(), 0);
        assertEquals(20, n.getOriginY(), 0);
        n.setSize(80, 10);
        assertEquals(40, n.getOriginX(), 0);
        assertEquals(10, n.getOriginY(), 0);
    }

    @Test
    public void framesAreScaledAroundTheAnchorAndMergeChildren() {
        // The 40 by 20 sprite doubles to 80 by 40 around its centre anchor at (100, 100). Its
        // frame therefore starts at x = 100 - 40 = 60 and y = 100 - 20 = 80.
        SpriteNode s = new SpriteNode();
        s.setSize(40, 20);
        s.setAnchor(0.5f, 0.5f);
        s.setPosition(100, 100);
        s.setScale(2);
        assertEquals(new Rectangle(60, 80, 80, 40), s.calculateAccumulatedFrame());

        Node box = new Node();
        box.setPosition(10, 0);
        box.setScale(2);
        // Sprite a is centred at (5, 0) and spans 0..10 by -5..5. Sprite b keeps anchor 0, so its
        // frame starts at its own position and spans -20..-10 by 0..10.
        SpriteNode a = new SpriteNode();
        a.setSize(10, 10);
        a.setAnchor(0.5f, 0.5f);
        a.setPosition(5, 0);
        SpriteNode b = new SpriteNode();
        b.setSize(10, 10);
        b.setPosition(-20, 0);
        box.addChild(a);
        box.addChild(b);
        // children span -20..10 by -5..10 in the box, doubled and moved by 10
        assertEquals(new Rectangle(-30, -10, 60, 30), box.calculateAccumulatedFrame());
    }

    @Test
    public void freeResetsAndPoolsOnlyPlainNodes() {
        Node parent = new Node();
        // The node comes from the pool, so the identity check after free can show that free
        // returned this same instance.
        Node n = Pools.nodePool.obtain();
        n.setName("n");
        n.setPosition(5, 6);
        n.setSize(10, 10);
        n.setAnchor(0.5f, 0.5f);
        n.setScale(3);
        n.setRadRotation(1);
        n.setAlpha(0.2f);
        n.setColor(0x112233);
        n.setZPosition(9);
        n.setHidden(true);
        n.addChild(new Node());
        parent.addChild(n);

        // free detaches the node from its parent and drops its own child, besides resetting every
        // property checked below.
        n.free();
        assertNull(n.getParent());
        assertEquals(0, parent.getChildren().size);

        // The next obtain hands back the freed instance with all of its settings cleared.
        Node again = Pools.nodePool.obtain();
        assertSame(n, again);
        assertNull(again.getName());
        assertEquals(0, again.getChildren().size);
        assertEquals(new Vector2(0, 0), again.getPosition());
        assertEquals(0, again.getWidth(), 0);
        assertEquals(0, again.getAnchorX(), 0);
        assertEquals(0, again.getOriginX(), 0);
        assertEquals(1, again.getScaleX(), 0);
        assertEquals(0, again.getRotation(), 0);
        assertEquals(1, again.getAlpha(), 0);
        assertEquals(1, again.getColor().r, 0);
        assertEquals(0, again.getZPosition(), 0);
        assertFalse(again.getHidden());
        assertTrue(again.isVisible());

        // A freed SpriteNode does not go into the node pool: the next obtain still yields an
        // object of class Node.
        new SpriteNode().free();
        assertEquals(Node.class, Pools.nodePool.obtain().getClass());
    }

    @Test
    public void resizeReachesNestedNodes() {
        // The array lets the anonymous subclass record the size it receives, since a local
        // variable it captures cannot be reassigned.
        final int[] got = new int[2];
        Node leaf = new Node() {
            @Override
            public void resize(int width, int height) {
                got[0] = width;
                got[1] = height;
            }
        };
        Node root = new Node();
        Node mid = new Node();
        root.addChild(mid);
        mid.addChild(leaf);
        // The call goes from root to mid, a plain Node, and on to leaf, so the size has to pass
        // through a node that does not override resize.
        root.resize(300, 400);
        assertArrayEquals(new int[]{300, 400}, got);
    }

    /** SpriteBatch hands out its own colour object, so a sprite must restore the colour by value. */
    @Test
    public void aSpriteLeavesTheBatchColourAsItFoundIt() {
        GdxTestEnv.init();
        // With pedantic mode off, looking up a uniform the shader lacks does not throw.
        ShaderProgram.pedantic = false;
        SpriteBatch batch = new SpriteBatch(10, new ShaderProgram("", ""));
        SpriteNode s = new SpriteNode();
        s.set("gui_dot_black");
        s.setColor(0x000000);
        s.setAlpha(0.2f);
        batch.begin();
        // Both draw and drawSorted run before the check, so either one leaving the batch colour
        // changed fails the test.
        s.draw(batch, 1);
        s.drawSorted(batch);
        batch.end();
        assertEquals(Color.WHITE, batch.getColor());
    }

    /** A trimmed atlas region keeps its untrimmed frame size, which draw scales to the packed part. */
    @Test
    public void aTrimmedRegionIsSizedToItsOriginalFrame() {
        GdxTestEnv.init();
        // The copy constructor gives a separate region, so doubling its original size leaves the
        // atlas's shared entry as it was.
        TextureAtlas.AtlasRegion r = new TextureAtlas.AtlasRegion(TexturesController.atlas.findRegion("gui_dot_black"));
        r.originalWidth = r.packedWidth * 2;
        r.originalHeight = r.packedHeight * 2;
        SpriteNode s = new SpriteNode();
        s.setTexture(r);
        assertEquals(r.originalWidth, s.getWidth(), 0);
        assertEquals(r.originalHeight, s.getHeight(), 0);
    }
}

package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Base scene node: a scene2d Group with a draw depth, an anchor given as a fraction of the size,
 * a hidden flag, and a world transform used by the stage's sorted draw.
 */
public class Node extends Group {

    public float globalZ = 0;
    public final Affine2 affineWorldTransform = new Affine2(); // preallocated

    private float zPosition = 0;
    private float anchorX = 0;
    private float anchorY = 0;
    private boolean hidden = false;
    private final Vector2 position = new Vector2();

    public Node() {
    }

    public void addChild(Node child) {
        addActor(child);
    }

    public Node getChildNode(String name) {
        for (Actor a : getChildren()) {
            if (a instanceof Node && name.equals(a.getName())) return (Node) a;
        }
        return null;
    }

    public void removeAllChildren() {
        clearChildren();
    }

    public void removeFromParent() {
        remove();
    }

    /**
     * Detaches the node and resets it. Only plain nodes go back to Pools.nodePool, which hands out
     * plain nodes; a subclass created with new is just reset.
     */
    public void free() {
        removeFromParent();
        resetFromPool();
        if (getClass() == Node.class) {
            Pools.nodePool.free(this);
        }
    }

    /**
     * Back to the state of a new node: no children, actions or listeners, at 0,0 with no size,
     * unscaled, unrotated, white and opaque, anchor and depth 0, shown, unnamed.
     */
    public void resetFromPool() {
        clearChildren();
        clearActions();
        clearListeners();
        setName(null);
        setTouchable(Touchable.enabled);
        setPosition(0, 0);
        anchorX = anchorY = 0;
        setSize(0, 0);
        setScale(1);
        setRotation(0);
        getColor().set(Color.WHITE);
        setHidden(false);
        zPosition = 0;
        globalZ = 0;
        affineWorldTransform.idt();
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        setVisible(!hidden);
    }

    public boolean getHidden() {
        return hidden;
    }

    public void setZPosition(float z) {
        zPosition = z;
    }

    public float getZPosition() {
        return zPosition;
    }

    /**
     * The node maps its children to the parent by translate(x, y), rotate, scale: the position is
     * where the node's local 0,0 lands. The parent's affineWorldTransform must already be current
     * for this frame. globalZ accumulates Z down the tree.
     */
    public void calcWorldTransform() {
        affineWorldTransform.setToTrnRotScl(getX(), getY(), getRotation(), getScaleX(), getScaleY());
        Node parent = getParentNode();
        if (parent != null) {
            affineWorldTransform.preMul(parent.affineWorldTransform);
            globalZ = getZPosition() + parent.globalZ;
        } else {
            globalZ = getZPosition();
        }
    }

    /**
     * A plain node draws nothing itself: it positions and draws its children. No batch transform
     * is applied, since the nodes draw through affineWorldTransform.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        calcWorldTransform();
        drawChildren(batch, parentAlpha);
    }

    /**
     * The same mapping as calcWorldTransform, so hits and frames agree with what is drawn.
     */
    @Override
    public Vector2 localToParentCoordinates(Vector2 local) {
        float cos = MathUtils.cosDeg(getRotation());
        float sin = MathUtils.sinDeg(getRotation());
        float x = local.x * getScaleX();
        float y = local.y * getScaleY();
        return local.set(x * cos - y * sin + getX(), x * sin + y * cos + getY());
    }

    @Override
    public Vector2 parentToLocalCoordinates(Vector2 parentCoords) {
        float cos = MathUtils.cosDeg(getRotation());
        float sin = MathUtils.sinDeg(getRotation());
        float x = parentCoords.x - getX();
        float y = parentCoords.y - getY();
        return parentCoords.set((x * cos + y * sin) / getScaleX(), (y * cos - x * sin) / getScaleY());
    }

    public Node getParentNode() {
        return getParent() instanceof Node ? (Node) getParent() : null;
    }

    /**
     * Called by the stage in the sorted pass for a node that queued itself; a plain node queues
     * nothing.
     */
    public void drawSorted(Batch batch) {
    }

    /**
     * Axis-aligned box, in parent coordinates, around the node's own box (placed by its anchor)
     * and the frames of its shown children. A node with no size and no children gives an empty
     * box at its position.
     */
    public Rectangle calculateAccumulatedFrame() {
        Rectangle local = null;
        if (getWidth() != 0 || getHeight() != 0) {
            local = new Rectangle(-anchorX * getWidth(), -anchorY * getHeight(), getWidth(), getHeight());
        }
        for (int i = 0; i < getChildren().size; i++) {
            Actor a = getChildren().get(i);
            if (a instanceof Node && a.isVisible()) {
                Rectangle r = ((Node) a).calculateAccumulatedFrame();
                if (local == null) local = r; else local.merge(r);
            }
        }
        if (local == null) {
            return new Rectangle(getX(), getY(), 0, 0);
        }
        Vector2 v = new Vector2();
        localToParentCoordinates(v.set(local.x, local.y));
        float x1 = v.x, y1 = v.y;
        localToParentCoordinates(v.set(local.x + local.width, local.y));
        float x2 = v.x, y2 = v.y;
        localToParentCoordinates(v.set(local.x + local.width, local.y + local.height));
        float x3 = v.x, y3 = v.y;
        localToParentCoordinates(v.set(local.x, local.y + local.height));
        float minX = SpriteNode.min4(x1, x2, x3, v.x);
        float minY = SpriteNode.min4(y1, y2, y3, v.y);
        return new Rectangle(minX, minY, SpriteNode.max4(x1, x2, x3, v.x) - minX, SpriteNode.max4(y1, y2, y3, v.y) - minY);
    }

    public void setRadRotation(float rad) {
        setRotation(rad * MathUtils.radiansToDegrees);
    }

    public float getRadRotation() {
        return getRotation() * MathUtils.degreesToRadians;
    }

    public void setAlpha(float alpha) {
        getColor().a = alpha;
    }

    public float getAlpha() {
        return getColor().a;
    }

    public void setColor(int rgb) {
        setColor(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, getColor().a);
    }

    public void setAnchor(float ax, float ay) {
        setAnchorX(ax);
        setAnchorY(ay);
    }

    public void setAnchorX(float ax) {
        anchorX = ax;
        setOriginX(ax * getWidth());
    }

    public void setAnchorY(float ay) {
        anchorY = ay;
        setOriginY(ay * getHeight());
    }

    @Override
    protected void sizeChanged() {
        setOrigin(anchorX * getWidth(), anchorY * getHeight());
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public Vector2 getPosition() {
        return position.set(getX(), getY());
    }

    public void setPosition(Vector2 p) {
        setPosition(p.x, p.y);
    }

    public void addX(float dx) {
        setX(getX() + dx);
    }

    public void addY(float dy) {
        setY(getY() + dy);
    }

    /**
     * Passes the screen size on to the child nodes; subclasses that lay themselves out override it.
     */
    public void resize(int width, int height) {
        for (int i = 0; i < getChildren().size; i++) {
            Actor a = getChildren().get(i);
            if (a instanceof Node) ((Node) a).resize(width, height);
        }
    }
}

package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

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

    public void free() {
        // GAP(framework)
    }

    public void resetFromPool() {
        // GAP(framework)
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

    public void calcWorldTransform() {
        // GAP(framework)
    }

    public Node getParentNode() {
        return getParent() instanceof Node ? (Node) getParent() : null;
    }

    public void drawSorted(Batch batch) {
        // GAP(framework)
    }

    public Rectangle calculateAccumulatedFrame() {
        // GAP(framework)
        return new Rectangle(getX(), getY(), getWidth(), getHeight());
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

    public void resize(int width, int height) {
    }
}

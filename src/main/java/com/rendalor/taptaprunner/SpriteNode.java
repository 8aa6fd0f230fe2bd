/*
 * Draws a texture region as a scene-graph node with an anchor, an atlas trim offset and a tint,
 * and supports culling and hit tests. The setSprite and setTexture methods fill textureRegion,
 * originalWidth, originalHeight and the atlas offsets, and draw and drawSorted read these fields;
 * a node with no region draws only its children. In sorted mode, draw computes tempColor and
 * anchoredAffineWorldTransform and then passes the node to the stage's sortedSpriteDraw.
 * drawSorted later reuses those two fields, so draw must run first in the same frame. In immediate
 * mode, draw renders the sprite at once and then draws its children.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class SpriteNode extends Node {
    public Sprite image;

    /**
     * Untrimmed size of the current image. draw divides the packed region size by this value to
     * scale the region into the node's width and height.
     */
    public float originalWidth;
    public float originalHeight;

    /**
     * Reused drawing transform, rebuilt by calcDrawWorldTransform from position, rotation, scale,
     * anchor origin and atlas offset, then read by draw, drawSorted and checkCulling.
     */
    public final Affine2 anchoredAffineWorldTransform = new Affine2(); // preallocated

    /**
     * Tint with the parent alpha folded in. In sorted mode it is kept from draw until drawSorted
     * applies it.
     */
    public final Color tempColor = new Color();

    /**
     * Trim offsets stored as fractions of the original size, so they scale with the node. For
     * example, offsetX 10 on an original width of 100 gives 0.1, which shifts a 200-wide node by
     * 20.
     */
    public float atlasOffsetX = 0;
    public float atlasOffsetY = 0;
    public TextureRegion textureRegion;
    /**
     * Optional shader. Only drawSorted swaps it in; immediate drawing ignores it.
     */
    public ShaderProgram shader;


    public SpriteNode()
    {

    }

    public SpriteNode(Sprite image)
    {
        setSprite(image);
    }

	public SpriteNode(Color  color, float width, float height)
	{
		this.set("gui_dot_white");//создаем просто белый прямоугольник
		this.setColor(color);//задаем ему цвет
		// Width and height are set after set, so they override the sprite size that setSprite gave
		// this fresh node while its width was still zero.
		this.setWidth(width);
		this.setHeight(height);
	}

    @Override
    public void resetFromPool() {
        super.resetFromPool();
        // Clearing both fields makes a pooled node draw only its children until a new image is
        // set. The other fields keep their previous values.
        image = null;
        textureRegion = null;
    }

    public void set(String textureName) {
        // The texture name becomes the node's name only when the node has none yet, so an explicit
        // name survives later texture changes.
        if (getName() == null) {
            setName(textureName);
        }
        setSprite(TexturesController.getSprite(textureName));
    }

    public void setTexture(Texture texture) {
        if (texture == null) {
            return;
        }
        // An existing Sprite is reused, not replaced.
        if (image == null) {
            image = new Sprite(texture);
        } else {
            image.setTexture(texture);
        }
        setAnchorX(0.5f);
        setAnchorY(0.5f);

        // The node is always resized to the full texture. setSprite, by contrast, keeps a non-zero
        // size.
        setWidth(texture.getWidth());
        setHeight(texture.getHeight());

        originalWidth = getWidth();
        originalHeight = getHeight();

        // A whole texture has no trim, so the offsets are zeroed and the region spans the full
        // texture.
        atlasOffsetX = atlasOffsetY = 0;
        textureRegion = new TextureRegion(texture,texture.getWidth(),texture.getHeight());
    }

    public void setTexture(TextureRegion region) {
        if (image == null) {
            image = new Sprite(region);
        } else {
            image.setRegion(region);
        }
        // Atlas regions can be trimmed, so the size comes from the untrimmed original and the
        // offsets become fractions of it. Plain regions use their own size.
        if (region instanceof TextureAtlas.AtlasRegion) {
            TextureAtlas.AtlasRegion otherRegion = (TextureAtlas.AtlasRegion) region;

            originalWidth = otherRegion.originalWidth;
            originalHeight = otherRegion.originalHeight;
            atlasOffsetX = otherRegion.offsetX / originalWidth;
            atlasOffsetY = otherRegion.offsetY / originalHeight;
        } else {
            originalWidth = region.getRegionWidth();
            originalHeight = region.getRegionHeight();
        }
        setWidth(originalWidth);
        setHeight(originalHeight);
        setAnchorX(0.5f);
        setAnchorY(0.5f);
        // Width and height end at the untrimmed original size, which draw scales by packed over
        // original. The super calls bypass any subclass override of setWidth and setHeight.
        super.setWidth(originalWidth);
        super.setHeight(originalHeight);
        textureRegion = region;
    }

    public void setSprite(Sprite image) {
        this.image = image;
        TextureAtlas.AtlasSprite as = null;

        if (image instanceof TextureAtlas.AtlasSprite) {
            as = (TextureAtlas.AtlasSprite) image;
        }

        if (image == null) {
            return;
        }
        setAnchorX(0.5f);
        setAnchorY(0.5f);
        // Size is taken from the sprite only when the node has none yet, so a preset size is kept.
        if (getWidth() == 0)
        {
            setWidth(this.image.getWidth());
            setHeight(this.image.getHeight());
        }

        originalWidth = this.image.getWidth();
        originalHeight = this.image.getHeight();

        // Atlas sprites draw their atlas region directly. Otherwise a region is built from the
        // sprite's texture and UV corners so that it covers the same area.
        if (as != null) {
            textureRegion = as.getAtlasRegion();
            atlasOffsetX = as.getAtlasRegion().offsetX / originalWidth;
            atlasOffsetY = as.getAtlasRegion().offsetY / originalHeight;
        } else {
            atlasOffsetX = atlasOffsetY = 0;
            textureRegion = new TextureRegion(this.image.getTexture(),this.image.getU(),this.image.getV(),this.image.getU2(),this.image.getV2());
        }

    }

    public TextureRegion getTexture() {
        // Returns null whenever image is null, even if textureRegion is still set.
        if (image == null) {
            return null;
        }
        return textureRegion;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Without a region the node acts as a plain group: only its children are transformed and
        // drawn.
        if (textureRegion == null)
        {
            if (getChildren().size != 0){
                calcWorldTransform();

                drawChildren(batch, parentAlpha);
            }
            return;
        }
        if (MyStage.sortedDraw) {
            tempColor.set(getColor());

            tempColor.a *= parentAlpha;

            // A nearly invisible node returns here, so its children are skipped too.
            if (tempColor.a <= 0.0039f) { //1/255
                return;
            }

            calcDrawWorldTransform();

            // In sorted mode the children are drawn before the node is queued, and only an
            // on-screen node reaches sortedSpriteDraw.
            if (getChildren().size != 0){
                calcWorldTransform();

                drawChildren(batch, parentAlpha);
            }

            if (checkCulling()) {
                Index.instance.stage.sortedSpriteDraw(this);
            }
        } else {
            // The batch color is saved and restored so that the tint does not carry over to later
            // draws.
            float col1 = batch.getPackedColor();
            tempColor.set(getColor());
            tempColor.a *= parentAlpha;
            batch.setColor(tempColor);

            // The draw size scales the node size by packed over original. For example, an 80-wide
            // trimmed region of a 100-wide original in a 200-wide node draws 160 wide.
            float x = getWidth() * (textureRegion.getRegionWidth() / originalWidth);
            float y = getHeight() * (textureRegion.getRegionHeight() / originalHeight);
            
            calcDrawWorldTransform();

            batch.draw(textureRegion, x, y, anchoredAffineWorldTransform);

            batch.setPackedColor(col1);

            // Children are drawn after this sprite, so in this mode they appear on top of it.
            if (getChildren().size != 0){
                calcWorldTransform();

                drawChildren(batch, parentAlpha);
            }
        }
    }


    @Override
    public void drawSorted(Batch batch) {
        // Depends on the tempColor and anchoredAffineWorldTransform left by the sorted branch of
        // draw. The batch color and any previous shader are restored afterwards.
        float col1 = batch.getPackedColor();

        batch.setColor(tempColor);

        ShaderProgram sh = null;
        if (shader != null) {
            sh = batch.getShader();
            batch.setShader(shader);
        }

        float x = getWidth() * (textureRegion.getRegionWidth() / originalWidth);
        float y = getHeight() * (textureRegion.getRegionHeight() / originalHeight);

        batch.draw(textureRegion, x, y, anchoredAffineWorldTransform);

        if (shader != null) {
            batch.setShader(sh);
        }

        batch.setPackedColor(col1);
    }


    @Override
    public String toString() {
        return getName();
    }

    public void clone(SpriteNode node) {
        // setTexture resets the anchor and size, so the anchor, size and other properties are
        // copied after it. The region object itself is shared, not copied.
        node.setTexture(getTexture());
        node.setAnchor(getAnchorX(), getAnchorY());
        node.setSize(getWidth(),getHeight());
        node.setAlpha(getAlpha());
        node.setPosition(getPosition());
        node.setZPosition(getZPosition());
        node.setRotation(getRotation());
        node.setScale(getScaleX(), getScaleY());
        node.setColor(getColor());
    }

    @Override
    public Rectangle calculateAccumulatedFrame() {
        // Offsets the local box by the anchor, maps its four corners to parent coordinates and
        // returns their axis-aligned bounds, so rotation is covered. Each call allocates a new
        // Vector2 and a new Rectangle.
        float originX = getAnchorX() * getWidth();
        float originY = getAnchorY() * getHeight();

        Vector2 vertex = new Vector2();
        float x1 = vertex.x = -originX;
        float y1 = vertex.y = -originY;
        localToParentCoordinates(vertex);
        float x2 = vertex.x, y2 = vertex.y;
        localToParentCoordinates(vertex.set(x1 + getWidth(), y1));
        float x3 = vertex.x, y3 = vertex.y;
        localToParentCoordinates(vertex.set(x1 + getWidth(), y1 + getHeight()));
        float x4 = vertex.x, y4 = vertex.y;
        localToParentCoordinates(vertex.set(x1, y1 + getHeight()));
        float x5 = vertex.x, y5 = vertex.y;
        float minX = min4(x2, x3, x4, x5);
        float minY = min4(y2, y3, y4, y5);
        float maxX = max4(x2, x3, x4, x5);
        float maxY = max4(y2, y3, y4, y5);
        return new Rectangle(minX, minY, maxX - minX, maxY - minY);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // When touchable is checked, a node that is not enabled never reports a hit.
        if (touchable && getTouchable() != Touchable.enabled) {
            return null;
        }

        // The test uses only the node's own local box; children are not searched.
        if (x >= 0 && x < getWidth() && y >= 0 && y < getHeight()) {
            return this;
        }

        return null;
    }

    public final void calcDrawWorldTransform() {
        final float originX = getOriginX();
        final float originY = getOriginY();
        float rotation = getRotation();
        float scaleX = getScaleX();
        float scaleY = getScaleY();
        // Translation, rotation and scale are applied first. The anchor origin is then subtracted
        // and the trim offset added, both in local, scaled units.
        anchoredAffineWorldTransform.setToTrnRotScl(getX(), getY(), rotation, scaleX, scaleY);
        anchoredAffineWorldTransform.translate(-originX + atlasOffsetX * getWidth(), -originY + atlasOffsetY * getHeight());
        Node parent = getParentNode();
        if (parent != null) {
            // Premultiplying needs the parent's affineWorldTransform to be current. globalZ adds
            // up the z positions along the parent chain.
            anchoredAffineWorldTransform.preMul(parent.affineWorldTransform);

            globalZ = getZPosition() + parent.globalZ;
        }else
        {
            globalZ = getZPosition();
        }
    }

    /**
     * This returns false only when the transformed box lies fully outside 0..SCREEN_WIDTH by
     * 0..SCREEN_HEIGHT.
     */
    public final boolean checkCulling() {
        Affine2 sT = anchoredAffineWorldTransform;
        float width = getWidth(), height = getHeight();
        {
            float a = sT.m02;
            float b = sT.m12;

            float x1, y1, x2, y2, x3, y3, minX, minY, maxX, maxY;

            // The corners (0,h), (w,h) and (w,0) are mapped by the matrix, while (0,0) maps to the
            // translation (a,b). The check uses the full node size, not the trimmed draw size.
            x1 = sT.m01 * height + a;
            y1 = sT.m11 * height + b;
            x2 = sT.m00 * width + sT.m01 * height + a;
            y2 = sT.m10 * width + sT.m11 * height + b;
            x3 = sT.m00 * width + a;
            y3 = sT.m10 * width + b;

            minX = min4(a, x1, x2, x3);
            minY = min4(b, y1, y2, y3);
            maxX = max4(a, x1, x2, x3);
            maxY = max4(b, y1, y2, y3);

            if (maxX < 0 || minX > Consts.SCREEN_WIDTH || maxY < 0 || minY > Consts.SCREEN_HEIGHT) {
                return false;
            }
        }

        return true;
    }

    /**
     * Used for the corner bounds in checkCulling and in calculateAccumulatedFrame.
     */
    public static float max4 (float value1, float value2, float value3, float value4) {
        float max = (value1 > value2) ? value1 : value2;
        max = (max > value3) ? max : value3;
        max = (max > value4) ? max : value4;
        return max;
    }

    public static float min4 (float value1, float value2, float value3, float value4) {
        float min = (value1 < value2) ? value1 : value2;
        min = (min < value3) ? min : value3;
        min = (min < value4) ? min : value4;
        return min;
    }
}

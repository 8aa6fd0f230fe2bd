package com.rendalor.taptaprunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Text label. The colour is 0xRRGGBB, the size a factor of the font's base size, the align a
 * libGDX Align value and the font a font name ("Helvetica", "Helvetica Bold"). The label's
 * position is the baseline of the text; slowLabel's anchor Y moves it (0.5 centres the text on
 * the position). Width and height are those of the rendered text, in scene units.
 */
public class SimpleLabel extends Node {

    /** Height in scene units of a size 1 font. */
    public static final float BASE_SIZE = Consts.SCENE_HEIGHT * 0.028f;

    /** Fonts by name, each with its BitmapFonts by pixel size. */
    private static final ObjectMap<String, FontUnit> fonts = new ObjectMap<String, FontUnit>();
    private static final ObjectMap<String, FreeTypeFontGenerator> generators = new ObjectMap<String, FreeTypeFontGenerator>();

    /** Holds the text's anchor: anchor Y 0 puts the baseline on the label's y, 1 the top. */
    public final Node slowLabel = new Node();

    private String text = "";
    private final float size;
    private final int align;
    private final String font;

    private BitmapFontCache cache;
    private float unitsPerPixel = 1;
    private final Affine2 textTransform = new Affine2(); // preallocated
    private final Color tempColor = new Color();
    private float[] vertices = new float[0];

    public SimpleLabel(int rgb, float size, int align, String font) {
        this.size = size;
        this.align = align;
        this.font = font;
        setColor(rgb);
    }

    public SimpleLabel(int rgb, float size, int align, String font, String text) {
        this(rgb, size, align, font);
        setText(text);
    }

    /**
     * The flag's meaning cannot be told from its two callers (true for a "+N" count, false for a
     * place number); it changes nothing.
     */
    public SimpleLabel(int rgb, float size, int align, String font, boolean flag) {
        this(rgb, size, align, font);
    }

    public SimpleLabel(String text, int rgb, float size, String font) {
        this(rgb, size, Align.center, font);
        setText(text);
    }

    /**
     * Lays the text out again and measures it; costly, so callers set it only on a change.
     */
    public void setText(String text) {
        this.text = text;
        if (text.isEmpty()) {
            cache = null;
            setSize(0, 0);
            return;
        }
        float units = BASE_SIZE * size;
        // Fonts are made at the screen's pixel size (never below the scene size), so text stays sharp.
        float pxPerUnit = Math.max(1f, Gdx.graphics.getHeight() / Consts.SCREEN_HEIGHT);
        int px = Math.max(4, MathUtils.round(units * pxPerUnit * 0.5f) * 2);
        BitmapFont bitmapFont = getFont(font, px);
        unitsPerPixel = units / px;
        if (cache == null || cache.getFont() != bitmapFont) {
            cache = bitmapFont.newFontCache();
        }
        GlyphLayout layout = cache.setText(text, 0, 0, 0, align & (Align.left | Align.right | Align.center), false);
        setSize(layout.width * unitsPerPixel, layout.height * unitsPerPixel);
    }

    public String getText() {
        return text;
    }

    /**
     * One generator per font file, one BitmapFont per font and pixel size. Glyphs are rendered as
     * the texts need them, so every language's letters are there.
     */
    public static BitmapFont getFont(String name, int px) {
        FontUnit unit = fonts.get(name);
        if (unit == null) {
            unit = new FontUnit();
            fonts.put(name, unit);
            generators.put(name, new FreeTypeFontGenerator(Gdx.files.internal("fonts/" + name + ".ttf")));
        }
        BitmapFont bitmapFont = unit.map.get(px);
        if (bitmapFont == null) {
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
            parameter.size = px;
            parameter.incremental = true;
            parameter.minFilter = Texture.TextureFilter.Linear;
            parameter.magFilter = Texture.TextureFilter.Linear;
            bitmapFont = generators.get(name).generateFont(parameter);
            bitmapFont.setUseIntegerPositions(false);
            unit.map.put(px, bitmapFont);
            unit.sizes.add(px);
        }
        return bitmapFont;
    }

    /** Left edge of the text relative to the label's x, before scaling. */
    private float textLeft() {
        if ((align & Align.right) != 0) return -getWidth();
        if ((align & Align.left) != 0) return 0;
        return -getWidth() * 0.5f;
    }

    /** Bottom edge of the text relative to the label's y, before scaling. */
    private float textBottom() {
        return -getHeight() * slowLabel.getAnchorY();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (cache == null) {
            return;
        }
        tempColor.set(getColor());
        tempColor.a *= parentAlpha;
        // Below one alpha step the text is skipped.
        if (tempColor.a <= 0.0039f) {
            return;
        }
        // The cache has the glyphs' top at y 0; the text is moved so its top sits at the top of
        // the label's box, then scaled from font pixels to scene units.
        calcWorldTransform();
        textTransform.set(affineWorldTransform).translate(0, textBottom() + getHeight()).scale(unitsPerPixel, unitsPerPixel);
        if (MyStage.sortedDraw) {
            MyStage.instance.sortedSpriteDraw(this);
        } else {
            drawSorted(batch);
        }
    }

    /**
     * Relies on tempColor and textTransform computed in draw for the same frame.
     */
    @Override
    public void drawSorted(Batch batch) {
        float color = tempColor.toFloatBits();
        Affine2 t = textTransform;
        Array<TextureRegion> regions = cache.getFont().getRegions();
        for (int page = 0; page < regions.size; page++) {
            int count = cache.getVertexCount(page);
            if (count == 0) {
                continue;
            }
            float[] src = cache.getVertices(page);
            if (vertices.length < count) {
                vertices = new float[count];
            }
            // 5 floats a vertex: x, y, colour, u, v.
            for (int i = 0; i < count; i += 5) {
                float x = src[i], y = src[i + 1];
                vertices[i] = t.m00 * x + t.m01 * y + t.m02;
                vertices[i + 1] = t.m10 * x + t.m11 * y + t.m12;
                vertices[i + 2] = color;
                vertices[i + 3] = src[i + 3];
                vertices[i + 4] = src[i + 4];
            }
            batch.draw(regions.get(page).getTexture(), vertices, 0, count);
        }
    }

    /**
     * Axis-aligned box around the rotated and scaled text, in parent coordinates.
     */
    @Override
    public Rectangle calculateAccumulatedFrame() {
        float cos = MathUtils.cosDeg(getRotation()), sin = MathUtils.sinDeg(getRotation());
        float x0 = textLeft() * getScaleX(), y0 = textBottom() * getScaleY();
        float x1 = x0 + getWidth() * getScaleX(), y1 = y0 + getHeight() * getScaleY();
        float ax = cos * x0 - sin * y0, ay = sin * x0 + cos * y0;
        float bx = cos * x1 - sin * y0, by = sin * x1 + cos * y0;
        float cx = cos * x1 - sin * y1, cy = sin * x1 + cos * y1;
        float dx = cos * x0 - sin * y1, dy = sin * x0 + cos * y1;
        float minX = SpriteNode.min4(ax, bx, cx, dx), maxX = SpriteNode.max4(ax, bx, cx, dx);
        float minY = SpriteNode.min4(ay, by, cy, dy), maxY = SpriteNode.max4(ay, by, cy, dy);
        return new Rectangle(getX() + minX, getY() + minY, maxX - minX, maxY - minY);
    }
}

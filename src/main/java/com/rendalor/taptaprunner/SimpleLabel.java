package com.rendalor.taptaprunner;

/**
 * Text label. The colour is 0xRRGGBB, the size a factor of the font's base size, the align a
 * libGDX Align value and the font a font name ("Helvetica", "Helvetica Bold").
 */
public class SimpleLabel extends Node {

    public final Node slowLabel = new Node();

    private String text = "";

    public SimpleLabel(int rgb, float size, int align, String font) {
        // GAP(framework)
    }

    public SimpleLabel(int rgb, float size, int align, String font, String text) {
        this(rgb, size, align, font);
        setText(text);
    }

    public SimpleLabel(int rgb, float size, int align, String font, boolean flag) {
        this(rgb, size, align, font);
        // GAP(framework)
    }

    public SimpleLabel(String text, int rgb, float size, String font) {
        // GAP(framework)
        setText(text);
    }

    public void setText(String text) {
        // GAP(framework)
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

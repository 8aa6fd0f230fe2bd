package com.rendalor.taptaprunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

/**
 * Localised texts by key (i18n/texts*.properties), and the text size factor of the language. The
 * language is the system's when there is a text file for it, else English; switchLang moves to the
 * next one and Saves keeps the choice.
 */
public class Locals {

    /** The languages with a text file (the first is texts.properties) and how their texts run. */
    static final String[] LANGS = {"en", "es"};
    static final float[] TEXT_SIZE_F = {1f, 0.9f};
    static final boolean[] WIDE = {false, true};

    private static int lang = -1;
    private static I18NBundle bundle;

    /**
     * A key missing from the text files shows as ???key??? rather than stopping the game.
     */
    public static String getText(String key) {
        if (bundle == null) setLang(getLang());
        return bundle.get(key);
    }

    public static float textSizeF() {
        return TEXT_SIZE_F[langIndex()];
    }

    /**
     * The language's texts run long, so rows of buttons are spread wider.
     */
    public static boolean isWide() {
        return WIDE[langIndex()];
    }

    public static String getWorldUnlockVideoText(int videos) {
        return getText(videos == 1 ? "DG_WORLDS_tVideoA_single" : "DG_WORLDS_tVideoA_plural");
    }

    public static String getLang() {
        return LANGS[langIndex()];
    }

    /**
     * Loads the texts of a language; a code without a text file gives English.
     */
    public static void setLang(String code) {
        lang = 0;
        for (int i = 0; i < LANGS.length; i++) {
            if (LANGS[i].equals(code)) lang = i;
        }
        I18NBundle.setExceptionOnMissingKey(false);
        bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/texts"), lang == 0 ? Locale.ROOT : new Locale(LANGS[lang]));
    }

    /**
     * The next language, after the last the first again.
     */
    public static void switchLang() {
        setLang(LANGS[(langIndex() + 1) % LANGS.length]);
    }

    private static int langIndex() {
        if (lang < 0) {
            lang = 0;
            String system = Locale.getDefault().getLanguage();
            for (int i = 0; i < LANGS.length; i++) {
                if (LANGS[i].equals(system)) lang = i;
            }
        }
        return lang;
    }
}

package com.rendalor.taptaprunner;

import com.badlogic.gdx.Gdx;

/**
 * Platform hook for sharing; the platform replaces instance with its own subclass. This base,
 * the desktop's, puts the text to share on the clipboard.
 */
public class Share {

    static public Share instance = new Share();

    public void Share(String title, String text, String imageUri) {
        Gdx.app.getClipboard().setContents(text);
    }

    public void shareSurvival(SurvivalShare.Card card) {
        Share(card.title, card.message, null);
    }
}

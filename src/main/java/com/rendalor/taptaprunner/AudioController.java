package com.rendalor.taptaprunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Plays the game's sounds by name (sounds/NAME.wav), each loaded on its first play. Silent while
 * Vars.sfxDisabled.
 */
public class AudioController {

    static final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();

    public static void playSound(String name) {
        if (Vars.sfxDisabled || Gdx.audio == null) return;
        Sound sound = sounds.get(name);
        if (sound == null) {
            sound = Gdx.audio.newSound(Gdx.files.internal("sounds/" + name + ".wav"));
            sounds.put(name, sound);
        }
        sound.play();
    }
}

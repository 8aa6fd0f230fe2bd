/*
 * Checks that saved progress round-trips through Saves.push and Saves.load. A proxy Application
 * serves Preferences as files in a temporary folder. freshStart resets the values between the push
 * and the load, so every value checked after loading must have come back from the files. tearDown
 * restores Gdx.app, deletes the folder and resets the values again for later tests.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import static org.junit.Assert.*;

public class SavesTest {

    File dir;
    Application app;

    @Before
    public void setUp() throws Exception {
        GdxTestEnv.init();
        dir = Files.createTempDirectory("saves").toFile();
        app = Gdx.app;
        // An application whose only use here is its Preferences, kept in a temporary folder.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class}, (proxy, method, args) ->
                method.getName().equals("getPreferences") ? new Lwjgl3Preferences(new FileHandle(new File(dir, (String) args[0]))) : null);
    }

    @After
    public void tearDown() {
        Gdx.app = app;
        for (File f : dir.listFiles()) f.delete();
        dir.delete();
        freshStart();
    }

    /** The values a fresh start would have. */
    static void freshStart() {
        Vars.debugReset();
        Vars.worldVisited.clear();
        Vars.world = -1;
        Vars.sfxDisabled = false;
        Vars.gemsGot = 0;
        RateController.rated = false;
        Locals.setLang("en");
    }

    @Test
    public void progressSurvivesARestart() {
        Vars.world = 2;
        Vars.bestScore = 123;
        Vars.gemsGot = 45;
        Vars.sfxDisabled = true;
        Vars.bestLevel(1, 7);
        Vars.bestLevelTile(1, 12);
        Vars.levelCrowns.get(0).set(2, true);
        Vars.worldVisited.add(0);
        Vars.worldVisited.add(2);
        RateController.rated = true;
        Locals.setLang("es");
        Saves.push();
        freshStart();
        Saves.load();
        assertEquals(2, Vars.world);
        assertEquals(123, Vars.bestScore);
        assertEquals(45, Vars.gemsGot);
        assertTrue(Vars.sfxDisabled);
        assertEquals(7, Vars.bestLevel(1));
        assertEquals(12, Vars.bestLevelTile(1));
        // Only world 1 was given a best level, so world 0 loads as 0.
        assertEquals(0, Vars.bestLevel(0));
        assertTrue(Vars.levelCrowns.get(0).get(2));
        // Crown 1 was never set, so it has to load as false, which shows that load does not simply
        // set every crown.
        assertFalse(Vars.levelCrowns.get(0).get(1));
        assertEquals(2, Vars.worldVisited.size);
        assertTrue(Vars.worldVisited.contains(2));
        assertTrue(RateController.rated);
        assertEquals("es", Locals.getLang());
    }

    @Test
    public void firstStartGivesTheFirstWorld() {
        // With an empty preferences folder, load still sets world to 0, which differs from the -1
        // that freshStart left.
        Saves.load();
        assertEquals(0, Vars.world);
        assertEquals(0, Vars.worldVisited.size);
    }
}

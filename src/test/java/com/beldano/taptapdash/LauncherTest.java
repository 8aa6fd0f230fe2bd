package com.beldano.taptapdash;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.rendalor.taptaprunner.Index;
import com.rendalor.taptaprunner.Vars;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts AndroidLauncher under Robolectric, its host here, with the real core and libGDX's
 * natives. Robolectric has no EGL, so no GL surface is made and the game loop does not run: loop()
 * runs what was posted to it instead, and Gdx.gl is a GL that does nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAndroidGraphics.class},
        instrumentedPackages = {"com.badlogic.gdx.backends.android", "com.rendalor.taptaprunner"})
public abstract class LauncherTest {
    protected ActivityController<AndroidLauncher> controller;
    protected AndroidLauncher launcher;

    @Before
    public void start() {
        AndroidLauncher.skipResume = false;
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        // As Index.create does on the GL thread; a start has no run yet.
        Vars.index = Index.instance = (Index) launcher.getApplicationListener();
        Vars.game = null;
        Gdx.gl = Gdx.gl20 = nothing(GL20.class);
        loop();
    }

    /** An implementation of the interface that does nothing. */
    protected static <T> T nothing(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            return null;
        }));
    }

    @After
    public void clearFriends() {
        System.clearProperty("taptapdash.friends");
        System.clearProperty("social.friends");
    }

    /** Runs what was posted to the main thread and to the game loop, until nothing is left. */
    protected void loop() {
        Array<Runnable> posted = launcher.getRunnables();
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Runnable[] runnables;
            synchronized (posted) {
                runnables = posted.toArray(Runnable.class);
                posted.clear();
            }
            for (Runnable runnable : runnables) runnable.run();
        } while (!posted.isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle());
    }
}

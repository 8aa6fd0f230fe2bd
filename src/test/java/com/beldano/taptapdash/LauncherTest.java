package com.beldano.taptapdash;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.rendalor.taptaprunner.Index;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts AndroidLauncher under Robolectric, its host here. libGDX's natives are not loaded (the
 * JVM cannot load gdx.so) and its GL check answers yes; no GL surface is ever made, so the game
 * loop does not run: loop() runs what was posted to it instead. The core's entry points that the
 * glue's jobs end in are recorded by CoreCalls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAndroidGraphics.class, CoreCalls.Boosters.class, CoreCalls.Survival.class, CoreCalls.WorldUnlock.class,
        CoreCalls.Ads.class, CoreCalls.Friends.class, CoreCalls.Alert.class},
        instrumentedPackages = {"com.badlogic.gdx.backends.android", "com.rendalor.taptaprunner"})
public abstract class LauncherTest {
    protected ActivityController<AndroidLauncher> controller;
    protected AndroidLauncher launcher;

    @Before
    public void start() {
        GdxNativesLoader.disableNativesLoading = true;
        AndroidLauncher.skipResume = false;
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        // As Index.create does on the GL thread.
        Index.instance = (Index) launcher.getApplicationListener();
        loop();
        CoreCalls.calls.clear();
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

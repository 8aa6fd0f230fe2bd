package com.beldano.taptapdash;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.callConstructor;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.Task;
import com.rendalor.taptaprunner.Index;
import com.rendalor.taptaprunner.Vars;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Starts AndroidLauncher under Robolectric, its host here, with the real core and libGDX's
 * natives. Robolectric has no EGL, so no GL surface is made and the game loop does not run: loop()
 * runs what was posted to it instead, and Gdx.gl is a GL that does nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAndroidGraphics.class, LauncherTest.FriendOnLeaderboards.class},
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
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            return null;
        });
        loop();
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

    /** Play Games' leaderboards hold one friend, "ann", with raw score 8; the stand-in's player has no friends. */
    @Implements(LeaderboardsClient.class)
    public static class FriendOnLeaderboards {
        @Implementation
        protected Task<AnnotatedData<LeaderboardsClient.LeaderboardScores>> loadTopScores(String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) {
            System.setProperty("taptapdash.player.id", "ann");
            GoogleSignInAccount account = callConstructor(GoogleSignInAccount.class);
            System.clearProperty("taptapdash.player.id");
            Player ann = callConstructor(Player.class, ClassParameter.from(GoogleSignInAccount.class, account));
            Object scores = callConstructor(LeaderboardsClient.LeaderboardScores.class,
                    ClassParameter.from(LeaderboardScoreBuffer.class, new LeaderboardScoreBuffer(List.of(new LeaderboardScore(1, ann, 8)))));
            return Task.forResult(callConstructor(AnnotatedData.class, ClassParameter.from(Object.class, scores)));
        }
    }
}

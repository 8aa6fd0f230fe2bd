package com.rendalor.taptaprunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;

/**
 * Test support: real files (assets on the classpath) and natives, with a GL and a graphics that
 * do nothing, so fonts and the atlas can be made without a window.
 */
final class GdxTestEnv {

    static void init() {
        if (Gdx.files == null) {
            GdxNativesLoader.load();
            Gdx.files = new Lwjgl3Files();
            Gdx.gl = Gdx.gl20 = nothing(GL20.class);
            Gdx.graphics = nothing(Graphics.class);
        }
        if (TexturesController.atlas == null) TexturesController.load();
    }

    /** An implementation of the interface that does nothing. */
    @SuppressWarnings("unchecked")
    static <T> T nothing(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            return null;
        });
    }
}

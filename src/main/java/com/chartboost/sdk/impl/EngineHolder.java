/*
 * Builds a MediaEngine from the host config's context on the first getEngine call and reuses it
 * afterwards. Kotlin's default lazy is synchronized, so racing first calls still create one
 * engine.
 */
package com.chartboost.sdk.impl;

import kotlin.Lazy;
import kotlin.LazyKt__LazyJVMKt;

public final class EngineHolder {
    public final Lazy engine$delegate;
    public final SdkConfig host;

    public EngineHolder(SdkConfig host) {
        this.host = host;
        this.engine$delegate = LazyKt__LazyJVMKt.lazy(() -> createEngine(this));
    }

    public MediaEngine getEngine() {
        return (MediaEngine) this.engine$delegate.getValue();
    }

    public static final MediaEngine createEngine(EngineHolder holder) {
        return new MediaEngine(holder.host.getContext());
    }
}

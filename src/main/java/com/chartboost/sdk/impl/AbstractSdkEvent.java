/*
 * Base for SDK events. Each instance draws a random UUID once, at construction, and returns it as
 * its id. buildParams merges a CB_APP_ENGINE entry with the subclass's extraParams, and Kotlin's
 * map plus lets extraParams override that key on collision.
 */
package com.chartboost.sdk.impl;

import java.util.Map;
import java.util.UUID;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt__MapsJVMKt;
import kotlin.collections.MapsKt__MapsKt;

public abstract class AbstractSdkEvent implements EventParams {
    public final String uuid = UUID.randomUUID().toString();

    @Override
    public final Map<String, Object> buildParams() {
        return MapsKt__MapsKt.plus(defaultParams(), extraParams());
    }

    @Override
    public final String getId() {
        return this.uuid;
    }

    public final Map<String, Object> defaultParams() {
        return MapsKt__MapsJVMKt.mapOf(TuplesKt.to("CB_APP_ENGINE", SdkInfo.INSTANCE.getAppEngine()));
    }

    public abstract Map<String, Object> extraParams();

    @Override
    public String describe() {
        return EventParams.DefaultImpls.describe(this);
    }
}

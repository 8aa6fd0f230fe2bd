/*
 * Serves event metadata (campaign, session, skippable and closeable flags) from one current
 * EventConfig, which holds the defaults until update is called.
 */
package com.moloco.sdk.internal.services.events;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventConfigProvider;

public final class EventConfigHolder implements EventConfigProvider {

    public EventConfig currentState = EventConfigDefaults.defaultConfig();

    @Override
    public String getCampaignId() {
        return this.currentState.getCampaignId();
    }

    @Override
    public String getSessionId() {
        return this.currentState.getSessionId();
    }

    @Override
    public boolean isCloseable() {
        return this.currentState.isCloseable();
    }

    @Override
    public boolean isSkippable() {
        return this.currentState.isSkippable();
    }

    @Override
    public void update(boolean skippable, boolean closeable, String campaignId, String sessionId) {
        // Replaces the whole snapshot instead of changing fields, so each getter reads one
        // complete EventConfig, either old or new.
        this.currentState = new EventConfig(skippable, closeable, campaignId, sessionId);
    }
}

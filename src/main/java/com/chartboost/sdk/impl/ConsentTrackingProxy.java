/*
 * Forwards each shown tracking call unchanged to the wrapped EventTracker, and adds a consent
 * entry point that stores recognised consent objects through the ConsentManager. Consent that is
 * null, has a null or empty privacy standard, or is not one of the five built-in privacy classes
 * is not saved. Instead a tracking event is sent through the same delegate and a log line is
 * written.
 */
package com.chartboost.sdk.impl;

import com.chartboost.sdk.privacy.model.CCPA;
import com.chartboost.sdk.privacy.model.COPPA;
import com.chartboost.sdk.privacy.model.Custom;
import com.chartboost.sdk.privacy.model.DataUseConsent;
import com.chartboost.sdk.privacy.model.GDPR;
import com.chartboost.sdk.privacy.model.LGPD;
import com.chartboost.sdk.tracking.ErrorEvent;
import com.chartboost.sdk.tracking.TrackAd;
import com.chartboost.sdk.tracking.TrackingEvent;
import com.chartboost.sdk.tracking.TrackingEventName;
import com.chartboost.sdk.tracking.WarningEvent;

public final class ConsentTrackingProxy implements DataUseConsentApi, EventTracker {
    public final ConsentManager consentManager;
    public final EventTracker delegate;

    public ConsentTrackingProxy(ConsentManager consentManager, EventTracker eventTracker) {
        this.delegate = eventTracker;
        this.consentManager = consentManager;
    }

    @Override
    public void clear(String str, String str2) {
        this.delegate.clear(str, str2);
    }

    @Override
    public TrackingEvent refresh(TrackingEvent trackingEvent) {
        return this.delegate.refresh(trackingEvent);
    }

    @Override
    public TrackingFields refreshFields(TrackingFields trackingFields) {
        return this.delegate.refreshFields(trackingFields);
    }

    @Override
    public TrackingEvent track(TrackingEvent trackingEvent) {
        return this.delegate.track(trackingEvent);
    }

    @Override
    public TrackingEvent store(TrackingEvent trackingEvent) {
        return this.delegate.store(trackingEvent);
    }

    @Override
    public TrackAd trackAd(TrackAd trackAd) {
        return this.delegate.trackAd(trackAd);
    }

    @Override
    public void persistAd(TrackAd trackAd) {
        this.delegate.persistAd(trackAd);
    }

    @Override
    public void persist(TrackingEvent trackingEvent) {
        this.delegate.persist(trackingEvent);
    }

    @Override
    public void addDataUseConsent(DataUseConsent dataUseConsent) {
        CharSequence privacyStandard;
        // Null consent, a null standard and an empty standard all skip this block and take the
        // error path at the bottom.
        if (dataUseConsent != null && (privacyStandard = dataUseConsent.getPrivacyStandard()) != null && privacyStandard.length() != 0) {
            if ((dataUseConsent instanceof GDPR) || (dataUseConsent instanceof CCPA) || (dataUseConsent instanceof COPPA) || (dataUseConsent instanceof LGPD) || (dataUseConsent instanceof Custom)) {
                // Returns right after saving, so neither the warning nor the error below runs for
                // a recognised type.
                this.consentManager.saveConsent(dataUseConsent);
                return;
            }
            // Only the SDK's own consent types are accepted
            try {
                // The rejected object's class name goes into the warning; tracking failures are
                // swallowed so the method still logs and returns normally.
                track(new WarningEvent(TrackingEventName.ErrorType.SUBCLASSING_ERROR, dataUseConsent.getClass().getName(), "", "", null, 16, null));
            } catch (Exception unused) {
            }
            Logger.warning("Attempt to addDataUseConsent. Context and DataUseConsent cannot be null.", null, 2, null);
            return;
        }
        try {
            // Reached for null consent or a null or empty privacy standard; the event goes through
            // track, which forwards to the delegate, and any exception from it is ignored.
            track(new ErrorEvent(TrackingEventName.ErrorType.PERSISTENCE_ERROR, "", "", "", null, null, 48, null));
        } catch (Exception unused2) {
        }
        Logger.error("addDataUseConsent failed", null, 2, null);
    }
}

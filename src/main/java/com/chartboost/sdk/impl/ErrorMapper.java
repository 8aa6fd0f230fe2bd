/*
 * Translates internal failures into the public CacheError, ShowError and ClickError values,
 * starting from either a thrown ChartboostError or an internal CBError value. Each method is a
 * lookup in which the first matching case picks the code, and most unmatched inputs become the
 * INTERNAL code of that error type. The Throwable-based mappers keep the throwable as the cause.
 * The CBError-based cache and show mappers attach no cause, and the click mapper wraps its message
 * in a new exception.
 */
package com.chartboost.sdk.impl;

import coil.util._Utils$$ExternalSyntheticBUOutline0;

import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.ChartboostError;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.internal.Model.CBError;

public abstract class ErrorMapper {
    public static final CacheError toCacheError(Throwable th) {
        // A throwable that is not a ChartboostError becomes null here, so it fails every
        // instanceof test and falls through to INTERNAL.
        ChartboostError chartboostError = th instanceof ChartboostError ? (ChartboostError) th : null;
        // Several errors share a code: InvalidResponse, InvalidAdm and the connectivity
        // ServerError all give SERVER_ERROR, and AssetUnavailable and UnsupportedCodec both give
        // ASSET_DOWNLOAD_FAILURE. The throwable is kept as the cause only when it is an Exception;
        // any other Throwable, such as an Error, leaves the cause null.
        return new CacheError(chartboostError instanceof ChartboostError.Load.NotInitialized ? CacheError.Code.SESSION_NOT_STARTED : chartboostError instanceof ChartboostError.Load.TimedOut ? CacheError.Code.TIMEOUT : chartboostError instanceof ChartboostError.Load.NoAd ? CacheError.Code.NO_AD_FOUND : ((chartboostError instanceof ChartboostError.Load.AssetUnavailable) || (chartboostError instanceof ChartboostError.Load.UnsupportedCodec)) ? CacheError.Code.ASSET_DOWNLOAD_FAILURE : chartboostError instanceof ChartboostError.Connectivity.NoInternet ? CacheError.Code.INTERNET_UNAVAILABLE : ((chartboostError instanceof ChartboostError.Load.InvalidResponse) || (chartboostError instanceof ChartboostError.Load.InvalidAdm)) ? CacheError.Code.SERVER_ERROR : chartboostError instanceof ChartboostError.Load.Disabled ? CacheError.Code.DISABLED : chartboostError instanceof ChartboostError.Load.LoadInProgress ? CacheError.Code.LOAD_IN_PROGRESS : chartboostError instanceof ChartboostError.Load.AlreadyLoaded ? CacheError.Code.ALREADY_LOADED : chartboostError instanceof ChartboostError.Load.InvalidPlacement ? CacheError.Code.INVALID_PLACEMENT : chartboostError instanceof ChartboostError.Load.RateLimited ? CacheError.Code.RATE_LIMITED : chartboostError instanceof ChartboostError.Load.InvalidRequest ? CacheError.Code.INVALID_REQUEST : chartboostError instanceof ChartboostError.Load.NoStorage ? CacheError.Code.NO_STORAGE : chartboostError instanceof ChartboostError.Load.NoMraidJs ? CacheError.Code.NO_MRAID_JS : chartboostError instanceof ChartboostError.Load.InvalidHtml ? CacheError.Code.INVALID_HTML : chartboostError instanceof ChartboostError.Load.WebViewFailed ? CacheError.Code.WEBVIEW_FAILED : chartboostError instanceof ChartboostError.Load.WebViewCrashed ? CacheError.Code.WEBVIEW_CRASHED : chartboostError instanceof ChartboostError.Load.InvalidAssetUrl ? CacheError.Code.INVALID_ASSET_URL : chartboostError instanceof ChartboostError.Load.VastError ? CacheError.Code.VAST_ERROR : chartboostError instanceof ChartboostError.Connectivity.NetworkError ? CacheError.Code.NETWORK_FAILURE : chartboostError instanceof ChartboostError.Connectivity.ServerError ? CacheError.Code.SERVER_ERROR : CacheError.Code.INTERNAL, th instanceof Exception ? (Exception) th : null);
    }

    public static final ShowError toShowError(Throwable th) {
        ChartboostError.Show show = th instanceof ChartboostError.Show ? (ChartboostError.Show) th : null;
        if (show == null) {
            // A throwable that is not a Show error is wrapped as Show.Unknown with its message, so
            // it maps to INTERNAL below.
            show = new ChartboostError.Show.Unknown(th.getMessage(), th);
        }
        ShowError.Code code = show instanceof ChartboostError.Show.Unknown ? ShowError.Code.INTERNAL : show instanceof ChartboostError.Show.NoAd ? ShowError.Code.NO_CACHED_AD : show instanceof ChartboostError.Show.AdExpired ? ShowError.Code.AD_EXPIRED : show instanceof ChartboostError.Show.AdInvalidated ? ShowError.Code.AD_INVALIDATED : show instanceof ChartboostError.Show.NoContext ? ShowError.Code.NO_CONTEXT : show instanceof ChartboostError.Show.AssetUnavailable ? ShowError.Code.ASSET_UNAVAILABLE : show instanceof ChartboostError.Show.FullscreenAlreadyShowing ? ShowError.Code.AD_ALREADY_VISIBLE : show instanceof ChartboostError.Show.TimedOut ? ShowError.Code.TIMEOUT : show instanceof ChartboostError.Show.Disabled ? ShowError.Code.DISABLED : show instanceof ChartboostError.Show.NotInitialized ? ShowError.Code.SESSION_NOT_STARTED : null;
        // The chain above covers Unknown, so only a Show subtype missing from it reaches this
        // branch, which ends by returning null.
        if (code == null) {
            _Utils$$ExternalSyntheticBUOutline0.m();
            return null;
        }
        // th is wrapped in a new Exception rather than passed directly, so even an Error ends up
        // as the cause of a plain Exception.
        return new ShowError(code, new Exception(th));
    }

    public static final CacheError toCacheErrorFromType(CBError.Type type) {
        CacheError.Code code;
        // Comparison is by reference against CBError.Impression constants, so any other
        // CBError.Type, including null, falls through to INTERNAL.
        if (type == CBError.Impression.INTERNET_UNAVAILABLE) {
            code = CacheError.Code.INTERNET_UNAVAILABLE;
        } else if (type == CBError.Impression.TOO_MANY_CONNECTIONS) {
            code = CacheError.Code.NETWORK_FAILURE;
        } else if (type == CBError.Impression.NETWORK_FAILURE) {
            code = CacheError.Code.NETWORK_FAILURE;
        } else if (type == CBError.Impression.NO_AD_FOUND) {
            code = CacheError.Code.NO_AD_FOUND;
        } else if (type == CBError.Impression.SESSION_NOT_STARTED) {
            code = CacheError.Code.SESSION_NOT_STARTED;
        } else if (type == CBError.Impression.INVALID_RESPONSE) {
            code = CacheError.Code.SERVER_ERROR;
        } else if (type == CBError.Impression.ASSETS_DOWNLOAD_FAILURE) {
            code = CacheError.Code.ASSET_DOWNLOAD_FAILURE;
        } else if (type == CBError.Impression.ASSET_PREFETCH_IN_PROGRESS) {
            code = CacheError.Code.ASSET_DOWNLOAD_FAILURE;
        } else if (type == CBError.Impression.ASSET_MISSING) {
            code = CacheError.Code.ASSET_DOWNLOAD_FAILURE;
        } else {
            // INTERNET_UNAVAILABLE_AT_CACHE shares INTERNET_UNAVAILABLE with the plain case, and a
            // disabled endpoint becomes DISABLED.
            code = type == CBError.Impression.INTERNET_UNAVAILABLE_AT_CACHE ? CacheError.Code.INTERNET_UNAVAILABLE : type == CBError.Impression.END_POINT_DISABLED ? CacheError.Code.DISABLED : CacheError.Code.INTERNAL;
        }
        // Mask 2 is Kotlin default-argument plumbing: it has the constructor supply its own
        // default for the second argument instead of the null passed.
        return new CacheError(code, null, 2, null);
    }

    public static final ShowError toShowErrorFromImpression(CBError.Impression impression) {
        ShowError.Code code;
        // A null impression throws NullPointerException when the switch reads its ordinal; values
        // not listed fall to INTERNAL.
        switch (impression) {
            case INTERNET_UNAVAILABLE:
                code = ShowError.Code.INTERNET_UNAVAILABLE;
                break;
            case NO_AD_FOUND:
                code = ShowError.Code.NO_CACHED_AD;
                break;
            case SESSION_NOT_STARTED:
                code = ShowError.Code.SESSION_NOT_STARTED;
                break;
            case IMPRESSION_ALREADY_VISIBLE:
                code = ShowError.Code.AD_ALREADY_VISIBLE;
                break;
            // View, video, web view and cancellation failures all reach callers as the single
            // PRESENTATION_FAILURE code.
            case NO_HOST_ACTIVITY:
            case USER_CANCELLATION:
            case VIDEO_UNAVAILABLE:
            case VIDEO_ID_MISSING:
            case ERROR_PLAYING_VIDEO:
            case ERROR_CREATING_VIEW:
            case ERROR_DISPLAYING_VIEW:
            case ERROR_LOADING_WEB_VIEW:
            case PENDING_IMPRESSION_ERROR:
            case WEB_VIEW_PAGE_LOAD_TIMEOUT:
            case WEB_VIEW_CLIENT_RECEIVED_ERROR:
                code = ShowError.Code.PRESENTATION_FAILURE;
                break;
            // As at cache time, the show-time variant reuses the plain INTERNET_UNAVAILABLE code.
            case INTERNET_UNAVAILABLE_AT_SHOW:
                code = ShowError.Code.INTERNET_UNAVAILABLE;
                break;
            default:
                code = ShowError.Code.INTERNAL;
                break;
        }
        return new ShowError(code, null, 2, null);
    }

    /**
     * message becomes the message of the wrapped exception. A null click throws NullPointerException
     * at the switch.
     */
    public static final ClickError toClickError(CBError.Click click, String message) {
        ClickError.Code code;
        switch (click) {
            // Only the two URI cases have their own code; every other Click value maps to
            // INTERNAL.
            case URI_INVALID:
                code = ClickError.Code.URI_INVALID;
                break;
            case URI_UNRECOGNIZED:
                code = ClickError.Code.URI_UNRECOGNIZED;
                break;
            default:
                code = ClickError.Code.INTERNAL;
                break;
        }
        return new ClickError(code, new Exception(message));
    }
}

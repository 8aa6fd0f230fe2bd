/*
 * Declares the asynchronous operations for getting the SDK init response: a first initialize, a
 * refresh, reading a cached response and saving a response. A shared factory builds the
 * implementation from SharedPreferences and the IO dispatcher.
 */
package com.moloco.sdk.internal.services.init;

import android.content.SharedPreferences;

import com.moloco.sdk.Init$SDKInitResponse;
import com.moloco.sdk.acm.recorder.MetricsRecorder;
import com.moloco.sdk.internal.scheduling.DispatcherProviderFactory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface InitDataSource {
    public static final InitDataSourceFactory FACTORY = InitDataSourceFactory.INSTANCE;

    public static final class InitDataSourceFactory {

        public static final InitDataSourceFactory INSTANCE = new InitDataSourceFactory();

        public final InitDataSource createInitDataSource(SharedPreferences sharedPreferences) {
            // The dispatcher is looked up on each call, so each new data source uses whatever IO
            // dispatcher the provider returns at that moment.
            return new InitDataSourceImpl(sharedPreferences, DispatcherProviderFactory.getDispatcherProvider().getIo());
        }
    }

    Object initialize(InitSession initSession, MetricsRecorder metricsRecorder, Continuation<? super Init$SDKInitResponse> continuation);

    Object loadCachedResponse(Continuation<? super Init$SDKInitResponse> continuation);

    Object refresh(InitSession initSession, MetricsRecorder metricsRecorder, Continuation<? super Init$SDKInitResponse> continuation);

    Object saveInitResponse(InitSession initSession, MetricsRecorder metricsRecorder, Init$SDKInitResponse initResponse, Continuation<? super Unit> continuation);
}

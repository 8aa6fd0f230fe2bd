/*
 * Declares an asynchronous HTTP client whose calls complete through a coroutine Continuation, plus
 * a helper that fills in the default map argument of get.
 */
package com.chartboost.sdk.impl;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

public interface HttpClient2 {

    abstract class DefaultImpls {
        // Applies the default argument: an empty map when bit 2 of the mask is set
        public static Object get$default(HttpClient2 httpClient2, String str, Map map, Continuation continuation, int mask, Object obj) {
            // A non-null final argument makes the helper return null without calling get.
            if (obj != null) {
                return null;
            }
            if ((mask & 2) != 0) {
                map = MapsKt.emptyMap();
            }
            return httpClient2.get(str, map, continuation);
        }
    }

    Object request(String str, String str2, Map map, String str3, Continuation continuation);

    Object get(String str, Map map, Continuation continuation);
}

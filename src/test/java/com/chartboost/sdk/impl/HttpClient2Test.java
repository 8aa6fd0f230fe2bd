/*
 * Checks that HttpClient2's default-argument helper for get fills in headers that were left out.
 */
package com.chartboost.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.junit.Test;

public class HttpClient2Test {
    @Test
    public void getDefaultFillsAnEmptyHeaderMap() {
        // Both methods must be implemented. get returns its headers unchanged, so the test sees
        // the value the helper passed in.
        HttpClient2 client = new HttpClient2() {
            public Object request(String method, String url, Map headers, String body, Continuation c) {
                return null;
            }

            public Object get(String url, Map headers, Continuation c) {
                return headers;
            }
        };
        // Mask 2 marks headers, the second argument, as left out, so the null headers become an
        // empty map, which get then returns.
        assertEquals(Collections.emptyMap(), HttpClient2.DefaultImpls.get$default(client, "u", null, null, 2, null));
        assertNull(HttpClient2.DefaultImpls.get$default(client, "u", null, null, 2, new Object()));
    }
}

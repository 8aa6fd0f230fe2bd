/*
 * Checks the SHA-1 hex of a short input, and that toHex writes each byte as two lowercase digits,
 * so bytes 0x00 and 0x0f give "000f".
 */
package com.chartboost.sdk.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DigestUtilTest {
    @Test
    public void sha1HexIsLowerCaseAndZeroPadded() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", DigestUtil.sha1Hex("abc"));
        assertEquals("000f", DigestUtil.INSTANCE.toHex(new byte[]{0x00, 0x0f}));
    }
}

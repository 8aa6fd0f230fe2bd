/*
 * Computes SHA-1 digests and renders them as lower-case hex, with sha1Hex hashing the UTF-8 bytes
 * of a string.
 */
package com.chartboost.sdk.impl;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

public final class DigestUtil {
    public static final DigestUtil INSTANCE = new DigestUtil();

    // Lower-case hex, zero-padded to two digits per byte
    public final String toHex(byte[] bArr) {
        // Signum 1 makes BigInteger read the bytes as unsigned, so a high first byte does not
        // print a minus sign; a 20-byte digest gives the format %040x.
        return String.format("%0" + (bArr.length << 1) + "x", Arrays.copyOf(new Object[]{new BigInteger(1, bArr)}, 1));
    }

    public final byte[] sha1(byte[] bArr) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(bArr);
            return messageDigest.digest();
        } catch (Throwable th) {
            // Exceptions from the digest are rethrown unchanged rather than wrapped.
            throw sneakyThrow(th);
        }
    }

    public static final String sha1Hex(String str) {
        byte[] bytes = str.getBytes(kotlin.text.Charsets.UTF_8);
        return INSTANCE.toHex(INSTANCE.sha1(bytes));
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

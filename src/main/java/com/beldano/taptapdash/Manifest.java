/*
 * Holds the package's cloud-messaging permission name as a constant string.
 */
package com.beldano.taptapdash;

public final class Manifest
{
    public final static class permission
    {
        public final static String C2D_MESSAGE="com.beldano.taptapdash.permission.C2D_MESSAGE";
    }
}

// Stand-in for Google Play services' Scope: an access right that sign-in asks for.
package com.google.android.gms.common.api;

public class Scope {
    public Scope(String name) {
    }
}

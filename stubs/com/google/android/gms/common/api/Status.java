// Stand-in for Google Play services' Status: the outcome of a sign-in, with its message. The
// stand-in's sign-in never fails, so there is no message.
package com.google.android.gms.common.api;

public class Status {
    public String getStatusMessage() { return null; }
}

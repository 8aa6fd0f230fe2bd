// Stand-in for the legacy Google AdMob SDK's AdSize (com.google.ads): the size a legacy custom-event
// banner is asked for. No caller reads it.
package com.google.ads;

public class AdSize {
}

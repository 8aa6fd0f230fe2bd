/*
 * Sets the active network through Robolectric's ConnectivityManager shadow and checks how
 * NetWorkChangeMgr classifies it and when it tells listeners. The classification test walks Wi-Fi,
 * UMTS, LTE, NR, a disconnected network and a null context. The listener test records a starting
 * type, registers a listener and the receiver, and sends two connectivity broadcasts. It expects
 * one notification, for the broadcast that follows an actual change.
 */
package com.ixvotec.kinfoc.report.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetWorkChangeMgrTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void setNetwork(int type, int subType, boolean connected) {
        // Both the detailed state and the coarse state follow connected, while the available flag
        // is always true, so only the connection state separates the NONE case.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subType, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void classifiesTheActiveNetwork() {
        setNetwork(ConnectivityManager.TYPE_WIFI, 0, true);
        assertEquals(NetWorkChangeMgr.NETWORK_TYPE_WIFI, NetWorkChangeMgr.getNetworkState(context));
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true);
        assertEquals(NetWorkChangeMgr.NETWORK_TYPE_3G, NetWorkChangeMgr.getNetworkState(context));
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true);
        assertEquals(NetWorkChangeMgr.NETWORK_TYPE_4G, NetWorkChangeMgr.getNetworkState(context));
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, true);
        // The test expects the NR subtype to be classified as UNKNOWN, not 4G.
        assertEquals(NetWorkChangeMgr.NETWORK_TYPE_UNKNOWN, NetWorkChangeMgr.getNetworkState(context));
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, false);
        // A disconnected network counts as none, even with an LTE subtype.
        assertEquals(NetWorkChangeMgr.NETWORK_TYPE_NONE, NetWorkChangeMgr.getNetworkState(context));
        // A null context must give UNKNOWN rather than throw.
        assertEquals(NetWorkChangeMgr.NETWORK_TYPE_UNKNOWN, NetWorkChangeMgr.getNetworkState(null));
    }

    @Test
    public void listenersHearOnlyRealChanges() {
        List<Integer> heard = new ArrayList<Integer>();
        NetWorkChangeMgr.NetworkListener listener = heard::add;
        new NetWorkChangeMgr();
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true);
        // LTE is recorded as the starting type before the receiver is registered, so the first
        // broadcast, with nothing changed, must not reach the listener.
        NetWorkChangeMgr.initNetType(context);
        NetWorkChangeMgr.registerNetworkListener(listener);
        NetWorkChangeMgr.initNetworkReceiver(context);
        try {
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            // The switch to Wi-Fi makes the second broadcast the one real change.
            setNetwork(ConnectivityManager.TYPE_WIFI, 0, true);
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The receiver and listener are registered through static calls, so they are removed
            // in finally, and later tests do not get broadcasts or notifications from this one.
            NetWorkChangeMgr.unInitNetworkReceiver(context);
            NetWorkChangeMgr.unregisterNetworkListener(listener);
        }
        assertEquals(List.of(NetWorkChangeMgr.NETWORK_TYPE_WIFI), heard);
    }
}

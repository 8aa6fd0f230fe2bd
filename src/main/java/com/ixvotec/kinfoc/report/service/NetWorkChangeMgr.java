/*
 * Tracks the device's connection type as one of six int codes and tells registered listeners when
 * it changes. initNetworkReceiver registers a static broadcast receiver for connectivity changes.
 * Each broadcast recomputes the type with getNetworkState and, in app mode, notifyNetWrokChange
 * updates APP_NETTYPE and calls the listeners only when the code differs from the last one. All
 * state is static, so constructors, listeners and the receiver share one registration mode, one
 * listener list and one current type across the process. initNetType can seed APP_NETTYPE
 * beforehand without notifying anyone.
 */
package com.ixvotec.kinfoc.report.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

public class NetWorkChangeMgr {

    public static final int NETWORK_TYPE_UNKNOWN = 0;
    public static final int NETWORK_TYPE_2G = 1;
    public static final int NETWORK_TYPE_3G = 2;
    public static final int NETWORK_TYPE_WIFI = 3;
    public static final int NETWORK_TYPE_NONE = 4;
    public static final int NETWORK_TYPE_4G = 5;

    public static final int REGIST_TYPE_APP = 0;
    public static final int REGIST_TYPE_PC_CONN = 1;

    /**
     * Starts as NONE, so without initNetType the first broadcast on a connected device counts as a
     * change: on Wi-Fi it sets this to 3 and notifies listeners with 3, and a second Wi-Fi
     * broadcast notifies nobody.
     */
    public static int APP_NETTYPE = NETWORK_TYPE_NONE;
    private static int SERVICE_NETTYPE = NETWORK_TYPE_NONE;

    private static final String TAG = "ConnectionChangedReceiver";
    /**
     * Holds each listener at most once, compared with equals through contains; listeners are
     * called in registration order.
     */
    private static ArrayList<NetworkListener> networkListeners = new ArrayList<NetworkListener>();
    /**
     * Shared by all instances, so constructing any NetWorkChangeMgr overwrites it; only
     * REGIST_TYPE_APP lets broadcasts reach listeners.
     */
    private static int registType = REGIST_TYPE_APP;

    public static interface NetworkListener {
        public void NetworkChangeNotify(int newNetType);
    }

    private static BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Any exception from the state query or from a listener is swallowed here, so a
            // listener that throws stops the listeners after it from being called for that change.
            try {
                int netType = NetWorkChangeMgr.getNetworkState(context);
                // In REGIST_TYPE_PC_CONN mode broadcasts are still received, but they neither
                // update APP_NETTYPE nor notify listeners.
                if (registType == REGIST_TYPE_APP) {
                    notifyNetWrokChange(netType);
                }
            } catch (Exception e) {
            }

        }
    };

    public NetWorkChangeMgr() {
        super();
        registType = REGIST_TYPE_APP;
    }

    public NetWorkChangeMgr(int type) {
        super();
        // Values other than the two known modes leave the current mode unchanged, including a mode
        // set by an earlier instance.
        if (type == REGIST_TYPE_APP || REGIST_TYPE_PC_CONN == type) {
            registType = type;
        }
    }

    public static void initNetworkReceiver(Context context) {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // unInitNetworkReceiver unregisters this same static receiver object.
        context.registerReceiver(mNetworkChangeReceiver, mFilter);
    }

    public static void unInitNetworkReceiver(Context context) {
        try {
            // On Android, unregistering a receiver that is not registered throws
            // IllegalArgumentException; it is caught here and only printed.
            context.unregisterReceiver(mNetworkChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerNetworkListener(NetworkListener l) {
        if (!networkListeners.contains(l)) {
            networkListeners.add(l);
        }
    }

    public static void unregisterNetworkListener(NetworkListener l) {
        if (networkListeners.contains(l)) {
            networkListeners.remove(l);
        }
    }

    public static void initNetType(Context context) {
        int type = getNetworkState(context.getApplicationContext());
        // Updates APP_NETTYPE without notifying listeners, unlike notifyNetWrokChange.
        if (type != APP_NETTYPE) {
            APP_NETTYPE = type;
        }
    }

    private static void notifyNetWrokChange(int newNetType) {
        // Comparing with APP_NETTYPE drops repeated broadcasts that report the same type.
        if (newNetType != APP_NETTYPE) {
            APP_NETTYPE = newNetType;
            for (NetworkListener l : networkListeners)
                l.NetworkChangeNotify(newNetType);
        }
    }

    public static int getNetworkState(Context context) {
        // A null context yields UNKNOWN (0), which differs from NONE (4), the code returned when
        // no network is connected.
        if (context == null) {
            return NETWORK_TYPE_UNKNOWN;
        }
        // NONE also stays the result when the active network reports Wi-Fi but isWiFiActive, which
        // repeats the same checks, returns false.
        int netType = NETWORK_TYPE_NONE;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();

            if (info == null || !info.isConnected()) {
                netType = NETWORK_TYPE_NONE;
            } else {
                if (info.getType() == ConnectivityManager.TYPE_WIFI)// WIFI
                {
                    if (isWiFiActive(context)) {
                        netType = NETWORK_TYPE_WIFI;
                    }
                } else {
                    // A connected network whose subtype matches none of the lists, such as NR or
                    // ethernet, is UNKNOWN.
                    netType = NETWORK_TYPE_UNKNOWN;
                    int subType = info.getSubtype();

                    // Checked in order 2G, 3G, 4G; the three sets don't overlap, so a subtype of
                    // LTE fails the first two checks and gives 5.
                    if (isMobile2G(subType)) {
                        netType = NETWORK_TYPE_2G;
                    } else if (isMobile3G(subType)) {
                        netType = NETWORK_TYPE_3G;
                    } else if (isMobile4G(subType)) {
                        netType = NETWORK_TYPE_4G;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null ConnectivityManager causing a NullPointerException, maps
            // to UNKNOWN.
            return NETWORK_TYPE_UNKNOWN;
        }

        return netType;
    }

    /*
     * Classify TelephonyManager network subtypes by mobile generation.
     */
    public static boolean isMobile2G(int type) {
        return (type == TelephonyManager.NETWORK_TYPE_EDGE || type == TelephonyManager.NETWORK_TYPE_GPRS
                || type == TelephonyManager.NETWORK_TYPE_1xRTT);
    }

    private static boolean isMobile3G(int type) {
        if (type == TelephonyManager.NETWORK_TYPE_UMTS || type == TelephonyManager.NETWORK_TYPE_HSDPA
                || type == TelephonyManager.NETWORK_TYPE_HSUPA || type == TelephonyManager.NETWORK_TYPE_HSPA
                || type == TelephonyManager.NETWORK_TYPE_EVDO_0 || type == TelephonyManager.NETWORK_TYPE_EVDO_A
                || type == TelephonyManager.NETWORK_TYPE_EHRPD || type == TelephonyManager.NETWORK_TYPE_HSPAP
                || type == TelephonyManager.NETWORK_TYPE_EVDO_B)
            return true;
        return false;
    }

    private static boolean isMobile4G(int type) {
        // Only LTE counts as 4G.
        if (type == TelephonyManager.NETWORK_TYPE_LTE) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isWiFiActive(Context context) {
        if (context == null) {
            return false;
        }

        // Stays false unless the active network is connected and of type Wi-Fi; any exception also
        // leaves it false.
        boolean isWifi = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    isWifi = true;
                }
            }
        } catch (Exception e) {
        }

        return isWifi;
    }
}

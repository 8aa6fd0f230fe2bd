// Stand-in for the promotion SDK's listener of new promotion data (the settings card).
package com.ixvotec.internalpush;

public interface OnPushUpdateListener {
    void onPushDataUpdate();
}

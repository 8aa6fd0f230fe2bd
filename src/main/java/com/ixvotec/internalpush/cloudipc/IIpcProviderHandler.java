package com.ixvotec.internalpush.cloudipc;

import android.content.ContentValues;
import android.content.Context;

/**
 * @description Handles the requests of one business line in IpcProvider
 */
public interface IIpcProviderHandler {
    void setContext(Context context);

    /**
     * Runs in the provider's process; the returned text is sent back to the caller.
     */
    String handleRequest(ContentValues values);
}

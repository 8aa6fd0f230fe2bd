package com.ixvotec.internalpush.cloudipc;

import android.content.Context;

/**
 * @description Base handler; keeps the Context that IpcProvider sets
 */
public abstract class AbsIpcProviderHandler implements IIpcProviderHandler {
    private Context mContext;

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}

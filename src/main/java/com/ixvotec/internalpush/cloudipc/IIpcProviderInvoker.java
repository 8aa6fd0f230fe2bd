package com.ixvotec.internalpush.cloudipc;

/**
 * @description A cross-process caller; getIPDId is the ipc_id that IpcProvider.insert dispatches on
 */
public interface IIpcProviderInvoker {
    int getIPDId();
}

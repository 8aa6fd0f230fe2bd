/*
 * Maps a handler type code to a new handler instance: HANDLER_TYPE_SERVER_CFG_MGR and
 * HANDLER_TYPE_SYNC_IPC each get their own handler, and any other code, HANDLER_TYPE_BASE
 * included, gets null. IpcProvider repeats this mapping in its own switch, so both must change
 * together.
 */
package com.ixvotec.internalpush.cloudipc;

/**
 * @description 简单工厂来制造处理原型的句柄，或者说只是提供一些IPC内部的handler实例，以每个业务为单位
 */
public final class IpcProviderHandlerFactory {
    //base接口句柄
    public final static int HANDLER_TYPE_BASE = 0;
    //servcerconfig相关接口句柄
    public final static int HANDLER_TYPE_SERVER_CFG_MGR = 1;
    //同步句柄
    public final static int HANDLER_TYPE_SYNC_IPC = 2;

    public static IIpcProviderHandler createHandler(int handlerType) {
        AbsIpcProviderHandler iHandler = null;
        if (handlerType == HANDLER_TYPE_SERVER_CFG_MGR) {
            iHandler = new ServiceConfigMgrIPCInvoker.IpcProviderHandler();
        } else if (handlerType == HANDLER_TYPE_SYNC_IPC) {
            iHandler = new SyncIpcProvider.SyncIpcHandler();
        }

        return iHandler;
    }
}

/*
 * Carries cross-process calls through ContentProvider.insert. A caller in any process uses invoke,
 * which tags the ContentValues with its invoker's id under "ipc_id". The provider's insert picks a
 * handler by that id, runs it and returns the handler's string as the last path segment of the
 * Uri. invoke strips the provider Uri prefix to get that string back. FixProviderSystemBug runs
 * once per process, before the first insert, and sets the shared Uri, its length and the held
 * client. Only insert carries requests; the other provider methods return null or 0.
 */
package com.ixvotec.internalpush.cloudipc;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ixvotec.base.util.RuntimeCheck;

/**
 * @description 可以处理多条业务线的通道Provider
 */
public final class IpcProvider extends ContentProvider {

    /**
     * Built on first use from the package name plus a fixed suffix; invoke sends every request to
     * it.
     */
    private static Uri sContentUri = null;

    private static ContentProviderClient s_cpClientFixer;

    /**
     * Length of sContentUri's text plus one for the "/" that insert puts before the reply, so a
     * substring from this index holds only the reply.
     */
    private static int LENGTH_CONTENT_URI = 0;

    private static Object s_LockFixedBug = new Object();
    private static boolean s_bFixedSysBug = false;

    private static ContentResolver getCr() {
        return RuntimeCheck.mContext.getContentResolver();
    }

    @SuppressLint("NewApi")
    public static void FixProviderSystemBug() {

        synchronized (s_LockFixedBug) {
            if (!s_bFixedSysBug) {

                s_bFixedSysBug = true;

                if (sContentUri == null) {
                    String strProviderAuth = RuntimeCheck.mContext.getPackageName() + "innerpush_ipcprovider";
                    sContentUri = Uri.parse("content://" + strProviderAuth);
                    LENGTH_CONTENT_URI = sContentUri.toString().length() + 1;
                }

                // On API levels 16–18 and 9–10 a ContentProviderClient is acquired and kept in a
                // static field; nothing here releases it, so it stays held for the life of the
                // process.
                if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 18 || Build.VERSION.SDK_INT >= 9 && Build.VERSION.SDK_INT <= 10) {
                    s_cpClientFixer = RuntimeCheck.mContext.getContentResolver().acquireContentProviderClient(sContentUri);
                }
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        RuntimeCheck.CheckServiceProcess();

        // Stays "" when values is null, so the reply Uri is then just uri followed by "/".
        String retStr = "";

        if (values != null) {
            //选择不同的Handler来处理业务
            int ipcId = values.getAsInteger("ipc_id");
            IIpcProviderHandler handler = null;

            switch (ipcId) {
                //单个sharepreference远程接口
                case IpcProviderHandlerFactory.HANDLER_TYPE_SERVER_CFG_MGR:
                    handler = new ServiceConfigMgrIPCInvoker.IpcProviderHandler();
                    break;
                //同步接口
                case IpcProviderHandlerFactory.HANDLER_TYPE_SYNC_IPC:
                    handler = new SyncIpcProvider.SyncIpcHandler();
                    break;
            }

            //开始处理，并且把处理完的结果返回客户
            if (null != handler) {
                handler.setContext(getContext());
                retStr = handler.handleRequest(values);
            }
            //返回结果不能为null
            if (retStr == null) {
                retStr = "";
            }
        }

        return Uri.parse(new StringBuilder(uri.toString()).append("/").append(retStr).toString());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private String ipcHandle(int type, ContentValues values) {
        String retStr = "";
        IIpcProviderHandler handler = null;

        switch (type) {
            case IpcProviderHandlerFactory.HANDLER_TYPE_SERVER_CFG_MGR:
                handler = new ServiceConfigMgrIPCInvoker.IpcProviderHandler();
                break;
            case IpcProviderHandlerFactory.HANDLER_TYPE_SYNC_IPC:
                handler = new SyncIpcProvider.SyncIpcHandler();
                break;
        }

        if (null != handler) {
            handler.setContext(getContext());
            retStr = handler.handleRequest(values);
        }
        return retStr;
    }


    @Override
    public boolean onCreate() {
        Log.d("zzb_ipc", "old provider 启动");
        // RuntimeCheck gets its context here, when the hosting process creates the provider,
        // before any insert runs in that process.
        RuntimeCheck.init(getContext());
        return true;
    }


    /**
     * Adds "ipc_id" to the caller's own ContentValues; a null invoker returns "" with no IPC.
     */
    public static String invoke(ContentValues values, IIpcProviderInvoker invoker) {
        String retResult = "";
        if (null == invoker) {
            return retResult;
        }
        //设置id
        values.put("ipc_id", invoker.getIPDId());
        //修复系统bug
        IpcProvider.FixProviderSystemBug();

        // sContentUri and LENGTH_CONTENT_URI are set by the FixProviderSystemBug call above, so it
        // must come first; an IllegalStateException or IllegalArgumentException from insert is
        // swallowed, retUri stays null and the caller gets "".
        Uri retUri = null;
        try {
            retUri = getCr().insert(sContentUri, values);
        } catch (IllegalStateException e) {
        } catch (IllegalArgumentException e) {
        }
        if (null != retUri) {
            retResult = retUri.toString();
            // Example: with a prefix length of 41, a 44-character Uri yields its last 3
            // characters; a Uri of 41 characters or fewer means an empty reply and yields "".
            if (!TextUtils.isEmpty(retResult) && retResult.length() > IpcProvider.LENGTH_CONTENT_URI) {
                retResult = retResult.substring(IpcProvider.LENGTH_CONTENT_URI);
            } else {
                retResult = "";
            }
        }

        return retResult;
    }
}

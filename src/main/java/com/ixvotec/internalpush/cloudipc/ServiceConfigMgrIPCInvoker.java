/*
 * Client half of the config IPC channel and its service-side handler. Each IServiceConfigManager
 * method packs a numeric func_type code and up to four positional args into ContentValues and
 * sends them with IpcProvider.invoke. getIPDId routes them to the nested IpcProviderHandler.
 * Running in the provider's process, the handler reads func_type, unpacks the args under the same
 * keys, calls ServiceConfigManager and returns the result as text, which invoke hands back. Codes
 * and argument slots must match on both sides; setters get no reply.
 */
package com.ixvotec.internalpush.cloudipc;

import android.content.ContentValues;
import android.text.TextUtils;

/**
 * @description 跨进程配置获取
 */
public final class ServiceConfigMgrIPCInvoker implements IIpcProviderInvoker, IServiceConfigManager {

    /**
     * These keys and codes are the wire format between the sending methods and handleRequest;
     * changing a code or an argument slot on only one side sends a request to another case or
     * unpacks the wrong value.
     */
    private final static String KEY_FUNC_TYPE = "func_type";
    private final static String ARG1 = "arg1";
    private final static String ARG2 = "arg2";
    private final static String ARG3 = "arg3";
    private final static String ARG4 = "arg4";
    private final static int TYPE_BASE = 0;
    private final static int TYPE_GET_STRING_VALUE = 1;
    private final static int TYPE_GET_INT_VALUE = 2;
    private final static int TYPE_GET_LONG_VALUE = 3;
    private final static int TYPE_GET_BOOLEAN_VALUE = 4;
    private final static int TYPE_SET_STRING_VALUE = 5;
    private final static int TYPE_SET_INT_VALUE = 6;
    private final static int TYPE_SET_LONG_VALUE = 7;
    private final static int TYPE_SET_BOOLEAN_VALUE = 8;
    private final static int TYPE_SET_REMOVE_KEY = 9;
    private final static int TYPE_GET_CLOUD_VALUE = 10;
    private final static int TYPE_PULL_CLOUD_DATA = 11;
    private final static int TYPE_GET_CLOUD_VER = 12;
    private final static int TYPE_NOTIFY_DOWNTASK = 13;

    @Override
    public long getLongValue(String key, long defValue) {
        ContentValues values = new ContentValues();
        values.put(KEY_FUNC_TYPE, TYPE_GET_LONG_VALUE);
        values.put(ARG1, key);
        values.put(ARG2, defValue);
        String result = IpcProvider.invoke(values, this);
        if (!TextUtils.isEmpty(result)) {
            // The handler replies with String.valueOf(long), for example "1500", which parses back
            // to 1500; an empty reply from a swallowed or failed call gives defValue.
            return Long.valueOf(result);
        } else {
            return defValue;
        }
    }

    @Override
    public boolean getBooleanValue(String key, boolean defValue) {
        ContentValues values = new ContentValues();
        values.put(KEY_FUNC_TYPE, TYPE_GET_BOOLEAN_VALUE);
        values.put(ARG1, key);
        values.put(ARG2, defValue);
        String result = IpcProvider.invoke(values, this);
        if (!TextUtils.isEmpty(result)) {
            // Boolean.valueOf is true only for "true", in any letter case; the handler sends
            // "true" or "false".
            return Boolean.valueOf(result);
        } else {
            return defValue;
        }
    }

    @Override
    public int getIntValue(String key, int defValue) {
        ContentValues values = new ContentValues();
        values.put(KEY_FUNC_TYPE, TYPE_GET_INT_VALUE);
        values.put(ARG1, key);
        values.put(ARG2, defValue);
        String result = IpcProvider.invoke(values, this);
        if (!TextUtils.isEmpty(result)) {
            return Integer.valueOf(result);
        } else {
            return defValue;
        }
    }

    /**
     * The reply is returned as is: a null result on the service side or a failed call both arrive
     * as "", not as defValue or null.
     */
    @Override
    public String getStringValue(String key, String defValue) {
        ContentValues values = new ContentValues();
        values.put(KEY_FUNC_TYPE, TYPE_GET_STRING_VALUE);
        values.put(ARG1, key);
        values.put(ARG2, defValue);
        return IpcProvider.invoke(values, this);
    }

    /**
     * Setters ignore the reply; handleRequest returns null for writes, and insert turns that into
     * an empty path segment.
     */
    @Override
    public void setBooleanValue(String key, boolean value) {
        ContentValues values = new ContentValues();
        values.put(KEY_FUNC_TYPE, TYPE_SET_BOOLEAN_VALUE);
        values.put(ARG1, key);
        values.put(ARG2, value);
        IpcProvider.invoke(values, this);
    }

    @Override
    public void setLongValue(String key, long value) {
        ContentValues values = new ContentValues();
        values.put(KEY_FUNC_TYPE, TYPE_SET_LONG_VALUE);
        values.put(ARG1, key);
        values.put(ARG2, value);
        IpcProvider.invoke(values, this);
    }

    @Override
    public void setIntValue(String key, int value) {
        ContentValues values = new ContentValues();
        values.put(KEY_FUNC_TYPE, TYPE_SET_INT_VALUE);
        values.put(ARG1, key);
        values.put(ARG2, value);
        IpcProvider.invoke(values, this);
    }


    @Override
    public void setStringValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(KEY_FUNC_TYPE, TYPE_SET_STRING_VALUE);
        values.put(ARG1, key);
        values.put(ARG2, value);
        IpcProvider.invoke(values, this);
    }

    public final static class IpcProviderHandler extends AbsIpcProviderHandler {

        @Override
        public String handleRequest(ContentValues values) {
            // func_type is unboxed from the request; getters return their value as a String, while
            // writes and unknown codes fall through to return null.
            int func_type = values.getAsInteger(KEY_FUNC_TYPE);
            switch (func_type) {
                case TYPE_GET_STRING_VALUE:
                    return ServiceConfigManager.getInstanse(getContext()).getStringValue(values.getAsString(ARG1), values.getAsString(ARG2));
                case TYPE_GET_LONG_VALUE:
                    // ARG2 carries the caller's default, so a key missing in the service process
                    // gives back the caller's default.
                    return String.valueOf(ServiceConfigManager.getInstanse(getContext()).getLongValue(values.getAsString(ARG1), values.getAsLong(ARG2)));
                case TYPE_GET_INT_VALUE:
                    return String.valueOf(ServiceConfigManager.getInstanse(getContext()).getIntValue(values.getAsString(ARG1), values.getAsInteger(ARG2)));
                case TYPE_GET_BOOLEAN_VALUE:
                    return String.valueOf(ServiceConfigManager.getInstanse(getContext()).getBooleanValue(values.getAsString(ARG1), values.getAsBoolean(ARG2)));
                case TYPE_SET_STRING_VALUE:
                    ServiceConfigManager.getInstanse(getContext()).setStringValue(values.getAsString(ARG1), values.getAsString(ARG2));
                    break;
                case TYPE_SET_INT_VALUE:
                    ServiceConfigManager.getInstanse(getContext()).setIntValue(values.getAsString(ARG1), values.getAsInteger(ARG2));
                    break;
                case TYPE_SET_LONG_VALUE:
                    ServiceConfigManager.getInstanse(getContext()).setLongValue(values.getAsString(ARG1), values.getAsLong(ARG2));
                    break;
                case TYPE_SET_BOOLEAN_VALUE:
                    ServiceConfigManager.getInstanse(getContext()).setBooleanValue(values.getAsString(ARG1), values.getAsBoolean(ARG2));
                    break;
                case TYPE_SET_REMOVE_KEY:
                    String startFlag = values.getAsString(ARG1);
                    String key = values.getAsString(ARG2);
                    ServiceConfigManager.getInstanse(getContext()).removeSomeKey(startFlag, key);
                    break;
                case TYPE_GET_CLOUD_VALUE:
                    // Here ARG1 carries the cloud function type as an int and ARG2 the key, unlike
                    // the key/default pair of the preference calls.
                    int fun_type = values.getAsInteger(ARG1);
                    String section = values.getAsString(ARG2);
                    String result = ServiceConfigManager.getInstanse(getContext()).getCloudData(fun_type, section);
                    return result;
                case TYPE_PULL_CLOUD_DATA:
                    int method_type = values.getAsInteger(ARG1);
                    String verValue = values.getAsString(ARG2);
                    ServiceConfigManager.getInstanse(getContext()).pullCloudData(method_type, verValue);
                    break;
                case TYPE_GET_CLOUD_VER:
                    return ServiceConfigManager.getInstanse(getContext()).getCloudVer(values.getAsString(ARG1), values.getAsString(ARG2));
                case TYPE_NOTIFY_DOWNTASK:
                    // Only this code uses ARG3 and ARG4.
                    String url = values.getAsString(ARG1);
                    String fileName = values.getAsString(ARG2);
                    String bgImgUrl = values.getAsString(ARG3);
                    String iconUrl = values.getAsString(ARG4);
                    ServiceConfigManager.getInstanse(getContext()).notifyServiceStartDown(url, fileName, bgImgUrl, iconUrl);
                    break;
                default:
                    break;
            }
            return null;
        }
    }

    @Override
    public int getIPDId() {
        // IpcProvider.insert dispatches on this id.
        return IpcProviderHandlerFactory.HANDLER_TYPE_SERVER_CFG_MGR;
    }


    /**
     * ARG1 holds the prefix and ARG2 the exact key, in the order the TYPE_SET_REMOVE_KEY case
     * reads them.
     */
    @Override
    public void removeSomeKey(String startFlag, String key) {
        ContentValues values = new ContentValues();
        values.put(KEY_FUNC_TYPE, TYPE_SET_REMOVE_KEY);
        values.put(ARG1, startFlag);
        values.put(ARG2, key);
        IpcProvider.invoke(values, this);
    }

    @Override
    public String getCloudData(int fun_type, String key) {
        ContentValues values = new ContentValues();
        values.put(KEY_FUNC_TYPE, TYPE_GET_CLOUD_VALUE);
        values.put(ARG1, fun_type);
        values.put(ARG2, key);
        return IpcProvider.invoke(values, this);
    }

    /**
     * method_type is one of ServiceConfigManager's PULLCLOUD_METHOD_ codes, passed through
     * unchanged; no reply is read.
     */
    @Override
    public void pullCloudData(int method_type, String verValue) {
        ContentValues values = new ContentValues();
        values.put(KEY_FUNC_TYPE, TYPE_PULL_CLOUD_DATA);
        values.put(ARG1, method_type);
        values.put(ARG2, verValue);
        IpcProvider.invoke(values, this);
    }

    @Override
    public String getCloudVer(String key, String defValue) {
        ContentValues values = new ContentValues();
        values.put(KEY_FUNC_TYPE, TYPE_GET_CLOUD_VER);
        values.put(ARG1, key);
        values.put(ARG2, defValue);
        return IpcProvider.invoke(values, this);
    }

    @Override
    public void notifyServiceStartDown(String url, String fileName, String bgImgUrl, String iconUrl) {
        ContentValues values = new ContentValues();
        values.put(KEY_FUNC_TYPE, TYPE_NOTIFY_DOWNTASK);
        values.put(ARG1, url);
        values.put(ARG2, fileName);
        values.put(ARG3, bgImgUrl);
        values.put(ARG4, iconUrl);
        IpcProvider.invoke(values, this);
    }
}

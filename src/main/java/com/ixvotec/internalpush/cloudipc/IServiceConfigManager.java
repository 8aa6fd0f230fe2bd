/*
 * Declares typed getters, each with a default value, and typed setters for keyed config values. It
 * also declares calls to remove a key, read cloud data by type and key, pull cloud data for a
 * version, read a cloud version, and report a download's URL, file name and image URLs to the
 * service.
 */
package com.ixvotec.internalpush.cloudipc;

/**
 * @description The service process config: ServiceConfigManager works locally, ServiceConfigMgrIPCInvoker across processes
 */
public interface IServiceConfigManager {
    long getLongValue(String key, long defValue);

    boolean getBooleanValue(String key, boolean defValue);

    int getIntValue(String key, int defValue);

    String getStringValue(String key, String defValue);

    void setBooleanValue(String key, boolean value);

    void setLongValue(String key, long value);

    void setIntValue(String key, int value);

    void setStringValue(String key, String value);

    void removeSomeKey(String startFlag, String key);

    String getCloudData(int fun_type, String key);

    void pullCloudData(int method_type, String verValue);

    String getCloudVer(String key, String defValue);

    void notifyServiceStartDown(String url, String fileName, String bgImgUrl, String iconUrl);
}

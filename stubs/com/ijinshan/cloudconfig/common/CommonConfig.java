// Stand-in for the cloud config SDK's CommonConfig: the config values it has pulled (the cloud
// versions among them). Nothing is pulled here (see PullCloudConfig), so a key answers its default.
package com.ijinshan.cloudconfig.common;

public class CommonConfig {
    private static final CommonConfig sInstance = new CommonConfig();

    public static CommonConfig getInstanse() {
        return sInstance;
    }

    public String getString(String key, String defValue) {
        return defValue;
    }
}

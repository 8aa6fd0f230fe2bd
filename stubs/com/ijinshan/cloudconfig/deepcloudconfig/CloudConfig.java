// Stand-in for the cloud config SDK's CloudConfig: the pulled config data by function type and
// key. Nothing is pulled here (see PullCloudConfig), so there is no data: null.
package com.ijinshan.cloudconfig.deepcloudconfig;

public class CloudConfig {
    private static final CloudConfig sInstance = new CloudConfig();

    public static CloudConfig getInstance() {
        return sInstance;
    }

    public String getData(int funType, String key) {
        return null;
    }
}

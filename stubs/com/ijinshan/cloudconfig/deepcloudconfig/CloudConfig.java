// Stand-in for the cloud config SDK's CloudConfig: the pulled config data by function type and
// key. Nothing is pulled here (see PullCloudConfig): a section's data is the system property
// cloudconfig.data.<funType>.<key>, null when unset.
package com.ijinshan.cloudconfig.deepcloudconfig;

public class CloudConfig {
    private static final CloudConfig sInstance = new CloudConfig();

    public static CloudConfig getInstance() {
        return sInstance;
    }

    public String getData(int funType, String key) {
        return System.getProperty("cloudconfig.data." + funType + "." + key);
    }
}

// Stand-in for the cloud config SDK's PullCloudConfig: pulls the config from the maker's server
// (by default, forced, or for a given version). No such server is part of the program, so a pull
// fetches nothing.
package com.ijinshan.cloudconfig.deepcloudconfig;

public class PullCloudConfig {
    private static final PullCloudConfig sInstance = new PullCloudConfig();

    public static PullCloudConfig getInstance() {
        return sInstance;
    }

    public void getConfig(boolean force) {
    }

    public void getConfig(String version) {
    }
}

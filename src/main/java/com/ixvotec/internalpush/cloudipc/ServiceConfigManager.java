/*
 * A process-wide singleton for reading and writing configuration values and cloud configuration.
 * Each method asks RuntimeCheck whether it runs in the service process. If it does, it works
 * directly on the "openscreen_save_data_service" SharedPreferences or the cloud-config libraries;
 * if not, it forwards the same call to a ServiceConfigMgrIPCInvoker. That request goes through
 * IpcProvider to the service process, where the handler calls getInstanse there and the same
 * method takes the local branch. The preferences field is set only when the instance is built in
 * the service process, and only the local branches read it.
 */
package com.ixvotec.internalpush.cloudipc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvotec.base.util.CMLog;
import com.ixvotec.base.util.RuntimeCheck;
import com.ixvotec.internalpush.InternalPushManager;
import com.ijinshan.cloudconfig.common.CommonConfig;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.ijinshan.cloudconfig.deepcloudconfig.PullCloudConfig;
import com.ijinshan.cloudconfig.init.CloudConfigEnv;

import java.io.File;
import java.util.Iterator;

/**
 * @description 内部配置，通过该类向服务进程索要数据
 */
public class ServiceConfigManager implements IServiceConfigManager {
    //当前云端语言的key
    public static final String KEY_CLOUD_LANGUAGE = "cloud_current_language";

    //本地应用版本的key
    public static final String LOCAL_APP_VERSION = "local_app_version";

    /**
     * Replaced on every getInstanse call, even after the singleton exists; getCloudVer passes the
     * latest one to CloudConfigEnv.
     */
    private static Context mContext;//应用Context
    /**
     * Volatile so the double-checked locking in getInstanse hands other threads a fully built
     * instance.
     */
    private static volatile ServiceConfigManager sInstance;

    private SharedPreferences mShardPreferences;

    /**
     * Whether mShardPreferences is filled depends on the process that first builds the singleton,
     * since it is built only once.
     */
    private ServiceConfigManager(Context context) {
        if (RuntimeCheck.IsServiceProcess()) {
            mShardPreferences = context.getSharedPreferences("openscreen_save_data_service", Context.MODE_PRIVATE);
        }
        // Built in every process, but used only when the caller is outside the service process.
        mIPCInvoker = new ServiceConfigMgrIPCInvoker();
    }

    /**
     * @description 获取单例
     */
    public static ServiceConfigManager getInstanse(Context context) {
        mContext = context;
        if (sInstance == null) {
            synchronized (ServiceConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ServiceConfigManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * @return SharedPreferences
     * @description 获取服务进程的SharedPreferences
     */
    private SharedPreferences getSharedPreference() {
        RuntimeCheck.CheckServiceProcess();
        return mShardPreferences;
    }

    /**
     * @description 跨进程接口
     */
    private IServiceConfigManager mIPCInvoker;

    @Override
    public long getLongValue(String key, long defValue) {
        // A missing key gives defValue locally; through IPC, defValue travels with the request and
        // is also returned when the reply is empty.
        if (RuntimeCheck.IsServiceProcess()) {
            RuntimeCheck.CheckServiceProcess();
            return getSharedPreference().getLong(key, defValue);
        } else {
            return mIPCInvoker.getLongValue(key, defValue);
        }
    }

    @Override
    public boolean getBooleanValue(String key, boolean defValue) {
        if (RuntimeCheck.IsServiceProcess()) {
            RuntimeCheck.CheckServiceProcess();
            return getSharedPreference().getBoolean(key, defValue);
        } else {
            return mIPCInvoker.getBooleanValue(key, defValue);
        }
    }

    @Override
    public int getIntValue(String key, int defValue) {
        if (RuntimeCheck.IsServiceProcess()) {
            RuntimeCheck.CheckServiceProcess();
            return getSharedPreference().getInt(key, defValue);
        } else {
            return mIPCInvoker.getIntValue(key, defValue);
        }
    }

    @Override
    public String getStringValue(String key, String defValue) {
        if (RuntimeCheck.IsServiceProcess()) {
            RuntimeCheck.CheckServiceProcess();
            return getSharedPreference().getString(key, defValue);
        } else {
            return mIPCInvoker.getStringValue(key, defValue);
        }
    }

    @Override
    public void setBooleanValue(String key, boolean value) {
        if (RuntimeCheck.IsServiceProcess()) {
            RuntimeCheck.CheckServiceProcess();
            SharedPreferences.Editor editor = getSharedPreference().edit();
            editor.putBoolean(key, value);
            // Every local write goes through SharePreferenceUtil.applyToEditor instead of
            // committing here.
            SharePreferenceUtil.applyToEditor(editor);
        } else {
            mIPCInvoker.setBooleanValue(key, value);
        }
    }

    @Override
    public void setLongValue(String key, long value) {
        if (RuntimeCheck.IsServiceProcess()) {
            RuntimeCheck.CheckServiceProcess();
            SharedPreferences.Editor editor = getSharedPreference().edit();
            editor.putLong(key, value);
            SharePreferenceUtil.applyToEditor(editor);
        } else {
            mIPCInvoker.setLongValue(key, value);
        }
    }

    @Override
    public void setIntValue(String key, int value) {
        if (RuntimeCheck.IsServiceProcess()) {
            RuntimeCheck.CheckServiceProcess();
            SharedPreferences.Editor editor = getSharedPreference().edit();
            editor.putInt(key, value);
            SharePreferenceUtil.applyToEditor(editor);
        } else {
            mIPCInvoker.setIntValue(key, value);
        }
    }

    /**
     * Only this setter is synchronized, so string writes on this instance run one at a time.
     */
    @Override
    public synchronized void setStringValue(String key, String value) {
        if (RuntimeCheck.IsServiceProcess()) {
            RuntimeCheck.CheckServiceProcess();
            SharedPreferences.Editor editor = getSharedPreference().edit();
            CMLog.d("zzb_save", "服务进程存入: " + key + ", " + value.length());
            editor.putString(key, value);
            SharePreferenceUtil.applyToEditor(editor);
        } else {
            mIPCInvoker.setStringValue(key, value);
        }
    }

    /**
     * @param startFlag key前缀
     * @param key       直接移除的key
     * @description 移除指定key，并移除以startFlag开头且对应文件不存在的key
     */
    @Override
    public void removeSomeKey(String startFlag, String key) {
        if (RuntimeCheck.IsServiceProcess()) {
            if (!TextUtils.isEmpty(key))
                removeKey(key);
            // Prefix pass: each stored key starting with startFlag is read as a file path and is
            // removed if that file does not exist. For example, startFlag "img_" with "img_a" →
            // "/x/a.png" and no such file removes "img_a". A value of "" is removed too, because
            // new File("").exists() is false.
            if (!TextUtils.isEmpty(startFlag)) {
                RuntimeCheck.CheckServiceProcess();
                String tempkey;
                for (Iterator<String> iterator = getSharedPreference().getAll().keySet().iterator(); iterator.hasNext(); ) {
                    tempkey = iterator.next();
                    if (tempkey != null && tempkey.startsWith(startFlag)) {
                        try {
                            String vslue = getStringValue(tempkey, "");
                            File file = new File(vslue);
                            if(!file.exists()){
                                removeKey(tempkey);
                                CMLog.d("zzb", "清理key =" +tempkey);
                            }
                        } catch (Exception e) {
                            // Any exception while reading or checking the value, such as a stored
                            // value that is not a String, also removes the key.
                            removeKey(tempkey);
                            CMLog.d("zzb", "清理key =" +tempkey);
                        }
                    }
                }
            }
        } else {
            mIPCInvoker.removeSomeKey(startFlag, key);
        }
    }

    /**
     * Has no cross-process branch; removeSomeKey calls it only from its local branch.
     */
    public void removeKey(String key) {
        RuntimeCheck.CheckServiceProcess();
        RuntimeCheck.CheckServiceProcess();
        SharedPreferences.Editor editor = getSharedPreference().edit();
        editor.remove(key);
        SharePreferenceUtil.applyToEditor(editor);
    }

    @Override
    public String getCloudData(int fun_type, String key) {
        // The local branch reads straight from CloudConfig; other processes get the same string
        // through the TYPE_GET_CLOUD_VALUE request.
        if (RuntimeCheck.IsServiceProcess()) {
            CMLog.d("zzb_pro", "服务进程获取数据");
            return CloudConfig.getInstance().getData(fun_type, key);
        } else {
            CMLog.d("zzb_pro", "跨进程获取数据");
            return mIPCInvoker.getCloudData(fun_type, key);
        }
    }

    /**
     * Method codes for pullCloudData, sent unchanged across IPC: default fetch, forced fetch, and
     * fetch for a given verValue. Any other value does nothing in the service process.
     */
    public static final int PULLCLOUD_METHOD_DEFAULT = 1;
    public static final int PULLCLOUD_METHOD_FORCE = 2;
    public static final int PULLCLOUD_METHOD_VERSION = 3;

    @Override
    public void pullCloudData(int method_type, String verValue) {
        if (RuntimeCheck.IsServiceProcess()) {
            CMLog.d("zzb_pro", "获取魔方数据方式 method_type=" + method_type);
            // verValue is used only with PULLCLOUD_METHOD_VERSION; the other two codes ignore it.
            if (method_type == PULLCLOUD_METHOD_DEFAULT) {
                //默认
                PullCloudConfig.getInstance().getConfig(false);
            } else if (method_type == PULLCLOUD_METHOD_FORCE) {
                //强制
                PullCloudConfig.getInstance().getConfig(true);
            } else if (method_type == PULLCLOUD_METHOD_VERSION) {
                //带有版本号
                PullCloudConfig.getInstance().getConfig(verValue);
            }
        } else {
            CMLog.d("zzb_pro", "跨进程获取魔方数据方式 method_type=" + method_type);
            mIPCInvoker.pullCloudData(method_type, verValue);
        }
    }

    @Override
    public String getCloudVer(String key, String defValue) {
        // The cloud-config environment is given the last context passed to getInstanse before
        // CommonConfig is read.
        if (RuntimeCheck.IsServiceProcess()) {
            CMLog.d("zzb_pro", "服务进程获取魔方版本 key=" + key);
            //初始化魔方环境的上下文
            CloudConfigEnv.setApplicationContext(mContext);
            return CommonConfig.getInstanse().getString(key, defValue);
        } else {
            return mIPCInvoker.getCloudVer(key, defValue);
        }
    }

    @Override
    public void notifyServiceStartDown(String url, String fileName, String bgImgUrl, String iconUrl) {
        if (RuntimeCheck.IsServiceProcess()) {
            if (InternalPushManager.mInnerPushCallBack != null) {
                CMLog.d("zzb_pro", "服务进程 开始下载视频资源");
            }

        } else {
            mIPCInvoker.notifyServiceStartDown(url, fileName, bgImgUrl, iconUrl);
        }
    }

}

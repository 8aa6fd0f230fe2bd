/*
 * Static helpers that query the PackageManager and ActivityManager: whether a package is installed
 * and its PackageInfo, whether the two Google Play packages are present, the app's own version
 * name, and the package of the top running task. Lookup failures are caught and turned into false
 * or null rather than thrown, except in getCurrentVersionName.
 */
package com.ixvotec.libinnerpushvideo.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 包查看工具类
 */
public final class PackageUtils {
    /**
     * 判断包是否存在
     * 
     * @param pkgName
     *            包名称
     * @return 是否存在
     */
    public static boolean isHasPackage(Context context, String pkgName) {
        boolean result = false;
        if (context == null) {
            return result;
        }

        // Any exception from the lookup, such as NameNotFoundException for an absent package,
        // yields false; a null context also yields false.
        try {
            context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_GIDS);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static PackageInfo getPackageInfo(Context context, String pkgName) {
        PackageInfo pkgInfo = null;
        // Returns null for a null context or name and for any failed lookup.
        if (context != null && pkgName != null) {
            try {
                pkgInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_GIDS);
            } catch (Exception e) {
            }
        }
        return pkgInfo;
    }

    public static boolean isGPAvailable(Context ctx) {
        boolean b = false;
        // True only when "com.android.vending" is installed and "com.google.android.gsf" also
        // resolves.
        if (PackageUtils.isHasPackage(ctx, "com.android.vending")) {
            PackageInfo gsf = PackageUtils.getPackageInfo(ctx, "com.google.android.gsf");
            if (gsf != null) {
                b = true;
            }
        }
        return b;
    }

    public static String getCurrentVersionName(Context appContext) {
        // appContext must be non-null and its own package must resolve, because the returned
        // PackageInfo is dereferenced with no null check.
        PackageInfo packageInfo = getPackageInfo(appContext, appContext.getPackageName());
        return packageInfo.versionName;
    }
    
    /**
     * 获取系统版本小于 LOLLIPOP 的时候,获取栈顶用户app
     */
    public static String getTopAppPkgNameBelow21(Context appContext) {
        String returnPkgName = null;

        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

        // getSystemService can return null, in which case there is no task to read.
        if (activityManager == null) {
            return returnPkgName;
        }

        List<ActivityManager.RunningTaskInfo> taskRunnings = null;
        try {
            // Asks for at most one task, the most recent; a caught exception leaves the list null
            // and the method returns null.
            taskRunnings = activityManager.getRunningTasks(1);
        } catch (SecurityException e) {
        } catch (NullPointerException e) {
        } catch (NoSuchFieldError e) {
        }
        if (taskRunnings == null || taskRunnings.size() <= 0) {
            return returnPkgName;
        }
        ActivityManager.RunningTaskInfo runningTask = taskRunnings.get(0);
        if (runningTask == null) {
            return returnPkgName;
        }

        // Each missing link in list, task or top activity returns null instead of a package name.
        ComponentName topActivity = runningTask.topActivity;

        if (topActivity == null) {
            return returnPkgName;
        }

        returnPkgName = topActivity.getPackageName();

        return returnPkgName;
    }
}

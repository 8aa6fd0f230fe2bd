/*
 * Checks PackageUtils against packages installed in Robolectric's package manager shadow. It
 * covers the lookup by package name, that isGPAvailable needs both com.android.vending and
 * com.google.android.gsf, and that the current version name comes from the app's own package.
 */
package com.ixvotec.libinnerpushvideo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {
    @Test
    public void playServicesNeedBothStoreAndFramework() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(PackageUtils.isHasPackage(context, "com.android.vending"));
        install(context, "com.android.vending");
        assertTrue(PackageUtils.isHasPackage(context, "com.android.vending"));
        // The store package alone is not enough; isGPAvailable turns true only after gsf is also
        // installed.
        assertFalse(PackageUtils.isGPAvailable(context));
        install(context, "com.google.android.gsf");
        assertTrue(PackageUtils.isGPAvailable(context));
    }

    @Test
    public void currentVersionNameIsThatOfTheOwnPackage() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo own = PackageUtils.getPackageInfo(context, context.getPackageName());
        own.versionName = "3.1";
        // The edited PackageInfo is installed again, so the package manager answers with the new
        // version name "3.1".
        shadowOf(context.getPackageManager()).installPackage(own);
        assertEquals("3.1", PackageUtils.getCurrentVersionName(context));
    }

    private static void install(Context context, String name) {
        // Only packageName is set, which is enough for installPackage and for a lookup by name.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}

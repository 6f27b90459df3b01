/*
 * Reads this app's own PackageInfo with no extra flags, returning null only when the package
 * manager cannot find the package, so callers must handle null.
 */
package com.lanrazo.cxktzxs.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * 当前安装的版本（versionCode / versionName）
     */
    public static PackageInfo getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}

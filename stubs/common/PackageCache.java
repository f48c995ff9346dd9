// Stand-in for the house-ad library's package-manager cache.
package common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PackageCache {
    public static volatile List installedPackages;
    public static volatile long loadedAt;
    public static volatile Object tracker;

    public static PackageManager getPackageManager() {
        return Logger.getContext().getPackageManager();
    }

    public static PackageInfo getInfo(String packageName) {
        try {
            return getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The installed-package list if it was loaded at or after the given time, else null. */
    public static List get(long loadedSince) {
        return installedPackages != null && loadedAt >= loadedSince ? installedPackages : null;
    }

    public static synchronized void load(String packageName) {
        PackageInfo info = getInfo(packageName);
        if (info == null || installedPackages == null) {
            return;
        }
        List<PackageInfo> list = new ArrayList<>();
        for (Object item : installedPackages) {
            if (!((PackageInfo) item).packageName.equals(packageName)) {
                list.add((PackageInfo) item);
            }
        }
        list.add(info);
        installedPackages = list;
    }
}

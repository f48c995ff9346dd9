// Stand-in for the house-ad library's installed-version lookup (-1 when not installed).
package adutil;

import android.content.pm.PackageInfo;

import common.PackageCache;

public final class PackageVersions {
    public static int versionOf(String packageName) {
        PackageInfo info = PackageCache.getInfo(packageName);
        return info != null ? (int) info.getLongVersionCode() : -1;
    }
}

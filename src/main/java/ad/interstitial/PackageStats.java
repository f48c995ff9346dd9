/*
 * Builds install statistics from packages passed one at a time to countPackage. Packages whose
 * installer is in INSTALLERS are counted in total and by age (installed within 30 or within 7 days
 * of construction), kept in packages, and may move firstInstall earlier. Every package, whatever
 * its installer, is hashed, and codeCounts[0] is incremented when the hash is in
 * BlockedCodes.codes.
 */
package ad.interstitial;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import common.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Contains package statistics
 */
public final class PackageStats {
  public int weekCount;
  public int monthCount;
  public int count;
  public final ArrayList<PackageInfo> packages = new ArrayList<PackageInfo>();
  public long firstInstall;
  public final long monthAgo;
  public final long weekAgo;
  public final int[] codeCounts = new int[2];

  public PackageStats(long initialFirstInstall) {
    this.firstInstall = initialFirstInstall;
    // Both cutoffs are fixed at construction, so an instance kept for a long time still counts
    // against the original times.
    monthAgo = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000;
    weekAgo = System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000;
  }

  public final void countPackage(PackageInfo packageInfo, String installer) {
    // HashSet.contains(null) returns false, so a package with a null installer is not counted.
    if (INSTALLERS.contains(installer)) {
      count++;
      long firstInstallTime = packageInfo.firstInstallTime;
      packages.add(packageInfo);
      if (firstInstallTime > monthAgo) {
        monthCount++;
      }
      if (firstInstallTime > weekAgo) {
        weekCount++;
      }
      // The time must be above the threshold and either earlier than firstInstall or firstInstall
      // must still be at or below the threshold. Example: with firstInstall 0, a non-system
      // package at T sets it to T, and a later one at T-1 lowers it to T-1.
      if (firstInstallTime > 1199145600000L && (firstInstallTime < firstInstall
                                                || firstInstall <= 1199145600000L)) {
        // System packages are not used for the first install date.
        ApplicationInfo app = packageInfo.applicationInfo;
        if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
          firstInstall = firstInstallTime;
        }
      }
    }
    long code = Logger.hash(packageInfo.packageName);
    // Only slot 0 of codeCounts is written here.
    if (BlockedCodes.codes.contains((int) code)) {
      codeCounts[0]++;
    }
  }

  public static final HashSet<String> INSTALLERS =
      new HashSet<String>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
}

package ad.interstitial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import common.AppBrainPrefs;
import common.OneShotTask;
import common.PackageCache;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 6 job 4: installed-app statistics refreshed into the stored PackageSnapshot. */
@RunWith(RobolectricTestRunner.class)
public class PackageStatsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String name, String installer, long ageMs) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = name;
        pi.firstInstallTime = System.currentTimeMillis() - ageMs;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = name;
        shadowOf(app.getPackageManager()).installPackage(pi);
        app.getPackageManager().setInstallerPackageName(name, installer);
    }

    @Test public void refreshCountsStoreInstallsByAge() throws Exception {
        SdkCore.instance.initialize(app, false);
        PackageCache.installedPackages = null;
        PrefVector.INSTANCE.value = null;
        PrefVector.INSTANCE.pending = false;
        long day = 86400000L;
        install("com.x.week", "com.android.vending", day);
        install("com.x.month", "com.google.android.feedback", 10 * day);
        install("com.x.other", "com.other.store", day);
        assertEquals(-1, ((PackageSnapshot) PrefVector.INSTANCE.get()).count);
        OneShotTask.EXECUTOR.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        PackageSnapshot s = (PackageSnapshot) PrefVector.INSTANCE.value;
        assertEquals(2, s.count);
        assertEquals(1, s.weekCount);
        assertEquals(2, s.monthCount);
        assertEquals(app.getPackageManager().getPackageInfo("com.x.month", 0).firstInstallTime, s.installTime);
        assertEquals(2, AppBrainPrefs.instance.defaultPrefs.getInt("pref_ac", -1));
        assertEquals(1, AppBrainPrefs.instance.defaultPrefs.getInt("pref_ac7", -1));
    }
}

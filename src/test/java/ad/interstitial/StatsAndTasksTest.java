/*
 * Tests small support pieces: the PrefVector snapshot of apps installed from the store,
 * CallbackRegistry, ThrottledLogger, LruCache, the instance-id and advertising-id loaders, and
 * ActionTask and ActivityShowTask. Packages are installed into Robolectric's package manager with
 * a chosen installer and install age. Here settle runs a single executor round and then the main
 * looper.
 */
package ad.interstitial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ads.ui.AdEventListener;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import com.appbrain.a.InstalledAppCheck;
import common.AppBrainPrefs;
import common.OneShotTask;
import common.PackageCache;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import model.RequestInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Installed-app statistics, back-off and caches, small tasks. */
@RunWith(RobolectricTestRunner.class)
public class StatsAndTasksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void init() { SdkCore.instance.initialize(app, false); }

    private static void settle() throws Exception {
        OneShotTask.EXECUTOR.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
    }

    private void install(String name, String installer, long ageDays) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = name;
        // Backdates the first install by ageDays whole days of 86400000 ms each.
        pi.firstInstallTime = System.currentTimeMillis() - ageDays * 86400000L;
        shadowOf(app.getPackageManager()).installPackage(pi);
        app.getPackageManager().setInstallerPackageName(name, installer);
    }

    @Test public void refreshCountsStoreInstallsByAge() throws Exception {
        // Clearing the package cache and PrefVector's value and pending flag makes get start a
        // fresh scan.
        PackageCache.installedPackages = null;
        PrefVector.INSTANCE.value = null;
        PrefVector.INSTANCE.pending = false;
        install("com.x.week", "com.android.vending", 1);
        install("com.x.month", "com.google.android.feedback", 10);
        install("com.x.other", "com.other.store", 1);
        // Before the background scan finishes, get returns a snapshot with count -1.
        assertEquals(-1, ((PackageSnapshot) PrefVector.INSTANCE.get()).count);
        settle();
        PackageSnapshot s = (PackageSnapshot) PrefVector.INSTANCE.value;
        // Only the packages from com.android.vending and com.google.android.feedback count. The
        // 1-day package is in both the week and month counts; the 10-day one is only in the month
        // count.
        assertEquals(2, s.count);
        assertEquals(1, s.weekCount);
        assertEquals(2, s.monthCount);
        // installTime equals the 10-day package's first install time, and the count is also stored
        // as pref_ac.
        assertEquals(app.getPackageManager().getPackageInfo("com.x.month", 0).firstInstallTime, s.installTime);
        assertEquals(2, AppBrainPrefs.instance.defaultPrefs.getInt("pref_ac", -1));
    }

    @Test public void registerThenUnregisterClosesListener() {
        List<Boolean> closed = new ArrayList<>();
        AdEventListener l = new AdEventListener() {
            public void onAdShown() { } public void onAdClicked() { }
            public void onAdClosed(boolean c) { closed.add(c); }
            public void onAdFailedToLoad(int e) { } public void onAdLoaded() { } };
        // A null listener is refused with -1.
        assertEquals(-1, CallbackRegistry.register(null));
        int id = CallbackRegistry.register(l);
        shadowOf(getMainLooper()).idle();
        assertSame(l, CallbackRegistry.callbacks.get(id));
        // Unregistering with 1 removes the listener, and once the main looper has run, the
        // listener has received onAdClosed(true).
        CallbackRegistry.unregister(id, 1);
        shadowOf(getMainLooper()).idle();
        assertNull(CallbackRegistry.callbacks.get(id));
        assertEquals(List.of(true), closed);
    }

    @Test public void throttledLoggerReportsOncePer30s() throws Exception {
        AppBrainPrefs.instance.eventPrefs.edit().putString("thr", "0").commit();
        int before = ErrorLogger.instance.reports.size();
        ThrottledLogger t = new ThrottledLogger();
        t.logThrottled("a", "thr");
        // With thr at "0", two calls in a row add only one report.
        t.logThrottled("b", "thr");
        settle();
        assertEquals(before + 1, ErrorLogger.instance.reports.size());
    }

    @Test public void lruCachesEvict() {
        LruCache c = new LruCache(16);
        for (int i = 0; i < 100; i++) c.put(i, i);
        // Reading key 0 makes it the most recent entry, so the next put evicts key 1, the least
        // recently used, instead.
        c.get(0);
        c.put(100, 100);
        assertTrue(c.containsKey(0));
        assertFalse(c.containsKey(1));
        LruCache small = new LruCache(0, (byte) 0);
        // With this constructor, 33 puts leave 32 entries.
        for (int i = 0; i < 33; i++) small.put(i, i);
        assertEquals(32, small.size());
    }

    @Test public void instanceIdAndAdvertisingId() throws Exception {
        // A BackgroundTask with 2 stores the given id under prefixed_instance_id_key.
        new BackgroundTask("abc", 2).run();
        assertEquals("abc", AppBrainPrefs.instance.defaultPrefs.getString("prefixed_instance_id_key", null));
        AdIdLoader loader = AdIdLoader.getInstance();
        // ready is awaited for up to 5 s before info is read.
        assertTrue(loader.ready.await(5, TimeUnit.SECONDS));
        assertNotNull(loader.info.id);
        assertFalse(loader.info.limitAdTracking);
    }

    @Test public void actionAndShowTasks() {
        int[] calls = {0, 0};
        InstalledAppCheck check = new InstalledAppCheck("", new InstalledAppCheck.Callback() {
            public void b() { calls[0]++; }
            public void c() { calls[1]++; } });
        // ActionTask 1 flags the check's request and calls b; ActionTask 2 calls c.
        new ActionTask(check, 1).run();
        assertTrue(((RequestInfo) check.request.instance).flagged);
        assertArrayEquals(new int[] {1, 0}, calls);
        new ActionTask(check, 2).run();
        assertArrayEquals(new int[] {1, 1}, calls);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // ActivityShowTask adds an AppBrainFragment to the activity, and its offerwall config is
        // full screen.
        new ActivityShowTask(act, 0).run();
        shadowOf(getMainLooper()).idle();
        AppBrainFragment f = (AppBrainFragment) act.getFragmentManager().findFragmentByTag("AppBrainFragment");
        assertTrue(f.offerwall.config.isFullScreen());
    }
}

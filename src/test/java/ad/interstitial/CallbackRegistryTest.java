package ad.interstitial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ads.ui.AdListener2;
import common.AppBrainPrefs;
import common.OneShotTask;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 6 job 5: listener registry, throttled error reports and the LRU cache. */
@RunWith(RobolectricTestRunner.class)
public class CallbackRegistryTest {

    @Test public void registerThenUnregisterClosesListener() {
        List<String> ev = new ArrayList<>();
        AdListener2 l = new AdListener2() {
            public void onAdShown() { } public void onAdClicked() { }
            public void onAdClosed(boolean c) { ev.add("closed:" + c); }
            public void onAdFailedToLoad(int e) { } public void onAdLoaded() { } };
        assertEquals(-1, CallbackRegistry.register(null));
        int id = CallbackRegistry.register(l);
        assertNotEquals(-1, id);
        shadowOf(getMainLooper()).idle();
        assertSame(l, CallbackRegistry.callbacks.get(id));
        CallbackRegistry.unregister(id, 1);
        shadowOf(getMainLooper()).idle();
        assertNull(CallbackRegistry.callbacks.get(id));
        assertEquals(List.of("closed:true"), ev);
    }

    @Test public void throttledLoggerReportsOncePer30s() throws Exception {
        SdkCore.instance.initialize(RuntimeEnvironment.getApplication(), false);
        AppBrainPrefs.instance.eventPrefs.edit().putString("thr", "0").commit();
        int before = ErrorLogger.instance.reports.size();
        ThrottledLogger t = new ThrottledLogger();
        t.logThrottled("a", "thr");
        t.logThrottled("b", "thr");
        OneShotTask.EXECUTOR.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        assertEquals(before + 1, ErrorLogger.instance.reports.size());
    }

    @Test public void lruCacheEvictsLeastRecentlyUsed() {
        LruCache c = new LruCache(16);
        for (int i = 0; i < 100; i++) c.put(i, i);
        c.get(0);
        c.put(100, 100);
        assertEquals(100, c.size());
        assertTrue(c.containsKey(0));
        assertFalse(c.containsKey(1));
        LruCache small = new LruCache(0, (byte) 0);
        for (int i = 0; i < 33; i++) small.put(i, i);
        assertEquals(32, small.size());
    }
}

/*
 * Drives DispatchTask through its house-ad cases against the initialized SDK singleton and its
 * default preferences: fetching the install referrer with a capped attempt count, polling tracked
 * installs, recording when the last tracked activity goes away, splitting a package list into
 * installed and missing, and delivering a task result once. Background work runs on OneShotTask's
 * executor and posts back to the main looper, so tests call settle to let both sides finish.
 */
package ads.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ad.interstitial.ActionTask;
import ad.interstitial.InstallLog;
import ad.interstitial.InstallTrackingMap;
import ad.interstitial.ReferrerState;
import ad.interstitial.SdkCore;
import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;
import com.appbrain.a.InstalledAppCheck;
import common.AppBrainPrefs;
import common.ReferrerCallback;
import common.OneShotTask;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import proto.AdPackageList;
import proto.AppConfig;
import reporting.EventReporter;

/** DispatchTask cases 1 (referrer), 3 (install polling), 4, 6 and 9. */
@RunWith(RobolectricTestRunner.class)
public class HouseAdDispatchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before public void init() {
        SdkCore.instance.initialize(app, false);
        // Every test reads and writes these shared default preferences.
        prefs = AppBrainPrefs.instance.defaultPrefs;
    }

    /**
     * Three rounds of waiting on the executor and then idling the main looper let work hop between
     * the two threads a few times; each wait fails after 5 seconds.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            OneShotTask.EXECUTOR.submit(() -> { }).get(5, TimeUnit.SECONDS);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test public void referrerIsFetchedAndAttemptsCapped() {
        ReferrerState st = new ReferrerState();
        // Kind 1 fetches a referrer, releases the latch and counts one attempt.
        new DispatchTask(st, 1, app).run();
        shadowOf(getMainLooper()).idle();
        assertNotNull(st.referrer);
        assertEquals(0, st.latch.getCount());
        assertEquals(1, prefs.getInt("install_referrer_attempts", 0));
        // At 5 recorded attempts no fetch is made, yet listeners still get null, the latch is
        // released and the counter stays at 5.
        prefs.edit().clear().putInt("install_referrer_attempts", 5).commit();
        ReferrerState capped = new ReferrerState();
        List<Object> told = new ArrayList<>();
        capped.listeners.add((ReferrerCallback) told::add);
        new DispatchTask(capped, 1, app).run();
        assertEquals(java.util.Collections.singletonList(null), told); // no referrer, still told
        assertEquals(0, capped.latch.getCount());
        assertNull(capped.referrer);
        assertEquals(5, prefs.getInt("install_referrer_attempts", 0));
    }

    /**
     * Builds a tracking entry from a first-seen time in milliseconds and a stage.
     */
    private static AppConfig tracked(long firstSeen, int stage) {
        AppConfig c = new AppConfig();
        c.firstSeenMs = firstSeen;
        c.stage = stage;
        return c;
    }

    @Test public void installPollingMovesStages() throws Exception {
        EventReporter rep = InstallLog.reporter;
        InstallTrackingMap map = (InstallTrackingMap) ((MultiTypeHolder) rep.holder).payload;
        map.clear();
        ((List) rep.items).clear();
        long now = System.currentTimeMillis();
        map.put(app.getPackageName(), tracked(now, 0));
        map.put("gone.pkg", tracked(now, 1));
        // First seen 27 hours before now; the poll removes this entry.
        map.put("old.pkg", tracked(now - 27 * 3600000L, 0));
        boolean[] done = {false};
        ad.interstitial.Store.getInstance().cache.answers.put("ev", new proto.AdPackageList()); // upload fails, events stay
        new DispatchTask(rep, 3, (Runnable) () -> done[0] = true).run();
        settle();
        ad.interstitial.Store.getInstance().cache.answers.remove("ev");
        assertTrue(done[0]);
        // The installed own package moves from stage 0 to 1, and the uninstalled gone.pkg from 1
        // to 2.
        assertEquals(1, ((AppConfig) map.get(app.getPackageName())).stage);
        assertEquals(2, ((AppConfig) map.get("gone.pkg")).stage);
        assertFalse(map.containsKey("old.pkg"));
        // ow_inst is left at 1 after the poll.
        assertEquals(1, prefs.getInt("ow_inst", 0));
        assertEquals(3, ((List) rep.items).size()); // codes 2, 3 and 4
    }

    @Test public void lastActivityRemovedRecordsTimestamp() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        Activity b = Robolectric.buildActivity(Activity.class).get();
        EventReporter rep = new EventReporter();
        rep.items = new HashSet<>(List.of(a, b));
        new DispatchTask(rep, 4, a).run();
        // Removing a while b is still tracked writes no timestamp; removing the last one does.
        assertEquals(0, prefs.getLong("usrcmbtr_timestamp", 0));
        new DispatchTask(rep, 4, b).run();
        assertTrue(prefs.getLong("usrcmbtr_timestamp", 0) > 0);
    }

    @Test public void installedAppCheckSplitsPackages() throws Exception {
        AdPackageList pl = new AdPackageList();
        pl.label = "L";
        pl.packages.addAll(List.of(app.getPackageName(), "no.such"));
        pl.installers.addAll(List.of("i1", "i2"));
        // The list goes in as Base64 of its serialized bytes; packages and installers pair up by
        // position, so the missing no.such keeps i2.
        InstalledAppCheck check = new InstalledAppCheck(Base64.encodeToString(pl.toBytes(), Base64.NO_WRAP), null);
        check.start();
        InstalledAppCheck bad = new InstalledAppCheck("AAAA", null);
        // A string that does not parse leaves the snapshot not ready and sets the reason to
        // "error".
        new ActionTask(bad, 0).run();
        InstalledAppCheck empty = new InstalledAppCheck("", null);
        new ActionTask(empty, 0).run();
        settle();
        assertTrue(check.snapshot.ready);
        assertEquals(1, check.snapshot.count);
        assertEquals(List.of("no.such"), check.snapshot.items);
        assertEquals(List.of("i2"), check.snapshot.extras);
        assertEquals("L", ((proto.AdRequestStatus) check.request.instance).reason);
        assertFalse(bad.snapshot.ready);
        assertEquals("error", ((proto.AdRequestStatus) bad.request.instance).reason);
        assertTrue(empty.snapshot.ready);
        assertEquals(0, empty.snapshot.count);
        assertEquals(List.of(), empty.snapshot.items);
    }

    @Test public void finishedTaskSkipsResult() {
        List<Object> got = new ArrayList<>();
        OneShotTask t = new OneShotTask() {
            public Object doInBackground() { return null; }
            public void onPostExecute(Object r) { got.add(r); } };
        // Kind 9 passes the value to onPostExecute; once done is set the second value is dropped,
        // and the task ends in state 3.
        new DispatchTask(t, 9, "x").run();
        t.done.set(true);
        new DispatchTask(t, 9, "y").run();
        assertEquals(List.of("x"), got);
        assertEquals(3, t.state);
    }
}

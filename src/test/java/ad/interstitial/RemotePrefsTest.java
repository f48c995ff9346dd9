/*
 * Covers remote preference handling. ConfigHolder.sharedConfig.flush writes, deletes and clears
 * entries in the event and install prefs, and SettingsLoader applies a fetched config. The
 * persisted EventList and InstallTrackingMap are checked, as is SendEventsTask uploading queued
 * events. After a flush and after an upload, the next sync appears as one pending JobScheduler job
 * whose minimum latency carries the interval, or as an alarm when "forcealm" is set. Canned server
 * answers go into Store's cache under keys such as "ai" and "ev".
 */
package ad.interstitial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import common.AppBrainPrefs;
import common.OneShotTask;
import java.util.concurrent.TimeUnit;
import messages.AppEvent;
import messages.PrefEntry;
import messages.PrefsResponse;
import model.ConfigResponse;
import model.RequestInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import proto.AbstractMessageParser;
import proto.AppConfig;
import reporting.EventReporter;

/** Remote preferences, the settings fetch, the event queue and its upload. */
@RunWith(RobolectricTestRunner.class)
public class RemotePrefsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final JobScheduler js = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);

    @Before public void init() { SdkCore.instance.initialize(app, false); }

    /**
     * Three rounds of executor then main looper, so a job posted after background work is
     * scheduled before the job count is read.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            OneShotTask.EXECUTOR.submit(() -> { }).get(5, TimeUnit.SECONDS);
            shadowOf(getMainLooper()).idle();
        }
    }

    static PrefEntry entry(String k, String v, int flags, boolean delete) {
        PrefEntry e = new PrefEntry(); e.key = k; e.value = v; e.flags = flags; e.delete = delete;
        return e;
    }

    /**
     * Each call opens a new EventList over the stored AppEvents, so a size read through a fresh
     * instance shows what was persisted, not what one list holds in memory.
     */
    static EventList events() { return new EventList(new AbstractMessageParser(AppEvent.class)); }

    @Test public void flushWritesDeletesAndReschedules() throws Exception {
        // Counters are ints in defaultPrefs, so two increments give 2.
        EventPrefs.incrementCounter("c");
        EventPrefs.incrementCounter("c");
        assertEquals(2, AppBrainPrefs.instance.defaultPrefs.getInt("c", 0));
        SharedPreferences install = AppBrainPrefs.instance.installPrefs;
        install.edit().putString("gone", "x").putString("kept", "x").commit();
        PrefsResponse r = new PrefsResponse();
        r.eventPrefs.add(entry("ratio", "0.5", 0, false));
        r.eventPrefs.add(entry("sync_interval", "60000", 0, false));
        r.installPrefs.add(entry("gone", null, 4, true));
        r.installPrefs.add(entry("kept", "y", 0, true)); // delete without flag 4 writes
        r.settingsReloaded = true;
        ConfigHolder.sharedConfig.flush(r);
        // A stored "0.5" reads back as a double but not as an int; the int read returns the
        // default 7.
        assertEquals(0.5, EventPrefs.getDoublePref("ratio", 0), 0);
        assertEquals(7, EventPrefs.getIntPref("ratio", 7));
        // Flag 4 together with delete removes the key.
        assertFalse(install.contains("gone"));
        assertEquals("y", install.getString("kept", null));
        // settingsReloaded sets remsetTime. The sync_interval of 60000 becomes the latency of the
        // one job scheduled after settle.
        assertTrue(ConfigHolder.sharedConfig.remsetTime > 0);
        settle();
        assertEquals(1, js.getAllPendingJobs().size());
        assertEquals(60000, js.getAllPendingJobs().get(0).getMinLatencyMillis());
    }

    @Test public void clearNeedsItsFlagAndKeepsNewEntries() {
        AppBrainPrefs.instance.eventPrefs.edit().putString("old", "1").commit();
        PrefsResponse r = new PrefsResponse();
        r.clearEventPrefs = true;
        r.eventPrefs.add(entry("new", "2", 0, false));
        ConfigHolder.sharedConfig.flush(r);
        // clearEventPrefs alone is ignored, so "old" still reads 1.
        assertEquals(1, EventPrefs.getIntPref("old", 0));
        r.flags = 1;
        ConfigHolder.sharedConfig.flush(r);
        // With flags bit 1 set, the clear runs before the entries are written, so "old" is gone
        // and "new" reads 2.
        assertEquals(0, EventPrefs.getIntPref("old", 0));
        assertEquals(2, EventPrefs.getIntPref("new", 0));
    }

    @Test public void settingsLoaderFlushesOnlyASetConfig() throws Exception {
        ConfigResponse resp = new ConfigResponse();
        resp.config = new PrefsResponse();
        resp.config.eventPrefs.add(entry("nbp", "0.25", 0, false));
        // With no answer cached, doInBackground still returns a non-null result.
        assertNotNull("no answer given: an empty settings answer", new SettingsLoader(new RequestInfo()).doInBackground());
        Store.getInstance().cache.answers.put("ai", resp);
        new SettingsLoader(new RequestInfo()).execute();
        settle();
        // With bitField 0 the response's config is not applied, so "nbp" stays unset.
        assertEquals(-1, EventPrefs.getDoublePref("nbp", -1), 0);
        resp.bitField = 1;
        new SettingsLoader(new RequestInfo()).execute();
        settle();
        Store.getInstance().cache.answers.remove("ai");
        assertEquals(0.25, EventPrefs.getDoublePref("nbp", 0), 0);
    }

    @Test public void eventListAndInstallMapPersistAndTrim() {
        EventList list = events();
        for (int i = 0; i < 32; i++) list.add(new AppEvent());
        // After 32 adds the persisted size is 32; one more add keeps it at 32 and puts the new
        // event at index 31.
        assertEquals(32, events().size());
        AppEvent last = new AppEvent();
        list.add(last);
        assertEquals(32, events().size());
        assertSame(last, list.get(31)); // only the oldest goes
        AppConfig c = new AppConfig();
        c.source = "s";
        // A value put through one InstallTrackingMap is read back by a new one, keyed by package
        // name.
        new InstallTrackingMap(AppConfig.instance.parser()).put("pkg.a", c);
        assertEquals("s", ((AppConfig) new InstallTrackingMap(AppConfig.instance.parser()).get("pkg.a")).source);
    }

    @Test public void sendDropsAnsweredEventsAndSchedules() throws Exception {
        EventReporter rep = new EventReporter();
        rep.events = events();
        ((EventList) rep.events).add(new AppEvent());
        Store.getInstance().cache.answers.put("ev", new ConfigResponse()); // an answer of another type fails
        new SendEventsTask(rep, 3600000, () -> { }).execute();
        settle();
        Store.getInstance().cache.answers.remove("ev");
        // The failed send keeps the event and schedules the retry at 450000 ms instead of the
        // hour.
        assertEquals(1, events().size());
        assertEquals(450000, js.getAllPendingJobs().get(0).getMinLatencyMillis()); // failure caps it
        boolean[] ran = {false};
        // Once the wrong-typed answer is removed, the send succeeds. The callback runs, the queue
        // empties and the single pending job carries the full 3600000 ms.
        new SendEventsTask(rep, 3600000, () -> ran[0] = true).execute();
        settle();
        assertTrue(ran[0]);
        assertEquals(0, events().size());
        assertEquals(1, js.getAllPendingJobs().size());
        assertEquals(3600000, js.getAllPendingJobs().get(0).getMinLatencyMillis());
    }

    @Test public void forcealmUsesAlarmAndNegativeCancels() {
        AppBrainPrefs.instance.eventPrefs.edit().putString("forcealm", "1").commit();
        // With forcealm at "1", a delay of 5000 schedules one alarm and no job; a negative delay
        // then cancels that alarm.
        SyncScheduler.scheduleNext(5000);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        assertEquals(0, js.getAllPendingJobs().size());
        SyncScheduler.scheduleNext(-1);
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());
    }
}

package ad.interstitial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import common.AppBrainPrefs;
import common.OneShotTask;
import java.util.List;
import java.util.concurrent.TimeUnit;
import messages.PrefEntry;
import messages.PrefsResponse;
import model.ConfigResponse;
import model.RequestInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 6 jobs 1 and 2: remote preferences and the settings fetch. */
@RunWith(RobolectricTestRunner.class)
public class EventPrefsTest {
    @Before public void init() { SdkCore.instance.initialize(RuntimeEnvironment.getApplication(), false); }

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

    @Test public void flushWritesDeletesAndReschedules() throws Exception {
        EventPrefs.incrementCounter("c");
        EventPrefs.incrementCounter("c");
        SharedPreferences install = AppBrainPrefs.instance.installPrefs;
        assertEquals(2, AppBrainPrefs.instance.defaultPrefs.getInt("c", 0));
        install.edit().putString("gone", "x").putString("kept", "x").commit();
        PrefsResponse r = new PrefsResponse();
        r.eventPrefs.add(entry("n", "1234", 0, false));
        r.eventPrefs.add(entry("ratio", "0.5", 0, false));
        r.eventPrefs.add(entry("sync_interval", "60000", 0, false));
        r.installPrefs.add(entry("gone", null, 4, true));
        r.installPrefs.add(entry("kept", "y", 0, true)); // delete without flag 4 writes
        r.settingsReloaded = true;
        ConfigHolder.sharedConfig.flush(r);
        assertEquals(1234, EventPrefs.getIntPref("n", 0));
        assertEquals(0.5, EventPrefs.getDoublePref("ratio", 0), 0);
        assertEquals(7, EventPrefs.getIntPref("ratio", 7));
        assertFalse(install.contains("gone"));
        assertEquals("y", install.getString("kept", null));
        long t = ConfigHolder.sharedConfig.remsetTime;
        assertTrue(t > 0);
        assertEquals(t, AppBrainPrefs.instance.defaultPrefs.getLong("remsetlut", 0));
        settle();
        JobScheduler js = (JobScheduler) RuntimeEnvironment.getApplication()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> jobs = js.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(60000, jobs.get(0).getMinLatencyMillis());
    }

    @Test public void clearNeedsItsFlagAndKeepsNewEntries() {
        SharedPreferences ev = AppBrainPrefs.instance.eventPrefs;
        ev.edit().putString("old", "1").commit();
        PrefsResponse noFlag = new PrefsResponse();
        noFlag.clearEventPrefs = true;
        ConfigHolder.sharedConfig.flush(noFlag);
        assertEquals(1, EventPrefs.getIntPref("old", 0));
        PrefsResponse clear = new PrefsResponse();
        clear.flags = 1;
        clear.clearEventPrefs = true;
        clear.eventPrefs.add(entry("new", "2", 0, false));
        ConfigHolder.sharedConfig.flush(clear);
        assertFalse(ev.contains("old"));
        assertEquals(2, EventPrefs.getIntPref("new", 0));
    }

    @Test public void settingsLoaderFlushesTheAnswer() throws Exception {
        ConfigResponse resp = new ConfigResponse();
        resp.config = new PrefsResponse();
        resp.config.eventPrefs.add(entry("nbp", "0.25", 0, false));
        Store.getInstance().cache.answers.put("ai", resp);
        new SettingsLoader(new RequestInfo()).execute();
        settle();
        assertEquals(-1, EventPrefs.getDoublePref("nbp", -1), 0); // bit 1 unset: ignored
        resp.bitField = 1;
        new SettingsLoader(new RequestInfo()).execute();
        settle();
        assertEquals(0.25, EventPrefs.getDoublePref("nbp", 0), 0);
        Store.getInstance().cache.answers.remove("ai");
    }
}

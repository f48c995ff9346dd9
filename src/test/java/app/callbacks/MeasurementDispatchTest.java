/*
 * Runs the measurement runtime's jobs, DispatchTask kinds 12 to 15, on the host's worker thread
 * and checks their effects on the service database, preferences, alarms, lifecycle tracker and
 * log. start creates a MeasurementService and runs kind 14 on it, so later jobs find it
 * initialized. Test rows are written straight into the database to set up each case, and phenotype
 * flags are switched through their shared preferences file.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import app.banner.BackgroundEvent;
import app.banner.LifecycleTracker;
import app.banner.MeasurementHost;
import app.banner.MeasurementService;

import com.google.android.gms.internal.measurement.ActivityLifecycleHook;
import com.google.android.gms.internal.measurement.PhenotypeFlag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** DispatchTask cases 12-15: the measurement runtime's jobs, run on its worker thread. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementDispatchTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Submits the job and blocks until it finishes, so its effects are visible when this returns
     * and any exception resurfaces through get.
     */
    private static void onWorker(MeasurementHost host, int id, Object target) throws Exception {
        host.worker.submit(new DispatchTask(id, target)).get();
    }

    private static MeasurementService start(Context ctx) throws Exception {
        MeasurementService s = new MeasurementService(new MeasurementHost(ctx));
        onWorker(s.host, 14, s);
        return s;
    }

    private static void insertTrigger(MeasurementService s, String uri, long millis) {
        ContentValues v = new ContentValues();
        v.put("trigger_uri", uri);
        v.put("timestamp_millis", millis);
        v.put("source", 0);
        s.database.writableDatabase().insert("trigger_uris", null, v);
    }

    /**
     * commit writes synchronously, so the flag is in place before the next job reads it.
     */
    private void setFlag(String name, boolean value) {
        ctx.getSharedPreferences(PhenotypeFlag.PREFS_NAME, 0).edit().putBoolean(name, value).commit();
    }

    @Test
    public void serviceStartThenUploadScheduledOnlyWithQueuedRows() throws Exception {
        MeasurementService s = start(ctx);
        assertTrue(s.initialized);
        assertEquals(5, s.registeredComponents);
        assertEquals(5, s.initializedComponents);
        assertTrue(s.servicePrefs.firstOpenTime.read() > 0);

        onWorker(s.host, 12, s.uploadController);
        // With an empty queue kind 12 schedules nothing.
        assertEquals(0, s.uploadCoordinator.scheduledAtElapsed);
        ContentValues q = new ContentValues();
        q.put("app_id", "app");
        q.put("bundle_end_timestamp", System.currentTimeMillis());
        q.put("data", new byte[] {1});
        s.database.writableDatabase().insert("queue", null, q);
        onWorker(s.host, 12, s.uploadController);
        // One queued row is enough for kind 12 to schedule an upload alarm.
        assertTrue(s.uploadCoordinator.scheduledAtElapsed > 0);
        assertNotNull(Shadows.shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void restartPurgesStaleTriggerUrisAndKeepsFirstOpenTime() throws Exception {
        MeasurementService s = start(ctx);
        long first = s.servicePrefs.firstOpenTime.read();
        long now = System.currentTimeMillis();
        // Two days old, so the restart deletes it while the current row stays.
        insertTrigger(s, "https://old", now - 2 * 86400000L);
        insertTrigger(s, "https://new", now);
        Thread.sleep(5);

        MeasurementService s2 = start(ctx);
        assertEquals(1, DatabaseUtils.queryNumEntries(s2.database.writableDatabase(), "trigger_uris"));
        // Starting again keeps the first open time written by the first start.
        assertEquals(first, s2.servicePrefs.firstOpenTime.read());
        assertTrue(s2.host.log.lines.toString(), s2.host.log.lines.contains("Deleted stale trigger uris. rowsDeleted: 1"));
    }

    @Test
    public void backgroundRecordsEngagementAndCancelOrderFollowsFlag() throws Exception {
        MeasurementHost host = new MeasurementHost(ctx);
        LifecycleTracker t = host.lifecycle;
        t.sessionTracker.engagementStart = 1000;
        // Engagement began at 1000 and the app goes to the background at 4000, so 3000 ms is
        // recorded.
        onWorker(host, 13, new BackgroundEvent(new ActivityLifecycleHook(t), 4000, 123456L));
        assertTrue(t.backgrounded);
        assertTrue(host.prefs.inBackground.read());
        assertEquals("[3000]", t.sessionTracker.recorded.toString());
        assertTrue(host.log.lines.contains("Application backgrounded at: timestamp_millis: 123456"));
        // Flag off (default): cancel, then record, which schedules the timer again.
        assertTrue(t.sessionTracker.timer.isScheduled());

        setFlag("measurement.engagement.record_before_cancel", true);
        onWorker(host, 13, new BackgroundEvent(new ActivityLifecycleHook(t), 5000, 1L));
        // With the flag on, recording comes first: 5000 minus the new start of 4000 gives 1000,
        // then the cancel leaves the timer off.
        assertEquals("[3000, 1000]", t.sessionTracker.recorded.toString());
        assertFalse(t.sessionTracker.timer.isScheduled());
    }

    @Test
    public void triggerRegistrationOnlyWhenEligible() throws Exception {
        MeasurementService s = start(ctx);
        MeasurementHost host = s.host;
        insertTrigger(s, "https://t", System.currentTimeMillis());
        onWorker(host, 15, host);
        // Registration finishes off the worker thread, so this polls up to 100 times 20 ms, two
        // seconds in all.
        for (int i = 0; i < 100 && host.triggerRegistrar.registered.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("[https://t]", host.triggerRegistrar.registered.toString());

        setFlag("measurement.triggers.registration_enabled", false);
        // With registration turned off, kind 15 logs that the app is not eligible.
        onWorker(host, 15, host);
        assertTrue(host.log.lines.contains("registerTrigger called but app not eligible"));
    }
}

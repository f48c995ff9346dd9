package ad.interstitial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Context;
import common.AppBrainPrefs;
import common.OneShotTask;
import java.util.concurrent.TimeUnit;
import messages.AppEvent;
import messages.EventResponse;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import proto.AbstractMessageParser;
import proto.AppConfig;
import reporting.EventReporter;

/** Issue 6 job 3: the persisted event queue, its upload and the next-run scheduling. */
@RunWith(RobolectricTestRunner.class)
public class EventQueueTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before public void init() { SdkCore.instance.initialize(app, false); }

    static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            OneShotTask.EXECUTOR.submit(() -> { }).get(5, TimeUnit.SECONDS);
            shadowOf(getMainLooper()).idle();
        }
    }

    static EventList events() { return new EventList(new AbstractMessageParser(AppEvent.class)); }

    @Test public void listAndMapPersistAndTrim() {
        EventList list = events();
        for (int i = 0; i < 32; i++) list.add(new AppEvent());
        assertEquals(32, events().size());
        list.add(new AppEvent());
        assertTrue(events().size() < 32);
        InstallTrackingMap map = new InstallTrackingMap(AppConfig.instance.parser());
        AppConfig c = new AppConfig();
        c.source = "s";
        map.put("pkg.a", c);
        assertEquals("s", ((AppConfig) new InstallTrackingMap(AppConfig.instance.parser()).get("pkg.a")).source);
    }

    @Test public void sendDropsAnsweredEventsAndSchedules() throws Exception {
        EventList list = events();
        list.add(new AppEvent());
        list.add(new AppEvent());
        EventReporter rep = new EventReporter();
        rep.events = list;
        Store.getInstance().cache.answers.remove("ev");
        boolean[] ran = {false};
        new SendEventsTask(rep, 3600000, () -> ran[0] = true).execute();
        settle();
        assertTrue(ran[0]);
        assertEquals(2, events().size());
        JobScheduler js = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(450000, js.getAllPendingJobs().get(0).getMinLatencyMillis()); // failure caps it
        Store.getInstance().cache.answers.put("ev", new EventResponse());
        new SendEventsTask(rep, 3600000, () -> { }).execute();
        settle();
        Store.getInstance().cache.answers.remove("ev");
        assertEquals(0, events().size());
        assertEquals(1, js.getAllPendingJobs().size());
        assertEquals(3600000, js.getAllPendingJobs().get(0).getMinLatencyMillis());
    }

    @Test public void forcealmUsesAlarmAndNegativeCancels() {
        AppBrainPrefs.instance.eventPrefs.edit().putString("forcealm", "1").commit();
        SyncScheduler.scheduleNext(5000);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        JobScheduler js = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        assertEquals(0, js.getAllPendingJobs().size());
        SyncScheduler.scheduleNext(-1);
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());
    }
}

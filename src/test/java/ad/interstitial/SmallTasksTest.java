package ad.interstitial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.appbrain.a.c_2;
import common.AppBrainPrefs;
import java.util.concurrent.TimeUnit;
import model.RequestInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 6 job 6: BackgroundTask, AdIdLoader, ActionTask and ActivityShowTask. */
@RunWith(RobolectricTestRunner.class)
public class SmallTasksTest {
    @Before public void init() { SdkCore.instance.initialize(RuntimeEnvironment.getApplication(), false); }

    @Test public void instanceIdAndAdvertisingId() throws Exception {
        new BackgroundTask("abc", 2).run();
        assertEquals("abc", AppBrainPrefs.instance.defaultPrefs.getString("prefixed_instance_id_key", null));
        AdIdLoader loader = AdIdLoader.getInstance();
        assertTrue(loader.ready.await(5, TimeUnit.SECONDS));
        assertNotNull(loader.info.id);
        assertFalse(loader.info.limitAdTracking);
    }

    @Test public void actionTaskFlagsRequestAndCallsBack() {
        int[] calls = {0, 0};
        c_2 check = new c_2("", new c_2.Callback() {
            public void b() { calls[0]++; }
            public void c() { calls[1]++; } });
        new ActionTask(check, 1).run();
        RequestInfo req = (RequestInfo) check.request.instance;
        assertTrue(req.flagged);
        assertEquals(16, req.bitField & 16);
        assertArrayEquals(new int[] {1, 0}, calls);
        new ActionTask(check, 2).run();
        assertArrayEquals(new int[] {1, 1}, calls);
    }

    @Test public void activityShowTaskAddsFullScreenOfferwall() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityShowTask(act, 0).run();
        shadowOf(getMainLooper()).idle();
        AppBrainFragment f = (AppBrainFragment) act.getFragmentManager().findFragmentByTag("AppBrainFragment");
        assertNotNull(f);
        assertTrue(f.offerwall.config.isFullScreen());
    }
}

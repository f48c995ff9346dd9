/*
 * Checks that DispatchTask case 24 copies the stored "pdn" preference into a Session's data and
 * refreshes its lastUsed time only after the value has grown stale, using Robolectric's
 * controllable clock.
 */
package app.callbacks;

import static org.junit.Assert.*;

import ad.interstitial.SdkCore;
import ad.interstitial.Session;
import android.os.SystemClock;
import common.AppBrainPrefs;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** DispatchTask case 24 re-sends the stored "pdn" value when changed or stale. */
@RunWith(RobolectricTestRunner.class)
public class StoredPdnDispatchTest {

    @Test public void resendsWhenChangedOrAfterEightMinutes() {
        SdkCore.instance.initialize(RuntimeEnvironment.getApplication(), false);
        Session session = new Session();
        AppBrainPrefs.instance.defaultPrefs.edit().putString("pdn", "localhost").commit();
        // The first run has no earlier send, so it always writes the value and stamps lastUsed.
        new DispatchTask(24, session).run();
        assertEquals("localhost", session.data);
        long sent = session.lastUsed;
        // At exactly eight minutes an unchanged value is not re-sent, so lastUsed keeps the first
        // stamp.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(8));
        new DispatchTask(24, session).run();
        assertEquals(sent, session.lastUsed);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        new DispatchTask(24, session).run();
        // One second later the limit is passed, and lastUsed takes the shadow clock's current
        // elapsedRealtime.
        assertEquals(SystemClock.elapsedRealtime(), session.lastUsed);
    }
}

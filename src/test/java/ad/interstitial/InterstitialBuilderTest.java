/*
 * Drives InterstitialBuilder through preload, show and close under Robolectric. Each test checks
 * the builder's numeric state and the events a MediationTest recorder writes into ev. The mediated
 * tests serve one ad per AdId through MediationTest and list that id under "medadids". The gate
 * test builds an AdSettings with AdFrequencyPolicy and checks the stored preload and offer times.
 * Back-off is read from the static readyDelay and preloadDelay, and main-looper time is advanced
 * so that retries fire.
 */
package ad.interstitial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.ui.AdConfig;
import ads.ui.AdId;
import ads.ui.AdEventListener;
import ads.ui.InitTask;
import android.app.Activity;
import android.content.SharedPreferences;
import app.banner.AdFrequencyPolicy;
import app.mediation.AdRegistry;
import app.mediation.InterstitialLoader;
import app.mediation.MediationTest;
import common.AppBrainPrefs;
import common.OneShotTask;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import proto.AdSettings;

/** Interstitial preload and show, back-off and the frequency gate. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialBuilderTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own activity and event
     * list.
     */
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> ev = new ArrayList<>();
    private final AdEventListener rec = MediationTest.recorder(ev);

    /** Runs the background executor's queue, then the main looper, a few rounds. */
    private static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            OneShotTask.EXECUTOR.submit(() -> { }).get(5, TimeUnit.SECONDS);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** A builder whose id is mediated ("medadids") with one ad of the network (2 loads, 7 has no adapter). */
    private InterstitialBuilder mediated(AdId id, int network) {
        MediationTest.serve(id, new float[] {1f}, network);
        AppBrainPrefs.instance.eventPrefs.edit().putString("medadids", "b1 " + id).commit();
        ConfigHolder.sharedConfig.remsetTime++;
        AdConfig cfg = new AdConfig();
        cfg.adHolder = id;
        return new InterstitialBuilder(new InterstitialOptions(cfg), null, rec, true);
    }

    @Test
    public void mediatedPreloadIsShownAndClosed() throws Exception {
        InterstitialBuilder b = mediated(new AdId(41, true), 2);
        b.preloadFor(a);
        InterstitialLoader l = b.preloadTask;
        // Preloading sets state 2 at once, and state 3 once the mediated load completes and
        // reports "loaded".
        assertEquals(2, b.state);
        settle();
        assertEquals(3, b.state);
        assertEquals(List.of("loaded"), ev);

        // show returns true for the loaded ad. After settle, the recorder holds shown and
        // closed:false, and state is back at 1.
        assertTrue(b.show(a, null, 0, null));
        settle();
        assertEquals(1, b.state);
        assertEquals(List.of("loaded", "shown", "closed:false"), ev);
        // The registry entry under the loader's key, captured before show, is marked shown.
        assertTrue(AdRegistry.getInstance().find(l.adKey).shown);
    }

    @Test
    public void failedMediationBacksOffThenRetries() throws Exception {
        AdId id = new AdId(42, true);
        InterstitialBuilder b = mediated(id, 7);
        b.preloadFor(a);
        settle();
        // Network 7 has no adapter, so the load fails with error 1. State falls back to 1, and in
        // that state show refuses.
        assertEquals(List.of("failed:1"), ev);
        assertEquals(1, b.state);
        assertFalse(b.show(a, null, 0, null));
        // A preload made during the back-off waits in state 4.
        b.preload();
        assertEquals(4, b.state);
        // ScheduledAdTask retries once the 2 s back-off is over; the second failure doubles it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals(List.of("failed:1", "failed:1"), ev);
        assertEquals(4000, InterstitialBuilder.readyDelay.getRemainingBackoff(id));
    }

    @Test
    public void frequencyGateLimitsPreloadsAndOffersAndOwnAdIsShown() throws Exception {
        new InitTask(a, 0).run();
        SharedPreferences prefs = AppBrainPrefs.instance.defaultPrefs;
        // Clearing both stored times lets the first preload and the first offer pass the gate.
        prefs.edit().remove("last_intload_time").remove("last_offer_time").commit();
        AppBrainPrefs.instance.eventPrefs.edit().putString("apppopup", "0").commit();
        AdSettings gate = AdFrequencyPolicy.buildAdConfig(30, "t_int", "t_ratio");
        // The 30 given to buildAdConfig is in seconds, so the gate's minimum interval is 30000 ms.
        assertEquals(30000, gate.minIntervalMillis);
        AdConfig cfg = new AdConfig();
        cfg.adHolder = new AdId(43, true);
        cfg.setPlatformName("tag");
        InterstitialBuilder b = new InterstitialBuilder(new InterstitialOptions(cfg), gate, rec, false);
        b.preloadFor(a);
        shadowOf(getMainLooper()).idle();
        assertEquals(3, b.state);
        // Not mediated: the offer is recorded and the library's own interstitial is shown.
        assertTrue(b.show(a, gate, 0, null));
        // Showing stores the preload time under last_intload_time and records an offer, so a
        // second offer at time 0 for the same gate is refused.
        assertEquals(b.lastPreloadTime, prefs.getLong("last_intload_time", -1));
        assertFalse(SyncScheduler.cache.tryRecordOffer(gate, 0));
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("loaded", "shown"), ev);
        // The library's own interstitial is an AppBrainFragment added under that tag with mode
        // "interstitial".
        AppBrainFragment own = (AppBrainFragment) a.getFragmentManager().findFragmentByTag("AppBrainFragment");
        assertEquals("interstitial", own.getArguments().getString("mode"));

        // The last preload was under 30 s ago: refused, with a back-off.
        InterstitialBuilder next = new InterstitialBuilder(new InterstitialOptions(cfg), gate, rec, false);
        next.preloadFor(a);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, next.state);
        assertEquals(List.of("loaded", "shown", "failed:1"), ev);
        // The refused preload starts a 2000 ms back-off on preloadDelay for this id.
        assertEquals(2000, InterstitialBuilder.preloadDelay.getRemainingBackoff(cfg.adHolder));

        // A stored time in the future (clock set back) is reset. After the back-off, a show without
        // preload preloads first and marks the ad.
        prefs.edit().putLong("last_intload_time", Long.MAX_VALUE).commit();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(next.show(a, null, 0, null));
        // State 6 and the "&not_preloaded" suffix on the tag mark a show that had to preload
        // first.
        assertEquals(6, next.state);
        assertEquals("tag&not_preloaded", next.currentAd.customAnalytics);
    }
}

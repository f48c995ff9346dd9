/*
 * Exercises mediated interstitial and banner loading against a canned MediationRequester, where
 * serve installs an AdResponse with one ad per network number plus weights. The tests run load
 * tasks, timeout tasks and the main looper by hand. They read outcomes from three places: the
 * event strings the recorder collects, the AdRegistry record for the ad key (status, error codes,
 * flags), and the loader's own fields. Each test uses its own AdId number.
 */
package app.mediation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.interstitial.ContentInfoBuilderApi31;
import ad.interstitial.InterstitialConfigBuilder;
import ad.interstitial.InterstitialOptions;
import ad.interstitial.InterstitialShowTask;
import ad.interstitial.SessionController;
import ads.ui.AdConfig;
import ads.ui.AdId;
import ads.ui.AdEventListener;
import ads.ui.AdSession;
import ads.ui.AdView;
import ads.ui.BannerController;
import android.app.Activity;
import common.OneShotTask;
import content.InputContentInfoHolder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import messages.Ad;
import messages.AdResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import tracking.ActivityTracker;
import x0.FloatList;

/** Mediated interstitial load and mediated banner. */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    /**
     * JUnit makes a new instance for each test, so the activity, the event list and the recorder
     * start fresh every time.
     */
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> ev = new ArrayList<>();
    private final AdEventListener rec = recorder(ev);

    /** A listener that writes what it hears into ev. */
    public static AdEventListener recorder(List<String> ev) {
        // Each callback appends a fixed string, with the flag or error code attached, so the order
        // of events can be compared as a list.
        return new AdEventListener() {
            public void onAdShown() { ev.add("shown"); }
            public void onAdClicked() { ev.add("clicked"); }
            public void onAdClosed(boolean clicked) { ev.add("closed:" + clicked); }
            public void onAdFailedToLoad(int error) { ev.add("failed:" + error); }
            public void onAdLoaded() { ev.add("loaded"); }
        };
    }

    /** Network 2 has the built-in adapter; 5 and 7 have none. */
    public static void serve(AdId id, float[] weights, int... networks) {
        // Each ad gets its network number and flags 1; the weights array goes into the response
        // unchanged.
        AdResponse r = new AdResponse();
        for (int n : networks) {
            Ad ad = new Ad();
            ad.network = n;
            ad.flags = 1;
            r.ads.add(ad);
        }
        r.weights = new FloatList(weights);
        // A fresh requester replaces the shared instance, so responses from earlier tests are
        // gone.
        MediationRequester.instance = new MediationRequester();
        MediationRequester.instance.responses.put(id, r);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static AdRecord record(String key) {
        return AdRegistry.getInstance().find(key);
    }

    private InterstitialLoader load(AdId id) {
        // The loader's ad key comes from the registry, and step 0 of InterstitialTask runs at
        // once; the work it posts waits for the looper.
        InterstitialLoader l = new InterstitialLoader(a, id, AdRegistry.getInstance().buildAdKey(id, 1), rec);
        new InterstitialTask(l, 0).run();
        return l;
    }

    private AdSession session(AdId id) {
        InterstitialConfigBuilder cb = new InterstitialConfigBuilder();
        cb.adId = id;
        AdSession s = new AdSession();
        // The session's owner wraps a BannerController around a new AdView, which controller
        // unwraps from the tracker's data field.
        s.owner = new ActivityTracker(2, new BannerController(new InputContentInfoHolder(new AdView(a)), cb));
        s.callback = new ContentInfoBuilderApi31(s);
        s.controller = new SessionController(s);
        return s;
    }

    private static BannerController controller(AdSession s) {
        return (BannerController) ((ActivityTracker) s.owner).data;
    }

    @Test
    public void interstitialPicksByWeightSkipsMissingAdapterAndLoads() {
        // Weight 0 makes the APPBRAIN ad come after the one without an adapter.
        AdId id = new AdId(31, true);
        // With networks 2 and 7, the adapterless ad records code 4, and then network 2 loads,
        // leaving the record at status 2.
        serve(id, new float[] {0f, 1f}, 2, 7);
        InterstitialLoader l = load(id);
        idle();
        assertEquals(List.of("loaded"), ev);
        assertEquals(2, record(l.adKey).status);
        assertEquals(List.of(4), record(l.adKey).errorCodes);
        // The loaded interstitial is the first entry in the loader's list.
        assertSame(((ArrayList<?>) l.interstitials.first).get(0), l.interstitials.second);
    }

    @Test
    public void interstitialFailsWithoutAdaptersAndEmptyAnswerTearsDown() {
        AdId id = new AdId(32, true);
        // Both networks lack an adapter: each records code 4, the record ends at status 4, the
        // listener hears failure 1 and the loader is destroyed.
        serve(id, new float[] {1f, 1f}, 5, 7);
        InterstitialLoader l = load(id);
        idle();
        assertEquals(List.of("failed:1"), ev);
        assertEquals(4, record(l.adKey).status);
        assertEquals(List.of(4, 4), record(l.adKey).errorCodes);
        assertTrue(l.destroyed);

        // No mediated ads: the loader goes and the listener is told loaded (the own ad is shown).
        InterstitialLoader empty = load(new AdId(33, true));
        idle();
        assertTrue(empty.destroyed);
        assertEquals(List.of("failed:1", "loaded"), ev);
    }

    @Test
    public void timedOutAdLoadsLateThenShowTimeoutClickAndClose() {
        AdId id = new AdId(34, true);
        serve(id, new float[] {1f}, 2);
        InterstitialLoader l = load(id);
        // Runs just one task, so the ad exists and is still LOADING when the timeout is triggered.
        shadowOf(getMainLooper()).runOneTask();
        MediatedInterstitial ad = (MediatedInterstitial) ((ArrayList<?>) l.interstitials.first).get(0);
        AdRecord r = record(l.adKey);
        assertEquals(InterstitialState.LOADING, ad.state);
        // Timeout step 0 moves the ad to LOADING_TIMEOUT, records code 3 and schedules the
        // loader's next load.
        new InterstitialTimeoutTask(ad, 0).run();
        assertEquals(InterstitialState.LOADING_TIMEOUT, ad.state);
        assertEquals(List.of(3), r.errorCodes);
        assertTrue(l.loadScheduled);
        // The late load is kept, and the ended wait (10 s) reports no failure.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(InterstitialState.LOADED, ad.state);
        assertEquals(List.of("loaded"), ev);

        // Showing through the loader opens the ad and marks the record shown.
        new InterstitialShowTask(a, false, new InterstitialOptions((AdConfig) null), rec, l, 0, null).run();
        assertEquals(InterstitialState.OPENING, ad.state);
        assertTrue(r.shown);
        // Timeout step 1 after opening records code 5; the click and the idle then give clicked
        // and closed:true and destroy the loader.
        new InterstitialTimeoutTask(ad, 1).run();
        ad.onClicked();
        idle();
        assertEquals(List.of("loaded", "clicked", "closed:true"), ev);
        assertEquals(List.of(3, 5), r.errorCodes);
        assertTrue(r.clicked && r.closed && l.destroyed);
    }

    @Test
    public void bannerSkipsMissingAdapterLoadsAndReloads() {
        AdId id = new AdId(35, false);
        // The same layout as the interstitial case: the adapterless network 7 is recorded with
        // code 4, and network 2 fills the view.
        serve(id, new float[] {0f, 1f}, 2, 7);
        AdSession s = session(id);
        AdView view = controller(s).contentHolder.view;
        s.reload();
        idle();
        BannerLoader first = s.loader;
        assertEquals(1, view.getChildCount());
        assertNotNull(first.adapterHolder);
        assertEquals(2, record(first.adKey).status);
        assertEquals(List.of(4), record(first.adKey).errorCodes);

        // BannerTask step 1 destroys the current loader, and the session builds a replacement that
        // loads into the same view, which still holds one child.
        new BannerTask(first, 1).run();
        idle();
        assertTrue(first.destroyed);
        assertNotSame(first, s.loader);
        assertNotNull(s.loader.adapterHolder);
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void bannerCancelAllEndedWaitAndEmptyAnswer() throws Exception {
        AdId id = new AdId(36, false);
        serve(id, new float[] {1f}, 2);
        AdSession s = session(id);
        BannerLoader l = new BannerLoader(a, id, AdRegistry.getInstance().buildAdKey(id, 0), s.callback);
        // The loader is built by hand and fed the served response, so its first attempt is an
        // adapter slot in state 1.
        new ResultCallback(0, l).onResult(MediationRequester.instance.responses.get(id));
        AdapterSlot slot = (AdapterSlot) l.attempts.get(0);
        assertEquals(1, slot.state);
        // cancelAll moves the slot to state 4 and empties attempts and the adapter holder; a later
        // step 0 then sets the record's status to 4.
        l.cancelAll();
        idle();
        assertEquals(4, slot.state);
        assertTrue(l.attempts.isEmpty());
        assertNull(l.adapterHolder);
        new BannerTask(l, 0).run();
        assertEquals(4, record(l.adKey).status);

        // No mediated banner: the session is cleared and the house banner is requested.
        AdSession empty = session(new AdId(37, false));
        empty.reload();
        idle();
        assertNull(empty.loader);
        assertNotNull(controller(empty).configRequest);
        // Let the house banner's background step finish here, not during the next test.
        OneShotTask.EXECUTOR.submit(() -> { }).get();
    }
}

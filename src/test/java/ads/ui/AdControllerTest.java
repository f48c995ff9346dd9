/*
 * Checks the banner session layer: controller start-up and which ad ids it accepts, the per-key
 * back-off timer driven by the main looper's clock, session pause, resume and reload, and the
 * config tasks. A shared listener records every event as text and throws from onDismissed, so the
 * last test can show that a fault in one listener call does not stop the next. Tests idle the main
 * looper to run posted work before asserting.
 */
package ads.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.interstitial.ContentInfoBuilderApi31;
import ad.interstitial.InterstitialBuilder;
import ad.interstitial.InterstitialConfig;
import ad.interstitial.InterstitialConfigBuilder;
import ad.interstitial.SdkCore;
import ad.interstitial.SessionController;
import android.app.Activity;
import app.mediation.MediationTest;
import content.InputContentInfoHolder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import tracking.ActivityTracker;

/** Start, the back-off rule, and options and config of the banner session. */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();
    private final AdStateListener listener = new AdStateListener() {
        public void onDismissed() {
            heard.add("dismissed");
            // The throw lets the last test check that InterstitialConfig keeps going after a
            // listener fault.
            throw new IllegalStateException("listener fault");
        }

        public void onVisibilityChanged(boolean visible) {
            heard.add("visible:" + visible);
        }
    };

    @Test
    public void initPreloadsAndOnlyInterstitialIdsAreSet() {
        new InitTask(a, 0).run();
        AdConfig cfg = new AdConfig();
        cfg.adHolder = AdId.parse("i1");
        AdController c = new AdController(cfg);
        c.init(a);
        // Runs the work init posted, so initGate holds the builder before it is read.
        shadowOf(getMainLooper()).idle();
        InterstitialBuilder b = (InterstitialBuilder) c.initGate.get();
        assertSame(a, b.activity);
        assertEquals(3, b.state);

        // An id built with its flag false is ignored and the holder keeps "i1"; the parsed "i3"
        // replaces it.
        c.setInterstitialAd(new AdId(3, false));
        assertEquals(AdId.parse("i1"), cfg.adHolder);
        c.setInterstitialAd(AdId.parse("i3"));
        assertEquals(AdId.parse("i3"), cfg.adHolder);
    }

    @Test
    public void backOffDoublesFrom2sTo256sResetsAndExpires() {
        MultiTypeHolder h = new MultiTypeHolder(1);
        h.backOff("k");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // The first failure sets a 2000 ms window; 500 ms later 1500 ms remain.
        assertEquals(1500, h.getRemainingBackoff("k"));
        h.backOff("k");
        // Each further failure doubles the window from now: 4000 ms here.
        assertEquals(4000, h.getRemainingBackoff("k"));
        for (int i = 0; i < 8; i++) {
            h.backOff("k");
        }
        // Six more doublings reach 256000 ms and the last two calls stay there.
        assertEquals(256000, h.getRemainingBackoff("k"));
        h.resetBackOff("k");
        assertEquals(0, h.getRemainingBackoff("k"));

        // An entry 30 minutes past its end is dropped, so the next failure starts at 2 s again.
        h.backOff("k");
        h.backOff("k");
        // 1800001 ms is 30 minutes plus 1 ms past the end of the 4000 ms window.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000 + 1800001));
        h.backOff("k");
        assertEquals(2000, h.getRemainingBackoff("k"));
    }

    @Test
    public void sessionPauseResumeReleaseAndRefresh() {
        AdId id = new AdId(51, false);
        MediationTest.serve(id, new float[] {1f}, 2);
        InterstitialConfigBuilder cb = new InterstitialConfigBuilder();
        cb.adId = id;
        AdView view = new AdView(a);
        AdSession s = new AdSession();
        s.owner = new ActivityTracker(2, new BannerController(new InputContentInfoHolder(view), cb));
        s.callback = new ContentInfoBuilderApi31(s);
        s.controller = new SessionController(s);

        // Callback kind 0 hides the session and pauses its controller on pause, and undoes both on
        // resume.
        new Callback(0, s).onPause();
        assertFalse(s.visible);
        assertTrue(s.controller.paused);
        new Callback(0, s).onResume();
        assertTrue(s.visible);
        assertFalse(s.controller.paused);

        new ReloadTask(s, 1).run();
        // Idling lets the reload add its ad view before the child count is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, view.getChildCount());
        // Kind 0 removes the ad view and drops the loader.
        new ReloadTask(s, 0).run();
        assertEquals(0, view.getChildCount());
        assertNull(s.loader);

        // While the SDK is disabled nothing reloads and the listener hears "not visible".
        s.builder.adController = listener;
        SdkCore.instance.enabled = false;
        try {
            new ReloadTask(s, 1).run();
        } finally {
            // SdkCore is a shared singleton, so the flag is restored even if the reload throws.
            SdkCore.instance.enabled = true;
        }
        assertNull(s.loader);
        assertEquals(List.of("visible:false"), heard);
    }

    @Test
    public void configTasksClampValuesAndConfigShieldsListenerFaults() {
        AdSession s = new AdSession();
        new ConfigSetterTask(s, 3, 3).run();
        // Theme 3 is not kept and reads back as 0, while screen type 13 is stored as given.
        assertEquals(0, s.builder.theme);
        new ConfigSetterTask(s, 13, 2).run();
        assertEquals(13, s.builder.screenType);
        new ConfigTask(s, "abcdefghijklmnopqrstuvwxyz").run();
        // Custom analytics is cut to its first 20 characters, and this task also turns animation
        // on.
        assertEquals("abcdefghijklmnopqrst", s.builder.customAnalytics);
        assertTrue(s.builder.animated);
        new InstallationTask(s, true).run();
        assertTrue(s.enabled);

        s.builder.adController = listener;
        InterstitialConfig config = new InterstitialConfig(s.builder);
        config.hide();
        config.setPaused(true);
        // onDismissed threw, yet setPaused(true) still reached the listener, reported as
        // visible:true.
        assertEquals(List.of("dismissed", "visible:true"), heard);
        assertEquals("PRELOAD_SCHEDULED", AdEnumNames.stateName(4));
        assertEquals("MOPUB", AdEnumNames.networkName(7));
    }
}

/*
 * Robolectric tests for the alert web dialog, the alert and AppBrain fragments, and the
 * interstitial and offerwall screens. Before each test, init initialises SdkCore with the
 * application, builds a fresh Activity and sets up one AlertMessage (id 5, callback id 9). reset
 * clears the static AlertRegistry and StringTable state before and after every test, so no dialog,
 * provider or result carries over between tests. The helpers idle, client, attached and fragment
 * drain the main looper, get a dialog's PageLoadClient, and create a dialog or fragment in a known
 * state.
 */
package ad.interstitial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ads.ui.AdId;
import ads.ui.AdEventListener;
import ads.ui.DispatchTask;
import ads.ui.MultiTypeHolder;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import com.appbrain.AppBrainActivity;
import common.AppBrainPrefs;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import proto.AdRequest;
import proto.AlertMessage;

/** The alert dialog, and the interstitial and offerwall screens. */
@RunWith(RobolectricTestRunner.class)
public class AlertAndScreensTest {
    private Activity a;
    private final AlertMessage alert = new AlertMessage();
    private final AlertService service = new AlertService();

    @Before
    public void init() {
        // SdkCore must hold the application before the activity and any alert code run.
        SdkCore.instance.initialize(RuntimeEnvironment.getApplication(), false);
        a = Robolectric.buildActivity(Activity.class).setup().get();
        alert.id = 5;
        // The page clients compare finished URLs with this value, so a different URL counts as a
        // failed load.
        alert.url = "file:///android_asset/alert.html";
        alert.callbackId = 9;
    }

    /**
     * Running this both before and after each test also clears static state left for other test
     * classes.
     */
    @Before @After
    public void reset() {
        AlertRegistry.activeDialogs.clear();
        AlertRegistry.alertsByName.clear();
        AlertRegistry.lastResult = null;
        StringTable.pendingAlert = null;
    }

    /**
     * Close and cancel requests are posted to the main looper, so their effects show only after it
     * is drained.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static PageLoadClient client(AlertWebDialog d) {
        return (PageLoadClient) shadowOf(d.webView).getWebViewClient();
    }

    /**
     * Runs the idle handler once and checks that exactly one dialog is registered and that the
     * service is stored under "AppAlertService".
     */
    private AlertWebDialog attached() {
        new AlertIdleHandler(a, alert, service).queueIdle();
        assertSame(service, AlertRegistry.alertsByName.get("AppAlertService"));
        assertEquals(1, AlertRegistry.activeDialogs.size());
        return AlertRegistry.activeDialogs.iterator().next();
    }

    @Test
    public void alertDialogShowsFollowsLinksAndCloses() {
        AlertWebDialog d = attached();
        PageLoadClient c = client(d);
        // Before onPageFinished, links are not intercepted and no result is recorded.
        assertFalse("links wait for the page", c.shouldOverrideUrlLoading(d.webView, "https://x.y/"));
        assertNull(AlertRegistry.lastResult);
        c.onPageFinished(d.webView, alert.url);
        assertTrue(d.ready && d.isShowing());
        // A second handler run for the same activity must not add a second dialog.
        new AlertIdleHandler(a, alert, service).queueIdle();
        assertEquals("one dialog per activity", 1, AlertRegistry.activeDialogs.size());
        assertTrue(c.shouldOverrideUrlLoading(d.webView, "https://x.y/"));
        // 9 is the alert's callbackId from init, recorded once a link is followed.
        assertEquals(Integer.valueOf(9), AlertRegistry.lastResult);
        c.shouldOverrideUrlLoading(d.webView, "close://");
        idle();
        assertTrue(d.cancelled);
    }

    /**
     * Two failure paths: a finished URL that differs from alert.url, and an error received before
     * the right URL finishes; both leave the dialog not ready and unregistered.
     */
    @Test
    public void alertPageErrorsDropTheDialog() {
        AlertWebDialog d = attached();
        client(d).onPageFinished(d.webView, "");
        assertFalse(d.ready);
        assertTrue(AlertRegistry.activeDialogs.isEmpty());

        // The dialog is registered again so that the second path's removal can be observed.
        AlertRegistry.activeDialogs.add(d);
        client(d).onReceivedError(d.webView, -2, "x", alert.url);
        client(d).onPageFinished(d.webView, alert.url);
        assertTrue(d.closed);
        assertFalse(d.ready || d.isShowing());
        assertTrue(AlertRegistry.activeDialogs.isEmpty());
    }

    /**
     * Sets up a pending alert and a registered provider, passes both through the arguments, and
     * commits synchronously so the dialog exists on return.
     */
    private AlertDialogFragment fragment() {
        StringTable.pendingAlert = alert;
        AlertRegistry.alertsByName.put("AppAlertService", service);
        Bundle args = new Bundle();
        args.putByteArray("Alert", alert.toBytes());
        args.putString("AlertProviderName", "AppAlertService");
        AlertDialogFragment f = new AlertDialogFragment();
        f.setArguments(args);
        a.getFragmentManager().beginTransaction().add(f, "a").commitNow();
        idle();
        return f;
    }

    @Test
    public void alertFragmentParsesResumesAndReportsResult() {
        AlertDialogFragment f = fragment();
        assertEquals(5, f.alert.id);
        f.onPause();
        f.onResume();
        assertTrue(f.getDialog().isShowing());
        // Set to a non-null value so the test can check that cancelling clears it.
        AlertRegistry.lastResult = 5;
        f.getDialog().cancel();
        idle();
        assertNull(AlertRegistry.lastResult);
        // Cancelling records one dismissal in the default prefs.
        assertEquals(1, AppBrainPrefs.instance.defaultPrefs.getInt("alert_dismissed", 0));

        AlertDialogFragment g = fragment();
        AlertWebDialog d = (AlertWebDialog) g.getDialog();
        StringTable.pendingAlert = new AlertMessage(); // another alert is pending now
        g.onResume();
        assertTrue(d.dismissed);
    }

    /**
     * Two kind-7 dispatches of the same alert must add only one fragment, tagged with the alert id
     * 5. showAd must report shown and then closed. A kind-8 dispatch must start AppBrainActivity.
     */
    @Test
    public void dispatchAddsAlertFragmentOnceAndAppBrainFragment() {
        FragmentManager fm = a.getFragmentManager();
        StringTable.pendingAlert = alert;
        AlertRegistry.alertsByName.put(null, service); // case 7 passes no "AlertProviderName"
        new DispatchTask(alert, 7, a).run();
        new DispatchTask(alert, 7, a).run();
        idle();
        assertEquals(1, fm.getFragments().size());
        assertNotNull(fm.findFragmentByTag("appbrain.internal.AppAlertDialogManager5"));

        List<String> ev = new ArrayList<>();
        AdEventListener l = new AdEventListener() {
            public void onAdShown() { ev.add("shown"); }
            public void onAdClosed(boolean clicked) { ev.add("closed"); }
            public void onAdClicked() { }
            public void onAdFailedToLoad(int error) { }
            public void onAdLoaded() { }
        };
        FeatureFlags.showAd(a, false, new InterstitialOptions(new ads.ui.AdConfig()), l, null);
        idle();
        AppBrainFragment f = (AppBrainFragment) fm.findFragmentByTag("AppBrainFragment");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250)); // case 23 fades to the next text
        assertEquals(LocaleStrings.text(null, 1), f.interstitial.textView.getText().toString());
        f.dismiss();
        idle();
        assertEquals(List.of("shown", "closed"), ev);

        // The activity is finished first, and the kind-8 start is still recorded on its shadow.
        a.finish();
        new DispatchTask(new Bundle(), 8, a).run();
        assertEquals(AppBrainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A kind-22 dispatch sets the refresh interval from 5 to 86400000 ms (24 hours). The offerwall
     * URL carries a URL-safe Base64, Java-serialized AdRequest whose fields come from the extras.
     */
    @Test
    public void interstitialAndOfferwallScreens() throws Exception {
        AdRefresher.instance.scheduledInterval = 5;
        new app.callbacks.DispatchTask(22, AdRefresher.instance).run();
        assertEquals(86400000L, AdRefresher.instance.scheduledInterval);

        InterstitialScreen is = new InterstitialScreen(a);
        is.load();
        assertTrue(is.container.url.startsWith(OfferwallScreen.PAGE + "?data="));
        assertTrue(shadowOf(is.webView).getLastLoadedUrl().startsWith("file:///android_asset/appbrain/interstitial.html?inturl="));

        Bundle extras = new Bundle();
        extras.putSerializable("adid", new AdId(3, false));
        extras.putString("extra", "x=1");
        extras.putInt("bt", 7);
        OfferwallScreen ow = new OfferwallScreen(a, extras);
        String url = (String) new MultiTypeHolder(9, ow).buildUrl();
        String prefix = OfferwallScreen.PAGE + "?data=";
        assertTrue(url, url.startsWith(prefix));
        byte[] bytes = Base64.decode(url.substring(prefix.length()), Base64.URL_SAFE);
        AdRequest req = (AdRequest) new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
        ads.proto.ProtoMessage m = (ads.proto.ProtoMessage) req.message;
        assertEquals("ow", req.path);
        // "&full" is appended to the "extra" string "x=1".
        assertEquals("x=1&full", m.info);
        // AdId(3, false) is expected to appear as "b3".
        assertEquals("b3", m.adId);
        assertEquals(7, m.bt);

        ow.webState.onPageStarted(ow.webView, OfferwallScreen.PAGE, null);
        shadowOf(ow.webView).getWebChromeClient().onProgressChanged(ow.webView, 100);
        idle();
        // Progress reaching 100 alone does not hide the spinner; only onPageFinished for PAGE
        // does.
        assertEquals("still loading", View.VISIBLE, ow.progressView.getVisibility());
        ow.webState.onPageFinished(ow.webView, OfferwallScreen.PAGE);
        idle();
        assertEquals(View.GONE, ow.progressView.getVisibility());
    }
}

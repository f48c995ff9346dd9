/*
 * Exercises the house-ad views under Robolectric: the kinds built by AdViewBuilder, the layouts
 * from AdLayoutFactory and BannerAdapter, and banner sampling that fills an AdView with either a
 * native layout or a WebView. It also covers the PageLoadClient that drives an AdViewHolder's
 * spinner, its error view and the delayed reveal of the page. Setup initializes SdkCore and swaps
 * in a fresh ProviderCache. reset restores the static FeatureFlags and BannerCallback before and
 * after each test. Asynchronous work is drained with settle, which alternates between the
 * OneShotTask executor and the main looper.
 */
package ad.interstitial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ads.content.ComponentContainer;
import ads.ui.AdId;
import ads.ui.AdView;
import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.banner.BannerAdapter;
import cache.BannerCallback;
import common.AppBrainPrefs;
import common.OneShotTask;
import content.InputContentInfoHolder;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import messages.Ad;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import reporting.EventReporter;

/** Ad views, banner sampling and ad page loading. */
@RunWith(RobolectricTestRunner.class)
public class HouseAdViewsTest {
    private Activity a;

    @Before
    public void init() {
        SdkCore.instance.initialize(RuntimeEnvironment.getApplication(), false);
        AppBrainPrefs.instance.eventPrefs.edit().putString("nbp", "0").commit(); // no random network path
        a = Robolectric.buildActivity(Activity.class).setup().get();
        // A new ProviderCache per test keeps answers cached by one test, such as the "bn" banner
        // ad, out of the next.
        ProviderCache.instance = new ProviderCache();
    }

    /**
     * Running both before and after means the static flags start at their defaults and are not
     * left changed for other test classes in the same JVM.
     */
    @Before @After
    public void reset() {
        FeatureFlags.active = true;
        FeatureFlags.hideErrorView = false;
        BannerCallback.instance = null;
    }

    /**
     * Each round blocks up to 5 s on an empty task submitted to OneShotTask.EXECUTOR, then runs
     * the main-looper messages that are due. Three rounds let work that hops from the executor to
     * the main thread and back finish before the assertions.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            OneShotTask.EXECUTOR.submit(() -> { }).get(5, TimeUnit.SECONDS);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static void idleFor(long ms) {
        // Advances the paused main looper's clock by ms and runs only the messages that come due,
        // so a delay can be probed one millisecond either side of its end.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Screen type 3, type 1 and theme 2 are fixed, so only orientation, animation, id and tag vary
     * between tests.
     */
    private static InterstitialConfig config(int orientation, boolean animated, AdId id, String tag) {
        InterstitialConfigBuilder b = new InterstitialConfigBuilder();
        b.orientation = orientation; b.screenType = 3; b.type = 1; b.theme = 2;
        b.animated = animated; b.adId = id; b.customAnalytics = tag;
        return new InterstitialConfig(b);
    }

    @Test
    public void adViewsOfEachKindAndLayout() {
        ComponentContainer cc = new ComponentContainer();
        cc.clickListener = (View.OnClickListener) v -> { };
        AdContext ctx = new AdContext(640, 100, AdLayouts.THEMES[2], "x", cc);
        // Kinds 0 through 4: kind 2 builds an ImageView and every other kind builds a
        // LinearLayout.
        for (int k = 0; k <= 4; k++) {
            View v = new AdViewBuilder(k, true).createView(a, ctx);
            assertTrue("kind " + k, k == 2 ? v instanceof ImageView : v instanceof LinearLayout);
        }
        for (int o = 0; o < 3; o++) {
            EventReporter r = new AdLayoutFactory(a, config(o, false, null, null)).createAdView(800, 100);
            assertTrue(r.view instanceof RelativeLayout);
            // The expected name is o * 16 + 2179, so orientations 0, 1 and 2 give &bt=2179,
            // &bt=2195 and &bt=2211.
            assertEquals("&bt=" + (o * 16 + 3 + 128 + 2048), r.name);
        }
        WebView wv = new WebView(a);
        EventReporter r = new WebViewAdapter(wv, "n").createAdView(10, 10);
        // Pause and resume on the reporter reach the wrapped WebView, as its shadow shows.
        r.onPause();
        assertTrue(shadowOf(wv).wasOnPauseCalled());
        r.onResume();
        assertTrue(shadowOf(wv).wasOnResumeCalled());
    }

    @Test
    public void sizeCategoriesTrackingAndBannerStyle() {
        AdLayoutFactory f = new AdLayoutFactory(a, config(1, false, new AdId(3, false), "tag"));
        // Between 50 and 200 dp wide: the square layout, packed as orientation 7.
        assertEquals("&bt=" + (7 * 16 + 3 + 128 + 2048) + "&id=b3&tag=tag", f.createAdView(100, 100).name);
        // A height of 10 or a width of 0 yields no view, both from the layout factory and from the
        // WebView adapter.
        assertNull(f.createAdView(100, 10));
        assertNull(f.createAdView(0, 100));
        assertNull(new WebViewAdapter(new WebView(a), "n").createAdView(0, 10));

        AdTheme grey = new AdTheme(-1, 0xFF20A020, 0xFF40C040, 0xFF646464, 0xFF646464, -1);
        RelativeLayout root = new BannerAdapter(0).createLayout(a, new LayoutSpec("t", "s", grey, 640, 400, null));
        View inner = root.getChildAt(0);
        assertEquals(120, inner.getPaddingTop()); // (400 - 160) / 2 at scale 2
        // The background gradient runs from the theme's 0xFF646464 to the slightly darker
        // 0xFF5F5F5F.
        assertArrayEquals(new int[] {0xFF646464, 0xFF5F5F5F}, ((GradientDrawable) inner.getBackground()).getColors());
        root = new BannerAdapter(0).createLayout(a, new LayoutSpec("t", "s", grey, 640, 100, null));
        assertEquals(8, root.getChildAt(0).getPaddingTop()); // never below 4 units
        TextView tv = new TextView(a);
        DensityScale s = new DensityScale();
        s.scale = 2;
        BannerAdapter.styleView(tv, new LayoutSpec("t", "s", grey, 640, 100, null), s);
        // At scale 2, the expected text size of 24 px and minimum width of 192 px are 12 and 96
        // units.
        assertEquals(24f, tv.getTextSize(), 0.01f);
        assertEquals(192, tv.getMinWidth());
    }

    private AdView banner() {
        AdView view = new AdView(a);
        // Gives the AdView a 640 by 100 size, since createAdView returns null for a zero width.
        view.layout(0, 0, 640, 100);
        return view;
    }

    private static void sample(AdView view, InterstitialConfig cfg) throws Exception {
        // Runs a ConfigRequest that fills the view, then drains both threads so the new child is
        // in place before the caller asserts.
        new ConfigRequest(new InputContentInfoHolder(view), cfg).execute();
        settle();
    }

    @Test
    public void bannerSamplingLocalAndNetwork() throws Exception {
        AdView view = banner();
        // With nbp at "0" from init, sampling puts a native RelativeLayout into the view as its
        // only child.
        sample(view, config(0, false, null, null));
        assertEquals(1, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof RelativeLayout);

        // With nbp at "1" and an ad cached under "bn", the same view is refilled with a WebView
        // that loads the ad's serverParams as its URL.
        AppBrainPrefs.instance.eventPrefs.edit().putString("nbp", "1").commit();
        Ad ad = new Ad();
        ad.serverParams = "file:///android_asset/banner.html";
        ProviderCache.instance.cache.answers.put("bn", ad);
        sample(view, config(0, false, null, null));
        assertEquals(ad.serverParams, shadowOf((WebView) view.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void samplingRatesAndBannerCache() throws Exception {
        // With bmedsample at "0", the animated config leaves the view empty.
        AppBrainPrefs.instance.eventPrefs.edit().putString("bmedsample", "0").commit();
        AdView view = banner();
        sample(view, config(0, true, null, null));
        assertEquals(0, view.getChildCount());
        sample(view, config(0, false, null, null)); // only animated configs read "bmedsample"
        assertEquals(1, view.getChildCount());

        AppBrainPrefs.instance.eventPrefs.edit().putString("nbp", "1").commit();
        BannerCallback.instance = new BannerCallback(17);
        // A key built from a null id and a null tag matches these configs, which pass null for
        // both.
        CacheKey key = new CacheKey(null, null);
        String url = "file:///android_asset/cached.html";
        // This entry's time is already 1 ms past, so it counts as expired and sampling goes to the
        // network. With no answer cached there, the native layout is used.
        BannerCallback.instance.results.put(key, new CacheEntry(url, SystemClock.elapsedRealtime() - 1));
        sample(view, config(0, false, null, null));
        assertTrue("expired entry reloads; no page falls back", view.getChildAt(0) instanceof RelativeLayout);
        // An entry valid for another 60 s is used directly, and the WebView loads its cached URL.
        BannerCallback.instance.results.put(key, new CacheEntry(url, SystemClock.elapsedRealtime() + 60000));
        sample(view, config(0, false, null, null));
        assertEquals(url, shadowOf((WebView) view.getChildAt(0)).getLastLoadedUrl());
    }

    private AdViewHolder holder() {
        // commitNow attaches the host fragment to the activity before the holder is built.
        Fragment host = new Fragment();
        a.getFragmentManager().beginTransaction().add(host, "h").commitNow();
        View placeholder = new View(a);
        // The placeholder and the spinner start GONE so that any visibility change made by the
        // client shows up.
        placeholder.setVisibility(View.GONE);
        ProgressBar spinner = new ProgressBar(a);
        spinner.setVisibility(View.GONE);
        return new AdViewHolder(host, new WebView(a), spinner, new View(a), placeholder, 0);
    }

    private static PageLoadClient client(AdViewHolder h) {
        // The holder installs a PageLoadClient on its WebView, and the shadow hands it back so the
        // test can call its callbacks directly.
        return (PageLoadClient) shadowOf(h.webView).getWebViewClient();
    }

    @Test
    public void pageLoading() {
        AdViewHolder h = holder();
        PageLoadClient c = client(h);
        // Starting a page records its URL, shows the spinner and hides h.view.
        c.onPageStarted(h.webView, "https://a.b/c", null);
        assertEquals("https://a.b/c", h.url);
        assertEquals(View.VISIBLE, h.progress.getVisibility());
        assertEquals(View.GONE, h.view.getVisibility());
        c.onPageFinished(h.webView, "https://a.b/c");
        // After onPageFinished, the page is revealed only 10 s later. At 9999 ms it is still
        // hidden; one more millisecond shows the WebView and hides the spinner.
        idleFor(9999);
        assertFalse(h.shown);
        idleFor(1);
        assertTrue(h.shown);
        assertEquals(View.GONE, h.progress.getVisibility());
        assertEquals(View.VISIBLE, h.webView.getVisibility());
        // Error code -2 marks the holder failed and shows h.view again.
        c.onReceivedError(h.webView, -2, "x", "https://a.b/c");
        assertTrue(h.failed);
        assertEquals(View.VISIBLE, h.view.getVisibility());
    }

    @Test
    public void loadTimeoutLinksErrorsAndPlaceholder() {
        AdViewHolder h = holder();
        PageLoadClient c = client(h);
        c.onPageStarted(h.webView, "https://a.b/c", null);
        // Even without onPageFinished, the page is revealed 30 s after it started.
        idleFor(29999);
        assertFalse(h.shown);
        idleFor(1);
        assertTrue("unfinished page shown after 30 s", h.shown);

        AdViewHolder h2 = holder();
        // A market: URL is not loaded in the WebView. url stays null, the spinner stays hidden and
        // an activity is started with that URL as its data.
        client(h2).onPageStarted(h2.webView, "market://details?id=x", null);
        assertNull(h2.url);
        assertEquals(View.GONE, h2.progress.getVisibility());
        assertEquals("market://details?id=x", shadowOf(a).getNextStartedActivity().getDataString());

        // With hideErrorView set, the same error no longer marks the holder failed.
        FeatureFlags.hideErrorView = true;
        client(h2).onReceivedError(h2.webView, -2, "x", "https://a.b/c");
        assertFalse(h2.failed);

        // With FeatureFlags.active off, each DispatchTask variant is run directly and leaves its
        // holder's adView visible.
        FeatureFlags.active = false;
        new ads.ui.DispatchTask(h2, 2, "https://a.b/c").run();
        assertEquals(View.VISIBLE, h2.adView.getVisibility());
        assertEquals("placeholder blocks showAd", View.VISIBLE, h2.view.getVisibility());
        new app.callbacks.DispatchTask(99, h).run();
        assertEquals(View.VISIBLE, h.adView.getVisibility());

        // The JsResult callback does nothing, so confirmation is read back through getResult.
        JsResult result = new JsResult(r -> { });
        assertTrue(new ConsoleChromeClient().onJsAlert(h.webView, "u", "m", result));
        assertTrue("alerts are confirmed at once", result.getResult());
    }
}

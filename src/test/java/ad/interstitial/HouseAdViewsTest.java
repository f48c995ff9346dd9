package ad.interstitial;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ad.interstitial.*;
import ads.content.ComponentContainer;
import ads.ui.AdView;
import ads.ui.MultiTypeHolder;
import common.*;
import content.InputContentInfoHolder;
import messages.Ad;
import proto.AlertMessage;
import reporting.EventReporter;

@RunWith(RobolectricTestRunner.class)
public class HouseAdViewsTest {
    Application app;
    Activity activity;

    @Before public void init() {
        app = RuntimeEnvironment.getApplication();
        SdkCore.instance.initialize(app, false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void flush() throws Exception {
        for (int i = 0; i < 3; i++) {
            OneShotTask.EXECUTOR.submit(() -> {}).get(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test public void adViews() {
        ComponentContainer cc = new ComponentContainer(); cc.title = "T"; cc.imageUrl = null; cc.clickListener = (View.OnClickListener) v -> {};
        AdContext ctx = new AdContext(640, 100, AdLayouts.THEMES[2], "x", cc);
        for (int k = 0; k <= 4; k++) {
            View v = new AdViewBuilder(k, true).createView(activity, ctx);
            assertNotNull(v);
        }
        InterstitialConfigBuilder b = new InterstitialConfigBuilder();
        for (int o = 0; o < 3; o++) {
            b.orientation = o; b.screenType = 3; b.type = 1; b.theme = 2;
            EventReporter r = new AdLayoutFactory(activity, new InterstitialConfig(b)).createAdView(800, 100);
            assertNotNull(r); assertTrue(r.view instanceof RelativeLayout); assertTrue(r.name.contains("bt="));
        }
        assertNotNull(new AdLayoutFactory(activity, new InterstitialConfig(b)).createAdView(100, 100));
        assertNull(new AdLayoutFactory(activity, new InterstitialConfig(b)).createAdView(0, 100));
        WebView wv = new WebView(activity);
        WebViewAdapter wa = new WebViewAdapter(wv, "n");
        EventReporter r = wa.createAdView(10, 10);
        r.onPause(); assertTrue(shadowOf(wv).wasOnPauseCalled());
        r.onResume(); assertTrue(shadowOf(wv).wasOnResumeCalled());
    }

    @Test public void bannerSampling() throws Exception {
        AdView view = new AdView(activity);
        view.layout(0, 0, 640, 100);
        InputContentInfoHolder holder = new InputContentInfoHolder(view);
        ConfigRequest req = new ConfigRequest(holder, new InterstitialConfig(new InterstitialConfigBuilder()));
        req.execute();
        flush();
        assertEquals(1, view.getChildCount());
        // network path
        AppBrainPrefs.instance.eventPrefs.edit().putString("nbp", "1").commit();
        ProviderCache.instance = new ProviderCache();
        Ad ad = new Ad(); ad.serverParams = "file:///android_asset/banner.html";
        ProviderCache.instance.cache.answers.put("bn", ad);
        cache.BannerCallback.instance = null;
        new ConfigRequest(holder, new InterstitialConfig(new InterstitialConfigBuilder())).execute();
        flush();
        assertTrue(view.getChildAt(0) instanceof WebView);
    }

    @Test public void pageLoading() {
        Fragment host = new Fragment();
        activity.getFragmentManager().beginTransaction().add(host, "h").commitNow();
        WebView wv = new WebView(activity); ProgressBar pb = new ProgressBar(activity); View err = new View(activity); View ph = new View(activity);
        ph.setVisibility(View.GONE);
        AdViewHolder h = new AdViewHolder(host, wv, pb, err, ph, 0);
        PageLoadClient c = (PageLoadClient) shadowOf(wv).getWebViewClient();
        c.onPageStarted(wv, "https://a.b/c", null);
        assertEquals("https://a.b/c", h.url);
        assertEquals(View.VISIBLE, pb.getVisibility()); assertEquals(View.GONE, err.getVisibility());
        c.onPageFinished(wv, "https://a.b/c");
        ShadowLooper.idleMainLooper(10001, TimeUnit.MILLISECONDS);
        assertTrue(h.shown); assertEquals(View.GONE, pb.getVisibility()); assertEquals(View.VISIBLE, wv.getVisibility());
        c.onReceivedError(wv, -2, "x", "https://a.b/c");
        assertTrue(h.failed); assertEquals(View.VISIBLE, err.getVisibility());
        FeatureFlags.active = false;
        new app.callbacks.DispatchTask(99, h).run();
        assertEquals(View.VISIBLE, ph.getVisibility());
        FeatureFlags.active = true;
        assertTrue(new ConsoleChromeClient().onConsoleMessage(new android.webkit.ConsoleMessage("m", "s", 1, android.webkit.ConsoleMessage.MessageLevel.LOG)));
    }

    @Test public void alertDialog() {
        AlertMessage alert = new AlertMessage(); alert.id = 5; alert.url = "file:///android_asset/alert.html"; alert.callbackId = 9;
        AlertService service = new AlertService();
        new AlertIdleHandler(activity, alert, service).queueIdle();
        assertSame(service, AlertRegistry.alertsByName.get("AppAlertService"));
        AlertDialog2 d = AlertRegistry.activeDialogs.iterator().next();
        PageLoadClient c = (PageLoadClient) shadowOf(d.webView).getWebViewClient();
        c.onPageFinished(d.webView, alert.url);
        assertTrue(d.ready); assertTrue(d.isShowing());
        assertTrue(c.shouldOverrideUrlLoading(d.webView, "https://x.y/"));
        assertEquals(Integer.valueOf(9), AlertRegistry.lastResult);
        c.shouldOverrideUrlLoading(d.webView, "close://"); shadowOf(Looper.getMainLooper()).idle();
        assertTrue(d.cancelled);
        // fragment
        StringTable.pendingAlert = alert;
        Bundle args = new Bundle(); args.putByteArray("Alert", alert.toBytes()); args.putString("AlertProviderName", "AppAlertService");
        AlertDialogFragment2 f = new AlertDialogFragment2(); f.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(f, "a").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(f.getDialog()); assertEquals(5, f.alert.id);
        f.onPause();
        f.onResume();
        assertTrue(f.getDialog().isShowing());
        // case 7 and 8
        AlertRegistry.alertsByName.put(null, service);
        new ads.ui.DispatchTask(alert, 7, activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("appbrain.internal.AppAlertDialogManager5"));
        new ads.ui.DispatchTask(new Bundle(), 8, activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("AppBrainFragment"));
    }

    @Test public void screens() {
        AdRefresher.instance.scheduledInterval = 5;
        new app.callbacks.DispatchTask(22, AdRefresher.instance).run();
        assertEquals(86400000L, AdRefresher.instance.scheduledInterval);
        InterstitialScreen is = new InterstitialScreen(activity);
        is.load();
        assertTrue(is.container.pageUrl.startsWith("file:///android_asset/appbrain/interstitial.html?inturl="));
        assertEquals(is.container.pageUrl, shadowOf(is.webView).getLastLoadedUrl());
        String before = is.textView.getText().toString();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        OfferwallScreen ow = new OfferwallScreen(activity, new Bundle());
        String url = (String) new MultiTypeHolder(9, ow).buildUrl();
        assertTrue(url.startsWith(OfferwallScreen.PAGE + "?data="));
        ow.webState.onPageFinished(ow.webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ow.progressView.getVisibility());
    }

    @Test public void ownInterstitial() {
        int[] ev = {0, 0};
        ads.ui.AdListener2 l = new ads.ui.AdListener2() {
            public void onAdShown() { ev[0]++; } public void onAdClicked() {}
            public void onAdClosed(boolean c) { ev[1]++; }
            public void onAdFailedToLoad(int e) {} public void onAdLoaded() {} };
        FeatureFlags.showAd(activity, false, new InterstitialOptions(new ads.ui.AdConfig()), l, null);
        shadowOf(Looper.getMainLooper()).idle();
        AppBrainFragment f = (AppBrainFragment) activity.getFragmentManager().findFragmentByTag("AppBrainFragment");
        assertNotNull(f.interstitial); assertEquals(1, ev[0]);
        f.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ev[1]);
    }
}

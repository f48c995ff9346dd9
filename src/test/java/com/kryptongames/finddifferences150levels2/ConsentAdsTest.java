package com.kryptongames.finddifferences150levels2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import app.callbacks.ButtonClickListener;
import app.callbacks.InterstitialLoadCallback;
import app.callbacks.PopupMenuClickListener;
import app.callbacks.RewardedLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import messaging.ConsentComponents;
import messaging.ConsentFormLoader;
import messaging.ConsentInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Consent, ads and the rewarded "show the differences", each from SplashScreen. */
@RunWith(RobolectricTestRunner.class)
public class ConsentAdsTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start() throws InterruptedException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.splashThread.join();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(main);
        return main;
    }

    // Runs the posted work and waits for the ads' init thread so that it posts nothing into a later test.
    private static void settle(MainActivity main) throws InterruptedException {
        idle();
        if (main.adsInitThread != null) {
            main.adsInitThread.join();
            idle();
        }
    }

    // The item as the action bar's menu shows it, rebuilt only when the activity asks for it.
    private static boolean privacyItemShown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the rebuild runs on the next frame
        return shadowOf(main).getOptionsMenu().findItem(R.id.action_sett).isVisible();
    }

    // In the consent region: the form is shown and dismissed, which records consent,
    // starts the ads and offers the privacy options. As on a device, the answer comes after the
    // menu was first built (here: offline at start, asked again once online), so the item shows
    // only because the dismissal rebuilds the menu.
    @Test
    @Config(qualifiers = "de-rDE")
    public void consentFormAtStartStartsAds() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = start();
        assertFalse(privacyItemShown(main));
        shadowOf(cm).setActiveNetworkInfo(online);
        main.consentManager.gatherConsent(main);
        settle(main);
        ConsentInfo info = main.consentManager.consentInformation;
        assertSame(main.connector.client, info);
        assertTrue(info.hasStoredConsent());
        assertTrue(info.canRequestAds());
        assertTrue(main.adsStarted);
        assertEquals(ConsentInfo.PRIVACY_OPTIONS_REQUIRED, info.getPrivacyOptionsStatus());
        assertTrue(privacyItemShown(main));
    }

    // Outside the region: no form, ads start, no privacy item; its click (code 2) shows nothing.
    @Test
    public void noFormNeededOutsideRegion() throws Exception {
        MainActivity main = start();
        ConsentInfo info = main.connector.client;
        assertFalse(info.hasStoredConsent());
        assertTrue(info.canRequestAds());
        assertTrue(main.adsStarted);
        assertEquals(ConsentInfo.PRIVACY_OPTIONS_NOT_REQUIRED, info.getPrivacyOptionsStatus());
        assertFalse(privacyItemShown(main));
        ConsentFormLoader loader = (ConsentFormLoader) ConsentComponents.from(main).formProvider.get();
        assertTrue(new PopupMenuClickListener(main).onMenuItemClick(new RoboMenuItem(R.id.action_sett)));
        idle();
        assertNull(loader.loadedForm.get());
        assertFalse(info.hasStoredConsent());
    }

    // Form path: the item shows the loaded form (taken out of the loader); the loader's
    // next step loads it again. A click while it loads (code 3) shows nothing.
    @Test
    @Config(qualifiers = "de-rDE")
    public void privacySettingsShowLoadedForm() throws Exception {
        MainActivity main = start();
        ConsentFormLoader loader = (ConsentFormLoader) ConsentComponents.from(main).formProvider.get();
        assertNotNull(loader.loadedForm.get());
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_sett));
        assertNull(loader.loadedForm.get());
        assertTrue(new PopupMenuClickListener(main).onMenuItemClick(new RoboMenuItem(R.id.action_sett)));
        assertNull(loader.loadedForm.get());
        idle();
        assertNotNull(loader.loadedForm.get());
        assertTrue(main.connector.client.canRequestAds());
    }

    // Offline start (code 1): no ads; a click queues one retry, a second click while it
    // runs only logs; once the network is back a retry brings the consent answer.
    @Test
    public void privacySettingsRetryUpdateOnce() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = start();
        ConsentInfo info = main.connector.client;
        assertFalse(info.canRequestAds());
        assertFalse(main.adsStarted);
        assertNull(main.interstitialAd);
        PopupMenuClickListener listener = new PopupMenuClickListener(main);
        RoboMenuItem item = new RoboMenuItem(R.id.action_sett);
        ShadowLog.clear();
        assertTrue(listener.onMenuItemClick(item));
        assertTrue(info.retryRequestIsInProgress());
        assertTrue(listener.onMenuItemClick(item));
        assertEquals(1, ShadowLog.getLogsForTag("UserMessagingPlatform").size());
        idle();
        assertFalse(info.retryRequestIsInProgress());
        assertFalse(info.canRequestAds());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(listener.onMenuItemClick(item));
        idle();
        assertFalse(info.retryRequestIsInProgress());
        assertTrue(info.canRequestAds());
    }

    // The init thread hands loadAds to the UI thread: banner, interstitial and rewarded ad
    // load. A failed load leaves the ad null and its flag false.
    @Test
    public void adsStartLoadsAllThreeAds() throws Exception {
        MainActivity main = start();
        assertNotNull(main.adView);
        assertSame(main.rootLayout, main.adView.getParent());
        assertEquals(1, main.adView.getChildCount());
        assertNotNull(main.interstitialAd);
        assertNotNull(main.rewardedAd);
        assertFalse(main.interstitialLoading);
        assertFalse(main.rewardedAdLoading);

        main.interstitialAd = null;
        main.interstitialLoading = true;
        InterstitialAd.load(main, "", new AdRequest.Builder().build(), new InterstitialLoadCallback(main));
        idle();
        assertNull(main.interstitialAd);
        assertFalse(main.interstitialLoading);
    }

    // The level's end shows the interstitial; its dismissal clears it, the next level loads
    // a new one, and a failed show clears it too.
    @Test
    public void interstitialAtLevelEnd() throws Exception {
        MainActivity main = start();
        main.openLevel(1);
        InterstitialAd first = main.interstitialAd;
        assertNotNull(first);
        main.revealDifferences();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(1, main.screenMode);
        idle();
        assertNull(main.interstitialAd);

        new ButtonClickListener(main, 10).onClick(null);
        idle();
        assertEquals(2, main.currentLevel);
        assertNotNull(main.interstitialAd);
        assertNotSame(first, main.interstitialAd);

        main.interstitialAd = first;
        main.showInterstitial();
        assertNull(main.interstitialAd);
    }

    // With a video loaded, 1007 offers it without progress. After a failed load the lamp
    // (1005) reloads and turns the progress; Watch (action 9) does nothing until the video is
    // there, then hides the progress and the reward reveals the differences. Dismissal loads a new
    // video, while a failed show (a video shown once) drops it.
    @Test
    public void rewardedVideoShowsTheDifferences() throws Exception {
        MainActivity main = start();
        main.openLevel(1);
        main.levelScreen.findViewById(1007).performClick();
        assertNotNull(main.popup);
        assertFalse(main.progressVisible);
        new ButtonClickListener(main, 5).onClick(null);
        main.rewardedAd = null;
        main.rewardedAdLoading = true;
        RewardedAd.load(main, "", new AdRequest.Builder().build(), new RewardedLoadCallback(main));
        idle();
        assertNull(main.rewardedAd);
        assertFalse(main.rewardedAdLoading);

        main.levelScreen.findViewById(1005).performClick();
        View progress = main.progressView;
        View popup = main.popup;
        assertTrue(main.progressVisible);
        assertEquals(View.VISIBLE, progress.getVisibility());
        new ButtonClickListener(main, 9).onClick(null);
        assertSame(popup, main.popup);
        assertEquals("0/10", main.counterView.getText().toString());

        idle();
        RewardedAd shown = main.rewardedAd;
        assertNotNull(shown);
        new ButtonClickListener(main, 9).onClick(null);
        assertFalse(main.progressVisible);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals("10/10", main.counterView.getText().toString());
        assertNull(main.popup);
        idle();
        assertNotNull(main.rewardedAd);
        assertNotSame(shown, main.rewardedAd);

        main.rewardedAd = shown;
        new ButtonClickListener(main, 9).onClick(null);
        assertNull(main.rewardedAd);
        assertFalse(main.rewardedAdLoading);
    }
}

/*
 * Drives the waterfall for one mediated interstitial. Responses queued in pendingAds are consumed
 * by loadNext, which builds an adapter per ad, wraps it in a MediatedInterstitial held in
 * interstitials, and requests it; the MediatedInterstitial callbacks and InterstitialTimeoutTask
 * call loadNext again on failure or timeout. The interstitials slot keeps the list of attempts in
 * first, the loaded one in second and a shown flag. Teardown goes through scheduleDestroy, which
 * runs InterstitialTask kind 1 on the main thread and unregisters the lifecycle callback added in
 * the constructor.
 */
package app.mediation;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.EnumOrdinals;

import com.appbrain.mediation.AppBrainAppBrainInterstitialAdapter;
import com.appbrain.mediation.AppBrainInterstitialAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import ads.client.ReflectionUtil;
import ads.ui.AdEnumNames;
import ads.ui.AdId;
import ads.ui.AdEventListener;
import ads.ui.Callback;
import ads.ui.MultiTypeHolder;

import ad.interstitial.ConfigHolder;
import ad.interstitial.EventPrefs;

import adapters.AdapterHolder;

import tracking.ActivityTracker;

import common.ActivityUtil;
import common.Logger;

import messages.Ad;

import slots.AdSlot;

public final class InterstitialLoader {
    public static final int NO_FLAGS = 0;
    public final Activity activity;
    public final String adKey;
    public final AdId adUnit;
    public final Callback lifecycleCallback;
    public boolean destroyed;
    public boolean loadScheduled;
    public final MultiTypeHolder pendingAds;
    public boolean useDefaultUrl;
    public final AdEventListener listener;
    public final AdSlot interstitials;

    public InterstitialLoader(Activity activity, AdId adUnitId, String registryKey, AdEventListener listener) {
        this.pendingAds = new MultiTypeHolder(5);
        this.interstitials = new AdSlot(5);
        this.useDefaultUrl = true;
        this.activity = activity;
        this.adUnit = adUnitId;
        this.adKey = registryKey;
        this.listener = listener;
        // Registered with ActivityTracker for this activity and kept in a field so
        // InterstitialTask kind 1 can remove it again.
        Callback callback = new Callback(1, this);
        ActivityTracker.register(activity, callback);
        this.lifecycleCallback = callback;
    }

    /**
     * Called after a response arrives, after a failure or after a load timeout. It starts one
     * request per call and loops only to skip ads that have no adapter.
     */
    public static void loadNext(InterstitialLoader loader) {
        InterstitialState loading;
        Ad ad;
        AdSlot slot;
        AdapterHolder pendingAd;
        while (true) {
            // Once the slot is flagged as shown, no further attempts start.
            if (loader.interstitials.flag) return;
            // Nothing to do while an interstitial is loading or already loaded.
            Iterator it = ((ArrayList) loader.interstitials.first).iterator();
            while (true) {
                boolean hasNext = it.hasNext();
                loading = InterstitialState.LOADING;
                if (!hasNext) break;
                InterstitialState state = ((MediatedInterstitial) it.next()).state;
                if (state == loading || state == InterstitialState.LOADED) return;
            }
            // An attempt in LOADING_TIMEOUT does not block this poll, so the next ad is tried
            // alongside it.
            ad = loader.pendingAds.poll();
            slot = loader.interstitials;
            boolean adapterAllowed = true;
            // Queue empty: while some attempt is in LOADING_TIMEOUT, post one InterstitialTask
            // kind 2 after pref medinwati (default 10000 ms) to decide later; loadScheduled
            // prevents a second post.
            if (ad == null) {
                Iterator entries = ((ArrayList) slot.first).iterator();
                while (entries.hasNext()) {
                    if (((MediatedInterstitial) entries.next()).state == InterstitialState.LOADING_TIMEOUT) {
                        if (!loader.loadScheduled) {
                            loader.loadScheduled = true;
                            EventPrefs prefs = ConfigHolder.sharedConfig;
                            long waitMillis = EventPrefs.getLongPref("medinwati", 10000L);
                            ActivityUtil.postDelayed(new InterstitialTask(loader, 2), waitMillis);
                        }
                        return;
                    }
                }
                // Nothing left to wait for: set status 4, tear the loader down and report failure
                // code 1 to the listener.
                AdRegistry registry = AdRegistry.getInstance();
                synchronized (registry) {
                    AdRecord record = registry.find(loader.adKey);
                    if (record != null) {
                        record.status = 4;
                        registry.save(record);
                    }
                }
                loader.scheduleDestroy();
                loader.listener.onAdFailedToLoad(1);
                return;
            }
            if ((ad.flags & 1) != 1) adapterAllowed = false;
            pendingAd = null;
            if (adapterAllowed) {
                int mediationType = ad.getNetwork();
                AppBrainInterstitialAdapter adapter = null;
                // Same lookup as the banner path plus Chartboost: 1 built-in, 2 AdMob, 3 Facebook,
                // 4 Chartboost, 5 InMobi, 6 MoPub; other cases give no adapter.
                int index = MediationTypeMap.networkCases[EnumOrdinals.ordinal(mediationType)];
                if (index != 1) {
                    String fqn = null;
                    if (index != 2) {
                        fqn = "com.appbrain.facebook.FacebookAppBrainInterstitialAdapter";
                        if (index != 3) {
                            fqn = "com.appbrain.chartboost.ChartboostAppBrainInterstitialAdapter";
                            if (index != 4) {
                                fqn = "com.appbrain.inmobi.InMobiAppBrainInterstitialAdapter";
                                if (index != 5) {
                                    fqn = "com.appbrain.mopub.MoPubAppBrainInterstitialAdapter";
                                    if (index != 6) {
                                        fqn = null;
                                    }
                                }
                            }
                        }
                    } else {
                        fqn = "com.appbrain.mediation.AdMobAppBrainInterstitialAdapter";
                    }
                    if (fqn != null) {
                        adapter = (AppBrainInterstitialAdapter) ReflectionUtil.newInstance(fqn);
                    }
                } else {
                    adapter = new AppBrainAppBrainInterstitialAdapter();
                }
                if (adapter != null) {
                    pendingAd = new AdapterHolder(adapter, mediationType, 3);
                }
            }
            // Without an adapter the error is recorded and the loop polls the next ad without any
            // failure callback.
            if (pendingAd != null) break;
            AdRegistry registry = AdRegistry.getInstance();
            AdErrorType errorType = AdErrorType.ADAPTER_NOT_FOUND;
            registry.recordError(loader.adKey, ad.requestInfo, errorType);
        }
        // This AdSlot carries the ad in first, the loader in second and later the clicked flag;
        // the MediatedInterstitial reports through it.
        AdSlot slotCallback = new AdSlot(loader, ad);
        Activity activity = loader.activity;
        MediatedInterstitial interstitialAd = new MediatedInterstitial(activity, pendingAd, ad, slotCallback);
        if (slot.flag) {
            Logger.warn("Interstitial already shown");
        } else {
            ((ArrayList) slot.first).add(interstitialAd);
        }
        // A new instance has no state yet, so this continues into the request.
        if (interstitialAd.state != null) return;
        interstitialAd.state = loading;
        Log.println(Log.DEBUG, "AppBrain", "Requesting mediated interstitial from " + AdEnumNames.networkName(ad.getNetwork()));
        String serverParams = ad.serverParams;
        // After a NO_FILL failure useDefaultUrl is false, and ads with flag bit 8 then use
        // altServerParams.
        if (!loader.useDefaultUrl) {
            if ((ad.flags & 8) == 8) serverParams = ad.altServerParams;
        }
        // A throwing adapter goes through onFailed, which destroys the attempt and calls loadNext
        // for the next ad.
        try {
            ((AppBrainInterstitialAdapter) pendingAd.adapter).requestInterstitialAd(activity, serverParams, interstitialAd);
        } catch (Throwable th) {
            Log.println(Log.INFO, "AppBrain", "Error requesting interstitial: " + AdEnumNames.networkName(pendingAd.network) + ", " + th);
            interstitialAd.onFailed(AdErrorType.ERROR);
            return;
        }
        // Kind 0 moves the attempt to LOADING_TIMEOUT if it is still LOADING after
        // loadTimeoutMillis.
        ActivityUtil.postDelayed(new InterstitialTimeoutTask(interstitialAd, 0), interstitialAd.loadTimeoutMillis);
    }


    /**
     * Posts the teardown to the main thread; InterstitialTask kind 1 ignores repeats through
     * destroyed.
     */
    public final void scheduleDestroy() {
        ActivityUtil.runOnMainThread(new InterstitialTask(this, 1));
    }
}

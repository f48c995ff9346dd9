/*
 * Loads a mediated banner by trying the ads of a queued response one at a time. A ResultCallback
 * enqueues the response into pendingAds and calls loadNext, which builds an adapter for the next
 * ad, records an AdapterSlot in attempts and starts the load; failures go through onLoadFailed
 * back into loadNext. When the queue runs dry the loader either waits for attempts in state 2
 * through a BannerTask or marks the registry record and delivers null to the callback. cancelAll
 * tears down every attempt still in state 1 or 2.
 */
package app.mediation;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.EnumOrdinals;

import com.appbrain.mediation.AppBrainAppBrainBannerAdapter;
import com.appbrain.mediation.AppBrainBannerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import ads.client.ReflectionUtil;
import ads.ui.AdEnumNames;
import ads.ui.AdId;
import ads.ui.MultiTypeHolder;

import ad.interstitial.ConfigHolder;
import ad.interstitial.ContentInfoBuilderApi31;
import ad.interstitial.EventPrefs;

import adapters.AdapterHolder;

import callbacks.BannerCallback;

import common.ActivityUtil;

import messages.Ad;

import session.DeferredAction;

public final class BannerLoader {
    public AdapterHolder adapterHolder;
    public final String adKey;
    public final AdId adUnit;
    public final BannerTask reloadTask;
    public boolean reloadScheduled;
    public boolean destroyed;
    public static final int NO_FLAGS = 0;
    public final Context context;
    /**
     * Every adapter attempt so far, in start order; loadNext scans it for slots in state 1 or 2.
     */
    public final ArrayList attempts;
    /**
     * Read once at construction from pref medbaloti, default 5000 ms, and used as the delay for
     * each started attempt's DeferredAction.
     */
    public final long loadTimeoutMillis;
    /**
     * Read once from pref medbarefti, default 60000 ms.
     */
    public final long retryDelayMillis;
    public final MultiTypeHolder pendingAds;
    public final ContentInfoBuilderApi31 callback;

    /**
     * Starts true; when false, ads with flag bit 8 load with altServerParams instead of
     * serverParams.
     */
    public boolean useDefaultUrl;

    public BannerLoader(Context context, AdId adUnitId, String registryKey, ContentInfoBuilderApi31 adCallback) {
        this.pendingAds = new MultiTypeHolder(5);
        this.attempts = new ArrayList();
        this.useDefaultUrl = true;
        // Kind 1, which clears and reloads the owning session unless the loader is destroyed.
        this.reloadTask = new BannerTask(this, 1);
        this.context = context;
        this.adUnit = adUnitId;
        this.adKey = registryKey;
        this.callback = adCallback;
        EventPrefs prefs1 = ConfigHolder.sharedConfig;
        this.loadTimeoutMillis = EventPrefs.getLongPref("medbaloti", 5000L);
        this.retryDelayMillis = EventPrefs.getLongPref("medbarefti", 60000L);
    }

    /**
     * Logs and records the failure against adKey, then moves straight to the next queued ad, so a
     * chain of failures recurses through loadNext until an ad starts or the queue empties.
     */
    public final void onLoadFailed(Ad ad, AdErrorType errorType) {
        Log.println(Log.DEBUG, "AppBrain", "Failed to load mediated banner from " + AdEnumNames.networkName(ad.getNetwork()) + ": " + errorType);
        AdRegistry registry = AdRegistry.getInstance();
        registry.recordError(this.adKey, ad.requestInfo, errorType);
        loadNext();
    }

    /**
     * Starts at most one new attempt per call. It returns without work once adapterHolder is set
     * or while any attempt is still in state 1, so only one adapter loads at a time.
     */
    public final void loadNext() {
        boolean success;
        if (this.adapterHolder != null) {
            return;
        }
        ArrayList arrayList = this.attempts;
        Iterator it = arrayList.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            AdapterHolder adapterHolder = null;
            if (!hasNext) {
                Ad ad = this.pendingAds.poll();
                if (ad != null) {
                    Log.println(Log.DEBUG, "AppBrain", "Loading mediated banner from " + AdEnumNames.networkName(ad.getNetwork()));
                    // Only ads with flag bit 1 get an adapter; others fall through to
                    // ADAPTER_NOT_FOUND.
                    if ((ad.flags & 1) == 1) {
                        int mediationType = ad.getNetwork();
                        AppBrainBannerAdapter adapter = null;
                        // Case 1 uses the built-in adapter, and 2 AdMob, 3 Facebook, 5 InMobi and
                        // 6 MoPub are created by class name; any other case, 4 included, leaves
                        // fqn null. For example case 5 passes the checks for 1, 2 and 3 and stops
                        // at InMobi.
                        int index = MediationTypeMap.networkCases[EnumOrdinals.ordinal(mediationType)];
                        if (index != 1) {
                            String fqn = null;
                            if (index != 2) {
                                fqn = "com.appbrain.facebook.FacebookAppBrainBannerAdapter";
                                if (index != 3) {
                                    fqn = "com.appbrain.inmobi.InMobiAppBrainBannerAdapter";
                                    if (index != 5) {
                                        fqn = "com.appbrain.mopub.MoPubAppBrainBannerAdapter";
                                        if (index != 6) {
                                            fqn = null;
                                        }
                                    }
                                }
                            } else {
                                fqn = "com.appbrain.mediation.AdMobAppBrainBannerAdapter";
                            }
                            if (fqn != null) {
                                adapter = (AppBrainBannerAdapter) ReflectionUtil.newInstance(fqn);
                            }
                        } else {
                            adapter = new AppBrainAppBrainBannerAdapter();
                        }
                        if (adapter != null) {
                            adapterHolder = new AdapterHolder(adapter, mediationType, 2);
                        }
                    }
                    // A missing adapter reports the failure, which itself calls loadNext for the
                    // following ad.
                    if (adapterHolder == null) {
                        AdErrorType errorType = AdErrorType.ADAPTER_NOT_FOUND;
                        onLoadFailed(ad, errorType);
                        return;
                    }
                    String serverParams = ad.serverParams;
                    if (!this.useDefaultUrl && (ad.flags & 8) == 8) {
                        serverParams = ad.altServerParams;
                    }
                    // The slot joins attempts before loading starts, so the in-progress check at
                    // the top of loadNext sees it.
                    AdapterSlot slot = new AdapterSlot(adapterHolder);
                    arrayList.add(slot);
                    BannerCallback callback = new BannerCallback(this, slot, ad, 18, false);
                    // Any exception from the adapter counts as a failed start instead of escaping
                    // to the caller.
                    try {
                        success = ((AppBrainBannerAdapter) adapterHolder.adapter).loadBanner(this.context, serverParams, callback);
                    } catch (Throwable th) {
                        Log.println(Log.INFO, "AppBrain", "Error creating banner: " + AdEnumNames.networkName(adapterHolder.network) + ", " + th);
                        success = false;
                    }
                    // A refused or throwing start marks the slot cancelled (4) and moves on to the
                    // next ad.
                    if (!success) {
                        slot.adapter.destroy();
                        slot.state = 4;
                        AdErrorType errorType = AdErrorType.ERROR;
                        onLoadFailed(ad, errorType);
                        return;
                    }
                    // Posted after loadTimeoutMillis with this slot and ad.
                    DeferredAction timeoutAction = new DeferredAction(this, slot, ad, 19, false);
                    ActivityUtil.postDelayed(timeoutAction, this.loadTimeoutMillis);
                    return;
                }
                // Queue empty: if some attempt is in state 2, wait instead of giving up;
                // reloadScheduled keeps the wait task from being posted twice. Pref medbawati
                // gives the wait, default 5000 ms.
                Iterator slots = arrayList.iterator();
                while (slots.hasNext()) {
                    if (((AdapterSlot) slots.next()).state == 2) {
                        if (this.reloadScheduled) {
                            return;
                        }
                        this.reloadScheduled = true;
                        EventPrefs prefs = ConfigHolder.sharedConfig;
                        long waitMillis = EventPrefs.getLongPref("medbawati", 5000L);
                        ActivityUtil.postDelayed(new BannerTask(this, 0), waitMillis);
                        return;
                    }
                }
                // No ad left and nothing pending: set status 4 on the registry record under the
                // registry lock, then deliver null.
                AdRegistry registry = AdRegistry.getInstance();
                synchronized (registry) {
                    AdRecord record = registry.find(this.adKey);
                    if (record != null) {
                        record.status = 4;
                        registry.save(record);
                    }
                }
                this.callback.deliver(null);
                return;
            } else if (((AdapterSlot) it.next()).state == 1) {
                return;
            }
        }
    }

    /**
     * Destroys each adapter still in state 1 or 2 and marks it 4, then empties attempts so later
     * scans in loadNext start fresh.
     */
    public final void cancelAll() {
        Iterator it = this.attempts.iterator();
        while (it.hasNext()) {
            AdapterSlot slot = (AdapterSlot) it.next();
            int state = slot.state;
            if (state == 1 || state == 2) {
                slot.adapter.destroy();
                slot.state = 4;
            }
        }
        this.attempts.clear();
    }
}

/*
 * Wraps one network adapter attempt for an interstitial and turns the adapter's callbacks into
 * state changes, registry records and listener events. The state starts at LOADING (set by
 * InterstitialLoader), can pass through LOADING_TIMEOUT, LOADED, OPENING and OPENED, and ends in
 * DESTROYED; every callback goes through checkState, so one arriving in an unexpected state is
 * only logged. The loadCallback AdSlot links back to the ad (first) and the loader (second) and
 * holds the clicked flag. Load failures hand control back to InterstitialLoader.loadNext, while
 * open failures and closes schedule the loader's teardown.
 */
package app.mediation;

import android.content.Context;
import android.util.Log;

import com.appbrain.mediation.AppBrainInterstitialAdapter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;

import ads.ui.AdEnumNames;
import ads.ui.AdEventListener;

import ad.interstitial.ConfigHolder;
import ad.interstitial.EventPrefs;

import adapters.AdapterHolder;

import listeners.AdErrorSink;

import slots.AdSlot;

import common.ActivityUtil;
import common.Logger;

import messages.Ad;

import reporting.AdRequestInfo;

public final class MediatedInterstitial implements AdErrorSink {
    public final AdapterHolder adapter;
    public final AdSlot loadCallback;
    public final Ad ad;
    public final long loadTimeoutMillis;
    public final long showTimeoutMillis;
    public InterstitialState state;

    public MediatedInterstitial(Context context, AdapterHolder adapter, Ad ad, AdSlot callbacks) {
        this.adapter = adapter;
        this.ad = ad;
        this.loadCallback = callbacks;
        EventPrefs prefs = ConfigHolder.sharedConfig;
        // Both timeouts are read once per instance from prefs medinloti (default 5000 ms) and
        // medinshoti (default 3000 ms).
        this.loadTimeoutMillis = EventPrefs.getLongPref("medinloti", 5000L);
        this.showTimeoutMillis = EventPrefs.getLongPref("medinshoti", 3000L);
    }

    /**
     * Routes an adapter error: during OPENING it is an open failure, during loading it ends this
     * attempt and moves the waterfall on, and in any other state it is only logged.
     */
    public final void onFailed(AdErrorType error) {
        if (this.state == InterstitialState.OPENING) {
            failOpen(error);
        } else if (checkState(EnumSet.of(InterstitialState.LOADING, InterstitialState.LOADING_TIMEOUT), "failed to load: " + error)) {
            destroy();
            AdErrorType errorType = AdErrorType.NO_FILL;
            AdSlot callback = this.loadCallback;
            InterstitialLoader loader = (InterstitialLoader) callback.second;
            // A NO_FILL switches the whole loader to altServerParams for later ads that carry flag
            // bit 8.
            if (error == errorType) {
                loader.useDefaultUrl = false;
            }
            AdRegistry registry = AdRegistry.getInstance();
            registry.recordError(loader.adKey, ((Ad) callback.first).requestInfo, error);
            InterstitialLoader.loadNext(loader);
        }
    }


    /**
     * Asserts the main thread, logs the message and returns whether the current state is one of
     * expectedStates; callers change state only when it returns true.
     */
    public final boolean checkState(EnumSet expectedStates, String message) {
        Logger.assertTrue("Not on UI thread when expected to!", ActivityUtil.isMainThread());
        String logText = "Mediated interstitial from " + AdEnumNames.networkName(this.ad.getNetwork()) + " " + message;
        if (expectedStates.contains(this.state)) {
            Log.println(Log.DEBUG, "AppBrain", logText);
            return true;
        }
        Log.println(Log.DEBUG, "AppBrain", logText + ", but ignoring because of unexpected state: " + this.state);
        return false;
    }

    /**
     * Destroys this attempt, records the error code and status 4 on the registry record, then
     * tears down the whole loader, so no other ad is tried after a failed open.
     */
    public final void failOpen(AdErrorType errorType) {
        if (checkState(EnumSet.of(InterstitialState.OPENING), "failed to open: " + errorType)) {
            destroy();
            AdSlot callback = this.loadCallback;
            callback.getClass();
            AdRegistry registry = AdRegistry.getInstance();
            String key = ((InterstitialLoader) callback.second).adKey;
            AdRequestInfo adRequestInfo = ((Ad) callback.first).requestInfo;
            synchronized (registry) {
                AdRecord record = registry.find(key);
                if (record != null) {
                    record.addError(errorType.code, adRequestInfo);
                    record.status = 4;
                    registry.save(record);
                }
            }
            ((InterstitialLoader) callback.second).scheduleDestroy();
        }
    }

    public final void onLoaded() {
        if (checkState(EnumSet.of(InterstitialState.LOADING, InterstitialState.LOADING_TIMEOUT), "loaded")) {
            this.state = InterstitialState.LOADED;
            AdSlot callback = this.loadCallback;
            InterstitialLoader loader = (InterstitialLoader) callback.second;
            // Read before the slot is updated so onAdLoaded fires only for the first loaded
            // attempt.
            boolean hadLoaded = loader.interstitials.second != null;
            AdSlot slot = loader.interstitials;
            if (slot.flag) {
                Logger.warn("Interstitial already shown");
            } else {
                // Keep the first loaded interstitial and destroy the ones after it.
                MediatedInterstitial loaded = null;
                // Scans in request order: entries before the first LOADED one are kept and every
                // entry after it is destroyed whatever its state. For [A timed out, B now loaded,
                // C loading], B becomes second and C is destroyed; if A loads later, A wins and B
                // is destroyed, with no second onAdLoaded.
                Iterator it = ((ArrayList) slot.first).iterator();
                while (it.hasNext()) {
                    MediatedInterstitial other = (MediatedInterstitial) it.next();
                    if (loaded != null) {
                        other.destroy();
                    } else if (other.state == InterstitialState.LOADED) {
                        loaded = other;
                    }
                }
                slot.second = loaded;
            }
            AdRegistry registry = AdRegistry.getInstance();
            String key = loader.adKey;
            AdRequestInfo adRequestInfo = ((Ad) callback.first).requestInfo;
            registry.recordLoaded(key, adRequestInfo);
            if (!hadLoaded) {
                loader.listener.onAdLoaded();
            }
        }
    }

    /**
     * Moves OPENING to OPENED, records the open and tells the listener the ad is shown.
     */
    public final void onOpened() {
        if (checkState(EnumSet.of(InterstitialState.OPENING), "opened")) {
            this.state = InterstitialState.OPENED;
            AdSlot callback = this.loadCallback;
            callback.getClass();
            AdRegistry registry = AdRegistry.getInstance();
            InterstitialLoader loader = (InterstitialLoader) callback.second;
            registry.recordOpened(loader.adKey, ((Ad) callback.first).requestInfo);
            loader.listener.onAdShown();
        }
    }


    /**
     * Closing from OPENING or OPENED destroys this attempt and the loader, then reports whether a
     * click was recorded through the callback flag.
     */
    public final void onClosed() {
        boolean clicked = true;
        if (checkState(EnumSet.of(InterstitialState.OPENING, InterstitialState.OPENED), "closed")) {
            destroy();
            AdSlot callback = this.loadCallback;
            callback.getClass();
            AdRegistry registry = AdRegistry.getInstance();
            InterstitialLoader loader = (InterstitialLoader) callback.second;
            registry.recordClosed(loader.adKey);
            loader.scheduleDestroy();
            boolean wasClicked = callback.flag;
            AdEventListener listener = loader.listener;
            if (!wasClicked) {
                clicked = false;
            }
            listener.onAdClosed(clicked);
        }
    }


    public final void onClicked() {
        // A click before the opened callback still counts: OPENING is promoted so the check below
        // passes.
        if (this.state == InterstitialState.OPENING) {
            this.state = InterstitialState.OPENED;
        }
        if (checkState(EnumSet.of(InterstitialState.OPENED), "clicked")) {
            AdSlot callback = this.loadCallback;
            // Stored on the shared callback slot so onClosed can report the click.
            callback.flag = true;
            AdRegistry registry = AdRegistry.getInstance();
            InterstitialLoader loader = (InterstitialLoader) callback.second;
            registry.recordClicked(loader.adKey);
            loader.listener.onAdClicked();
        }
    }

    /**
     * A second call is skipped by the DESTROYED check. Exceptions from the adapter's onDestroy are
     * logged and swallowed so teardown continues.
     */
    public final void destroy() {
        if (this.state != InterstitialState.DESTROYED) {
            Log.println(Log.DEBUG, "AppBrain", "Destroying mediated interstitial from " + AdEnumNames.networkName(this.ad.getNetwork()));
            this.state = InterstitialState.DESTROYED;
            this.adapter.getClass();
            try {
                ((AppBrainInterstitialAdapter) this.adapter.adapter).onDestroy();
            } catch (Throwable th) {
                Log.println(Log.INFO, "AppBrain", "Error destroying interstitial: " + AdEnumNames.networkName(this.adapter.network) + ", " + th);
            }
        }
    }
}

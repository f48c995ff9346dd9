/*
 * A single final class that plays several unrelated roles, chosen by the integer kind, with
 * payload holding the object that role works on. The one-argument constructor builds payloads for
 * kinds 2, 5 and 6, with an LRU cache for every other kind. The Context/Uri and ContentInfo
 * constructors fix kinds 7 and 8, and the two-argument constructor accepts any pairing. Each
 * method casts payload to the type its role needs, so calling a method meant for another kind
 * throws ClassCastException. The ad event callbacks finish an Activity for kind 0. For other kinds
 * they check, under the InterstitialBuilder's lock, that this holder is its current listener and
 * that its state fits, then forward to the builder's callback after leaving the lock.
 */
package ads.ui;

import proto.AppConfig;
import proto.MessageBuilder;
import ads.proto.DeviceInfo;
import ads.proto.ProtoMessage;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.mediation.WeightedAd;

import ad.interstitial.AdSettings;
import ad.interstitial.InstallTrackingMap;
import ad.interstitial.InterstitialBuilder;
import ad.interstitial.LruCache;
import ad.interstitial.OfferwallScreen;
import ad.interstitial.Span;

import common.ActivityUtil;
import common.Logger;
import ads.util.ResultProvider;

import messages.Ad;
import messages.AdResponse;

import x0.FloatList;

/**
 * Holder whose behaviour depends on {@link #kind}; {@link #payload} holds the object the
 * current kind works on.
 */
public final class MultiTypeHolder implements AdEventListener, ResultProvider, w.ContentInfoCompatView, z.FontQueryClient {
    /**
     * Selects which methods are meaningful: 0 for an Activity payload, 5 for the weighted-ad list,
     * 6 or the default for span caches, 7 for a content provider client and 8 for a ContentInfo.
     */
    public final int kind;

    /**
     * Assigned exactly once by whichever constructor runs; its runtime type must match the casts
     * of the methods used with this kind.
     */
    public final Object payload;

    /**
     * Only kinds 2, 5 and 6 get a dedicated payload. Any other value, including 0, 7 and 8, gets a
     * zero-argument-style LruCache, so kinds needing an Activity or ContentInfo must come through
     * the other constructors.
     */
    public MultiTypeHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                payload = new InstallTrackingMap(AppConfig.instance.parser());
                return;
            case 5:
                payload = new ArrayList<>();
                return;
            // Worked capacity: ceil(133.333…) is 134, plus 1 gives 135.
            case 6:
                {
                    // capacity for 100 entries at a load factor of 0.75
                    int capacity = (int) Math.ceil(133.3333282470703) + 1;
                    payload = new LruCache(capacity);
                    return;
                }
            // Used by poll-free cache roles such as backOff and getRemainingBackoff when no sized
            // cache is needed.
            default:
                payload = new LruCache(0, (byte) 0);
                return;
        }
    }

    /**
     * Lets callers supply the payload directly, as the event callbacks need for an Activity (kind
     * 0) or an InterstitialBuilder, and buildUrl needs for an OfferwallScreen.
     */
    public MultiTypeHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the uri, which is
     * why close and query both test for null.
     */
    public MultiTypeHolder(Context context, Uri uri) {
        this.kind = 7;
        this.payload = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Calling getClass forces a NullPointerException here for a null info, so the kind-8 getters
     * never see a null payload.
     */
    public MultiTypeHolder(ContentInfo info) {
        this.kind = 8;
        info.getClass();
        this.payload = info;
    }

    /**
     * Both values are divided by 1000 with integer division, truncating toward zero: time 5999 and
     * delta 12500 give "time=5&delta=12".
     */
    public static String formatTimeDelta(final long time, final long delta) {
        return "time=" + time / 1000L + "&delta=" + delta / 1000L;
    }

    private final void unusedStepP(int n) {
    }

    private final void unusedStepQ() {
    }

    private final void unusedStepR() {
    }

    private final void unusedStepS() {
    }

    /**
     * Fills a ProtoMessage from the OfferwallScreen payload. Each optional field is written after
     * copyOnWrite with its presence bit ORed into bitField0_: 32 orientation, 2 device, 4 bt, 8 bo
     * and 64 adId. The URL is the screen's base URL plus the encoded request.
     */
    @Override
    public final Object buildUrl() {
        MessageBuilder requestBuilder = ProtoMessage.defaultInstance.newBuilder();
        final OfferwallScreen offerwallScreen = (OfferwallScreen) this.payload;
        final int orientation = offerwallScreen.context.getResources().getConfiguration().orientation;
        // copyOnWrite must precede each write to instance so the builder writes to its own message
        // and not one shared with a previously built result.
        requestBuilder.copyOnWrite();
        ((ProtoMessage) requestBuilder.instance).bitField0_ |= 32;
        ((ProtoMessage) requestBuilder.instance).orientation = orientation;
        final DeviceInfo deviceInfo = offerwallScreen.deviceInfo;
        requestBuilder.copyOnWrite();
        // Fails fast with NullPointerException if the screen has no DeviceInfo, before device is
        // assigned.
        deviceInfo.getClass();
        ((ProtoMessage) requestBuilder.instance).bitField0_ |= 2;
        ((ProtoMessage) requestBuilder.instance).device = deviceInfo.proto;
        // -1 is the absence marker, so the bt field is only sent for other values; a stored -1 is
        // indistinguishable from no value.
        final int bt = offerwallScreen.extras.getInt("bt", -1);
        if (bt != -1) {
            requestBuilder.copyOnWrite();
            ((ProtoMessage) requestBuilder.instance).bitField0_ |= 0x4;
            ((ProtoMessage) requestBuilder.instance).bt = bt;
        }
        // containsKey is needed because getBoolean returns false for a missing key; this keeps
        // "absent" apart from an explicit false.
        if (offerwallScreen.extras.containsKey("bo")) {
            final boolean bo = offerwallScreen.extras.getBoolean("bo");
            requestBuilder.copyOnWrite();
            ((ProtoMessage) requestBuilder.instance).bitField0_ |= 8;
            ((ProtoMessage) requestBuilder.instance).bo = bo;
        }
        final AdId adId = offerwallScreen.config.adId;
        if (adId != null) {
            requestBuilder.copyOnWrite();
            ((ProtoMessage) requestBuilder.instance).bitField0_ |= 64;
            ((ProtoMessage) requestBuilder.instance).adId = adId.value;
        }
        String displayMode;
        // The display mode is always appended to info, so the server sees at least "full" or
        // "frag".
        if (offerwallScreen.display.isFullScreen()) {
            displayMode = "full";
        } else {
            displayMode = "frag";
        }
        final String extraInfo = offerwallScreen.config.extraInfo;
        String info;
        // With extraInfo "a=1" and full screen, info becomes "a=1&full"; a null or empty extraInfo
        // gives just "full".
        if (TextUtils.isEmpty(extraInfo)) {
            info = displayMode;
        } else {
            info = extraInfo + "&" + displayMode;
        }
        ((ProtoMessage) requestBuilder.instance).info = info;
        final StringBuilder sb = new StringBuilder();
        sb.append(offerwallScreen.baseUrl);
        String separator;
        // A base URL that already has a query string gets "&" so the payload is appended as one
        // more parameter instead of starting a second "?".
        if (!offerwallScreen.baseUrl.contains("?")) {
            separator = "?";
        } else {
            separator = "&";
        }
        sb.append(separator);
        // The built request goes to the screen's urlBuilder with the tag "ow" and the settings
        // resolved with true; encodePayload turns the result into the text appended after the
        // separator.
        sb.append(OfferwallScreen.encodePayload(offerwallScreen.urlBuilder.build(requestBuilder.build(), "ow",
                ((AdSettings) offerwallScreen.urlBuilder.settings).resolve(true))));
        final String url = sb.toString();
        final List items = (List) offerwallScreen.urlBuilder.items;
        if (items == null) {
            Collections.emptyList();
        }
        return url;
    }

    @Override
    public final ClipData getClip() {
        // Delegates to the wrapped ContentInfo; valid only for kind 8.
        return ((ContentInfo) this.payload).getClip();
    }

    /**
     * Kind 0 ignores clicks; for other kinds the callback is read and called outside the
     * synchronized block, so listener code runs without holding the builder's lock.
     */
    @Override
    public final void onAdClicked() {
        switch (this.kind) {
            case 0:
                return;
            default: {
                final InterstitialBuilder interstitialBuilder = (InterstitialBuilder) this.payload;
                synchronized (interstitialBuilder) {
                    // Events from a holder that is no longer the builder's listener are dropped,
                    // so a replaced load cannot report into the current one.
                    if (this != interstitialBuilder.listener) {
                        return;
                    }
                    final boolean showing = interstitialBuilder.isShowing();
                    // Logs through Logger.check when a click arrives while the builder is not
                    // showing; the event is then dropped.
                    Logger.check("Unexpected state in onInterstitialClick: " + AdEnumNames.stateName(interstitialBuilder.state), showing);
                    if (!showing) {
                        return;
                    }
                }
                final AdEventListener callback = ((InterstitialBuilder) this.payload).callback;
                if (callback != null) {
                    callback.onAdClicked();
                }
                return;
            }
        }
    }

    @Override
    public final void close() {
        // The client may be null when no provider matched the uri; release frees the unstable
        // provider reference, so this should be called once the holder is no longer needed.
        final ContentProviderClient contentProviderClient = (ContentProviderClient) this.payload;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public final int getFlags() {
        return ((ContentInfo) this.payload).getFlags();
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        final ContentProviderClient contentProviderClient = (ContentProviderClient) this.payload;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException ex) {
            Log.w("FontsProvider", "Unable to query the content provider", ex);
            return null;
        }
    }

    @Override
    public final ContentInfo getWrapped() {
        return (ContentInfo) this.payload;
    }

    @Override
    public final void onAdShown() {
        // Same stale-listener and showing checks as onAdClicked; the callback is invoked outside
        // the lock.
        switch (this.kind) {
            case 0:
                return;
            default: {
                final InterstitialBuilder interstitialBuilder = (InterstitialBuilder) this.payload;
                synchronized (interstitialBuilder) {
                    if (this != interstitialBuilder.listener) {
                        return;
                    }
                    final boolean showing = interstitialBuilder.isShowing();
                    Logger.check("Unexpected state in onInterstitialPresented: " + AdEnumNames.stateName(interstitialBuilder.state), showing);
                    if (!showing) {
                        return;
                    }
                }
                final AdEventListener callback = ((InterstitialBuilder) this.payload).callback;
                if (callback != null) {
                    callback.onAdShown();
                }
                return;
            }
        }
    }

    @Override
    public final void onAdClosed(final boolean completed) {
        // Kind 0 finishes its Activity. For other kinds, onDismissed(this) decides whether the
        // close counts; only then is the callback told and the dismiss runnable posted through
        // ActivityUtil.post. No lock is taken here.
        switch (this.kind) {
            case 0:
                ((Activity) this.payload).finish();
                return;
            default: {
                final InterstitialBuilder interstitialBuilder = (InterstitialBuilder) this.payload;
                if (interstitialBuilder.onDismissed(this)) {
                    final AdEventListener callback = interstitialBuilder.callback;
                    if (callback != null) {
                        callback.onAdClosed(completed);
                    }
                    final Runnable onDismissRunnable = interstitialBuilder.onDismissRunnable;
                    if (onDismissRunnable != null) {
                        ActivityUtil.post(onDismissRunnable);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final int getSource() {
        // Delegates to the wrapped ContentInfo; valid only for kind 8.
        return ((ContentInfo) this.payload).getSource();
    }

    /** Picks an ad at random, weighted by its weight, and removes it from the list. */
    public Ad poll() {
        final ArrayList list = (ArrayList) this.payload;
        // Returns null for an empty list, which is also the state after enqueue(null).
        if (list.isEmpty()) {
            return null;
        }
        float total = 0.0F;
        for (WeightedAd weightedAd : (ArrayList<WeightedAd>) list) {
            total += weightedAd.weight;
        }
        // Weights 1 and 3 give total 4; a draw of 2.5 leaves 1.5 after the first entry and -1.5
        // after the second, so the second ad is chosen.
        float remaining = (float) (Math.random() * total);
        for (WeightedAd weightedAd : (ArrayList<WeightedAd>) list) {
            remaining -= weightedAd.weight;
            if (remaining < 0.0F) {
                // Returning right after remove stops the for-each before its iterator is used
                // again.
                list.remove(weightedAd);
                return weightedAd.ad;
            }
        }
        // Reached when float rounding leaves remaining at or above zero after every entry, or when
        // all weights are zero; the last entry is taken instead.
        return ((WeightedAd) list.remove(list.size() - 1)).ad;
    }

    /**
     * Records a failure for the key: drops entries that expired more than 30 minutes ago, then
     * starts the delay at 2 seconds or doubles it.
     */
    public synchronized void backOff(Object key) {
        final Iterator iterator = ((LruCache) this.payload).values().iterator();
        while (iterator.hasNext()) {
            final Span span = (Span) iterator.next();
            // An entry is pruned once now passes its start plus delay plus 1,800,000 ms (30
            // minutes).
            if (SystemClock.elapsedRealtime() > span.start + span.end + 1800000L) {
                iterator.remove();
            }
        }
        // Removing and re-putting the key replaces its span, keeping one span per key.
        Span span = (Span) ((LruCache) this.payload).remove(key);
        if (span == null) {
            span = new Span();
            span.start = SystemClock.elapsedRealtime();
            span.end = 2000L;
        } else {
            span.start = SystemClock.elapsedRealtime();
            final long delay = span.end;
            // Delays run 2, 4, … 128 then 256 seconds; once the delay exceeds 128,000 ms it stays
            // at 256,000 ms. Each failure also resets start to now.
            if (delay <= 128000L) {
                span.end = delay * 2L;
            }
        }
        ((LruCache) this.payload).put(key, span);
    }

    /**
     * Replaces the list contents, pairing each ad with the weight at the same index; a null
     * response leaves the list empty.
     */
    public void enqueue(AdResponse response) {
        final ArrayList list = (ArrayList) this.payload;
        list.clear();
        if (response != null) {
            for (int i = 0; i < response.ads.size(); i++) {
                final Ad ad = response.ads.get(i);
                final FloatList weights = (FloatList) response.weights;
                // Called before reading values[i] so the index is checked against the weights
                // list.
                weights.ensureIndexInRange(i);
                final float weight = weights.values[i];
                list.add(new WeightedAd(ad, weight));
            }
        }
        list.size();
    }

    /**
     * Clears the key's span, so getRemainingBackoff returns 0 and the next backOff starts again at
     * 2 seconds.
     */
    public synchronized void resetBackOff(Object key) {
        ((LruCache) this.payload).remove(key);
    }

    /** Milliseconds left until the back-off delay for the key ends, or 0. */
    public synchronized long getRemainingBackoff(Object key) {
        // Start 10,000, delay 4,000 and now 12,500 give 1,500 ms remaining. Past start plus delay
        // the difference is negative and 0 is returned. Past the 30-minute window 0 is returned
        // too, though the entry stays until backOff prunes it.
        final Span span = (Span) ((LruCache) this.payload).get(key);
        final long none = 0L;
        if (span != null) {
            final long now = SystemClock.elapsedRealtime();
            final long timestamp = span.start;
            final long delay = span.end;
            if (!(now > timestamp + delay + 1800000L)) {
                final long remaining = timestamp + delay - SystemClock.elapsedRealtime();
                return remaining >= 0L ? remaining : none;
            }
        }
        return 0L;
    }

    @Override
    public final void onAdFailedToLoad(final int errorCode) {
        switch (this.kind) {
            case 0:
                return;
            default: {
                final InterstitialBuilder interstitialBuilder = (InterstitialBuilder) this.payload;
                boolean notifyCallback;
                synchronized (interstitialBuilder) {
                    final MultiTypeHolder listener = interstitialBuilder.listener;
                    notifyCallback = false;
                    if (this == listener) {
                        if (interstitialBuilder.isShowing()) {
                            Log.println(Log.WARN, "AppBrain", "Interstitial loading error while showing");
                            notifyCallback = interstitialBuilder.onDismissed(this);
                        } else {
                            final int state = interstitialBuilder.state;
                            if (state != 2) {
                                Logger.fail("Unexpected state in onInterstitialFailedToLoad: " + AdEnumNames.stateName(state));
                            } else {
                                if (interstitialBuilder.preloadTask != null) {
                                    notifyCallback = true;
                                }
                                // preloadTask only feeds this check; notifyCallback is set to true on the next
                                // lines regardless.
                                Logger.check("wrappedListener.onAdFailedToLoad() should only be called when mediating", notifyCallback);
                                // Lengthens the wait for this ad id each time loading fails,
                                // through the doubling in backOff.
                                InterstitialBuilder.readyDelay.backOff(interstitialBuilder.currentAd.adId);
                                interstitialBuilder.setState(1);
                                notifyCallback = true;
                            }
                        }
                    }
                }
                // The callback is invoked after the lock is released.
                if (notifyCallback) {
                    final AdEventListener callback = ((InterstitialBuilder) this.payload).callback;
                    if (callback != null) {
                        callback.onAdFailedToLoad(errorCode);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (this.kind) {
            case 0:
                return;
            default: {
                final InterstitialBuilder interstitialBuilder = (InterstitialBuilder) this.payload;
                synchronized (interstitialBuilder) {
                    if (this == interstitialBuilder.listener) {
                        final int state = interstitialBuilder.state;
                        if (state == 2) {
                            Logger.check("wrappedListener.onAdLoaded() should only be called when mediating", interstitialBuilder.preloadTask != null);
                            InterstitialBuilder.readyDelay.resetBackOff(interstitialBuilder.currentAd.adId);
                            interstitialBuilder.setState(3);
                        } else {
                            Logger.fail("Unexpected state in onInterstitialLoaded: " + AdEnumNames.stateName(state));
                            return;
                        }
                    } else {
                        return;
                    }
                }
                final AdEventListener callback = ((InterstitialBuilder) this.payload).callback;
                if (callback != null) {
                    callback.onAdLoaded();
                }
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // Kind 8 prints the wrapped ContentInfo inside "ContentInfoCompat{…}"; every other kind
        // falls back to Object's default form.
        switch (this.kind) {
            case 8: {
                return "ContentInfoCompat{" + this.payload + "}";
            }
            default: {
                return super.toString();
            }
        }
    }
}

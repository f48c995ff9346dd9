/*
 * Runnable with three kinds acting on an InterstitialLoader: kind 0 requests mediation ads for its
 * ad unit, kind 1 destroys the loader, and any other kind ends the wait for timed-out attempts.
 * InterstitialLoader posts kinds 1 and 2.
 */
package app.mediation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import slots.AdSlot;

import tracking.ActivityTracker;

public final class InterstitialTask implements Runnable {
    public final InterstitialLoader interstitial;
    public final int kind;


    public InterstitialTask(InterstitialLoader interstitial, int kind) {
        this.kind = kind;
        this.interstitial = interstitial;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Creates the shared MediationRequester on first use; the ResultCallback of kind 1
                // feeds the response back into the loader's queue.
                MediationRequester requester = MediationRequester.instance;
                if (requester == null) {
                    requester = new MediationRequester();
                    MediationRequester.instance = requester;
                }
                requester.request(interstitial.adUnit, 1, new ResultCallback(1, interstitial));
                return;
            case 1:
                InterstitialLoader loader = interstitial;
                // destroyed makes teardown run once even when scheduleDestroy is called from
                // several paths.
                if (loader.destroyed) {
                    return;
                }
                loader.destroyed = true;
                AdSlot slot = loader.interstitials;
                ArrayList arrayList = (ArrayList) slot.first;
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    MediatedInterstitial ad = (MediatedInterstitial) it.next();
                    ad.destroy();
                }
                arrayList.clear();
                // Drops the loaded interstitial so the slot holds nothing after teardown.
                slot.second = null;
                ActivityTracker tracker = ActivityTracker.instance;
                if (tracker != null) {
                    // Removes the lifecycle callback from every activity's callback set, undoing
                    // the registration made in the loader constructor.
                    Iterator callbackSets = ((WeakHashMap) tracker.data).values().iterator();
                    while (callbackSets.hasNext()) {
                        ((Set) callbackSets.next()).remove(loader.lifecycleCallback);
                    }
                }
                return;
            default:
                // The wait for pending interstitials ran out without one loading.
                if (this.interstitial.destroyed) {
                    return;
                }
                // An attempt loaded during the wait, so there is nothing to report.
                if (this.interstitial.interstitials.second != null) {
                    return;
                }
                // Sets status 4 under the registry lock, tears the loader down and reports failure
                // code 1, as the empty-queue path of loadNext does.
                AdRegistry registry = AdRegistry.getInstance();
                synchronized (registry) {
                    AdRecord record = registry.find(this.interstitial.adKey);
                    if (record != null) {
                        record.status = 4;
                        registry.save(record);
                    }
                }
                this.interstitial.scheduleDestroy();
                this.interstitial.listener.onAdFailedToLoad(1);


        }
    }
}

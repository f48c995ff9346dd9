/*
 * Timeout task for one MediatedInterstitial: kind 0 handles a slow load and any other kind a slow
 * open. Each checks the state first, so a callback that already moved the interstitial on makes
 * the timeout a no-op.
 */
package app.mediation;

import android.util.Log;

import ads.ui.AdEnumNames;

import messages.Ad;

import reporting.AdRequestInfo;

import slots.AdSlot;

public final class InterstitialTimeoutTask implements Runnable {
    public final MediatedInterstitial interstitial;
    public final int kind;


    public InterstitialTimeoutTask(MediatedInterstitial ad, int kind) {
        this.kind = kind;
        this.interstitial = ad;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 :
                MediatedInterstitial ad = this.interstitial;
                if (ad.state != InterstitialState.LOADING)
                    return;

                // The attempt is not destroyed: LOADING_TIMEOUT still accepts a late onLoaded,
                // while loadNext starts the next ad alongside it.
                ad.state = InterstitialState.LOADING_TIMEOUT;
                Log.println(Log.DEBUG, "AppBrain", "Timeout loading mediated interstitial from " + AdEnumNames.networkName(ad.ad.getNetwork()));
                AdErrorType errorType = AdErrorType.TIMEOUT;
                AdSlot callback = ad.loadCallback;
                InterstitialLoader loader = (InterstitialLoader) callback.second;
                AdRegistry registry = AdRegistry.getInstance();
                // The error goes to the registry under the loader's adKey with the ad's request
                // info.
                registry.recordError(loader.adKey, ((Ad) callback.first).requestInfo, errorType);
                InterstitialLoader.loadNext(loader);
                return;

            default:
                if (this.interstitial.state != InterstitialState.OPENING)
                    return;

                Log.println(Log.DEBUG, "AppBrain", "Timeout showing mediated interstitial from " + AdEnumNames.networkName(this.interstitial.ad.getNetwork()));
                // Only error code 5 is added to the record; the interstitial stays in OPENING and
                // the loader is not torn down here.
                AdSlot openCallback = this.interstitial.loadCallback;
                openCallback.getClass();
                AdRegistry openRegistry = AdRegistry.getInstance();
                String key = ((InterstitialLoader) openCallback.second).adKey;
                AdRequestInfo openRequestInfo = ((Ad) openCallback.first).requestInfo;
                synchronized (openRegistry) {
                    AdRecord record = openRegistry.find(key);
                    if (record != null) {
                        record.addError(5, openRequestInfo);
                        openRegistry.save(record);
                    }
                }
                return;

        }
    }
}

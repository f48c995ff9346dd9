/*
 * Relays full-screen ad lifecycle events to the owner chosen by the event code. It mostly clears
 * the owner's ad reference after dismissal or a failure to show. Dismissing the rewarded ad also
 * starts loading the next one when requests are allowed. Mediated ads have their impression,
 * click, close and failure events forwarded to the adapter.
 */
package app.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.kryptongames.finddifferences150levels2.MainActivity;

import app.mediation.AdErrorType;
import app.mediation.MediatedInterstitial;
import mediation.AdHolder;

/**
 * The event decides what object is. Event 0 means the activity holding the rewarded ad and event 1
 * the InterstitialLoadCallback of the interstitial. Any other event means an AdHolder whose adapter is a
 * MediatedInterstitial, and a mismatched object throws ClassCastException.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final int event;
    public final Object object;

    public FullScreenCallback(
        int event, Object object
    ) {
        this.event = event;
        this.object = object;
    }

    @Override
    public void onAdImpression() {
        // Only event 2 forwards impressions to the mediated adapter. Events 0, 1 and codes above 2
        // fall to the base class, whereas dismissal and failure send every code above 1 to the
        // adapter.
        switch(this.event) {
            case 2:
                MediatedInterstitial interstitial = (MediatedInterstitial) ((AdHolder) this.object).adapter;

                interstitial.onOpened();
                break;
            default:
                super.onAdImpression();
        }
    }

    @Override
    public void onAdClicked() {
        // Uses the same routing as impressions: event 2 goes to the adapter, and everything else
        // goes to the base class.
        switch(this.event) {
            case 2:
                MediatedInterstitial interstitial = (MediatedInterstitial) ((AdHolder) this.object).adapter;

                interstitial.onClicked();
                break;
            default:
                super.onAdClicked();
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Showing is ignored for every event code.
        switch(this.event) {
            case 0:
                break;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch(this.event) {
            case 0:
                MainActivity main = (MainActivity) this.object;

                // после закрытия обнуляем объект рекламы
                main.rewardedAd = null;

                // если можно запрашивать рекламу,
                // загружаем новую
                if (
                    main.connector.client.canRequestAds()
                ) {
                    // The reload is guarded by canRequestAds. When requests are not allowed,
                    // rewardedAd stays null and the rewarded button does nothing.
                    main.loadRewardedAd();
                }
                break;
            case 1:
                // обнуляем объект рекламы после закрытия
                InterstitialLoadCallback adOwner = (InterstitialLoadCallback) this.object;
                // Clears the activity's interstitial reference, so the same interstitial is not
                // shown again.
                adOwner.activity.interstitialAd = null;
                break;
            default:
                MediatedInterstitial interstitial = (MediatedInterstitial) ((AdHolder) this.object).adapter;

                interstitial.onClosed();
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch(this.event) {
            case 0:
                // если сбой то обнуляем
                MainActivity main = (MainActivity) this.object;
                // The button handler shows an ad only while rewardedAd is non-null. After a
                // failure, taps do nothing until a new ad loads.
                main.rewardedAd = null;
                break;
            case 1:
                // если сбой то обнуляем
                InterstitialLoadCallback adOwner = (InterstitialLoadCallback) this.object;
                adOwner.activity.interstitialAd = null;
                break;
            default:
                MediatedInterstitial interstitial = (MediatedInterstitial) ((AdHolder) this.object).adapter;

                // The AdError details are dropped, and the adapter receives only the generic ERROR
                // type.
                interstitial.onFailed(AdErrorType.ERROR);
                break;
        }
    }
}

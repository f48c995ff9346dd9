/*
 * Records the result of an interstitial ad load on MainActivity. Both outcomes clear the
 * activity's loading flag. A successful load stores the ad and attaches a FullScreenCallback, and
 * a failure clears the stored ad.
 */
package app.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kryptongames.finddifferences150levels2.MainActivity;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final MainActivity activity;

    public InterstitialLoadCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        MainActivity mainActivity = this.activity;
        mainActivity.interstitialAd = null;
        mainActivity.interstitialLoading = false;
        // The error's domain, code and message are read, but none of them is used.
        loadAdError.getDomain();
        loadAdError.getCode();
        loadAdError.getMessage();
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        MainActivity mainActivity = this.activity;
        mainActivity.interstitialAd = interstitialAd;
        mainActivity.interstitialLoading = false;
        // The full-screen callback is built with id 1 and this loader.
        interstitialAd.setFullScreenContentCallback(new FullScreenCallback(1, this));
    }
}

/*
 * Records the outcome of a rewarded ad load on the activity. Success stores the ad and failure
 * clears it, and both reset the rewardedAdLoading flag.
 */
package app.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.kryptongames.finddifferences150levels2.MainActivity;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final MainActivity activity;

    public RewardedLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        MainActivity main = this.activity;

        // After a failure no ad is held, so the rewarded button stays inert until a later load
        // succeeds.
        main.rewardedAd = null;
        main.rewardedAdLoading = false;
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        MainActivity main = this.activity;

        main.rewardedAd = rewardedAd;
        main.rewardedAdLoading = false;
    }
}

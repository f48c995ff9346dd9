// Stand-in for the ads client's app-open load callback binder that hands results to the app's callback.
package ads.client;

import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AdLoadCallbackHolder extends AppOpenAdLoadCallbackStub {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback";

    public final AppOpenAd.AppOpenAdLoadCallback callback;
    public final String adUnitId;

    public AdLoadCallbackHolder(AppOpenAd.AppOpenAdLoadCallback callback, String adUnitId) {
        super(DESCRIPTOR);
        this.callback = callback;
        this.adUnitId = adUnitId;
    }
}

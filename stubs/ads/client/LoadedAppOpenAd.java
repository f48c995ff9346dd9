// Stand-in for the ads client's loaded app-open ad: the service's ad binder and its ad unit.
package ads.client;

import com.google.android.gms.ads.appopen.AppOpenAd;

public final class LoadedAppOpenAd extends AppOpenAd {
    public final AppOpenAdInterface ad;
    public final String adUnitId;

    public LoadedAppOpenAd(AppOpenAdInterface ad, String adUnitId) {
        this.ad = ad;
        this.adUnitId = adUnitId;
    }
}

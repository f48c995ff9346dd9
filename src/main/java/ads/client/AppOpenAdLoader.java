/*
 * Starts loading an app-open ad through the SDK's internal client. loadAd first creates a loader
 * through zzay.zza().zzd, passing the context, an app-open size, the ad unit id and the shared
 * listener. Unless orientation is 3, it then applies the orientation. Next it registers an
 * AdLoadCallbackHolder that wraps the app callback, and finally it submits the request that adSize
 * builds from adRequest. A RemoteException is only logged, so the app callback hears nothing about
 * that failure.
 */
package ads.client;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzbu;
import com.google.android.gms.ads.internal.client.zzdx;
import com.google.android.gms.ads.internal.client.zzp;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzw;

public final class AppOpenAdLoader {
    /**
     * Set by loadAd. It stays null before the first call and after zzd returns null.
     */
    public zzbu adLoader;

    public final zzdx adRequest;
    public final zzp adSize;
    public final String adUnitId;
    public final Context context;
    public final AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Passed as the listener to every loader this object creates.
     */
    public final AppOpenEventListener callbacks = new AppOpenEventListener();
    public final int orientation;

    public AppOpenAdLoader(Context context, String adUnitId,
                           zzdx adRequest,
                           int orientation,
                           AppOpenAd.AppOpenAdLoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.orientation = orientation;
        this.loadCallback = loadCallback;

        // Fixed at zzp.zza and used only in loadAd, which combines it with the context to convert
        // adRequest.
        this.adSize = zzp.zza;
    }

    public void loadAd() {
        try {
            zzq appOpenSize = zzq.zzb();
            adLoader = zzay.zza().zzd(context, appOpenSize, adUnitId, callbacks);

            // When zzd returns null, loadAd skips every remaining step and never notifies
            // loadCallback.
            if (adLoader != null) {
                // A value of 3 skips the orientation call. Any other value, for example 1, is
                // wrapped in zzw and passed to zzI.
                if (orientation != 3) {
                    zzw orientation = new zzw(this.orientation);
                    adLoader.zzI(orientation);
                }

                // The holder pairs loadCallback with adUnitId, so AppOpenAdLoadCallbackStub can
                // build a LoadedAppOpenAd when the load succeeds.
                adLoader.zzH(new AdLoadCallbackHolder(loadCallback, adUnitId));
                adLoader.zzaa(adSize.zza(context, adRequest));
            }
        } catch (RemoteException e) {
            // A remote failure during creation, setup or submission ends loading here, and
            // loadCallback is not called.
            Logger.log(e);
        }
    }
}

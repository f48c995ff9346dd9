/*
 * Receives app-open load results over Binder and passes them to the app's load callback.
 * onTransact handles three codes: 1 carries a loaded ad binder, 2 carries an int that is read and
 * discarded, and 3 carries an error parcelable. Each code reads its arguments before
 * enforceNoDataAvail runs and before any callback fires. The stub reaches its callback and ad unit
 * id by casting itself to AdLoadCallbackHolder, so any other subclass fails that cast on codes 1
 * and 3.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public abstract class AppOpenAdLoadCallbackStub
        extends BinderStub
        implements AppOpenLoadCallback {
    public AppOpenAdLoadCallbackStub(String desc) {
        super(desc);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            IBinder binder = data.readStrongBinder();
            AppOpenAdInterface appOpenAd;
            if (binder == null) {
                appOpenAd = null;
            } else {
                // If the binder lives in this process, its local AppOpenAdInterface is used
                // directly; otherwise the remote binder is wrapped in an AdFormatProxy under the
                // same descriptor.
                IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
                appOpenAd = iInterface instanceof AppOpenAdInterface ? (AppOpenAdInterface) iInterface : new AdFormatProxy(binder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
            }
            ParcelUtil.enforceNoDataAvail(data);

            AdLoadCallbackHolder holder = (AdLoadCallbackHolder) this;
            // With no callback set, the loaded ad is dropped, yet the reply below still reports
            // success.
            if (holder.callback != null) {
                holder.callback.onAdLoaded(new LoadedAppOpenAd(appOpenAd, holder.adUnitId));
            }
        } else {
            if (code == 2) {
                // The int argument is consumed only to advance the parcel; no callback fires for
                // code 2.
                data.readInt();
                ParcelUtil.enforceNoDataAvail(data);
            } else {
                if (code != 3) {
                    // Any code other than 1, 2 or 3 returns false and writes nothing to reply.
                    return false;
                }
                zze error = ParcelUtil.createParcelable(data, zze.CREATOR);
                ParcelUtil.enforceNoDataAvail(data);

                AdLoadCallbackHolder holder = (AdLoadCallbackHolder) this;
                if (holder.callback != null) {
                    // The app callback receives the value converted by zzb, not the raw
                    // parcelable.
                    holder.callback.onAdFailedToLoad(error.zzb());
                }
            }
        }
        // Codes 1, 2 and 3 all end here and report success even when no callback was set.
        reply.writeNoException();
        return true;
    }
}

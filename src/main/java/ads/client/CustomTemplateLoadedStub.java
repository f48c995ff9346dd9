/*
 * Decodes incoming Binder calls that deliver a loaded custom-template ad and passes the ad to
 * onCustomTemplateAdLoaded, which subclasses implement. Only transaction code 1 is handled. It
 * reads one binder and resolves it to a local NativeCustomTemplateAd or a
 * NativeCustomTemplateAdProxy. A null binder is passed on as a null ad.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class CustomTemplateLoadedStub
        extends BinderStub
        implements CustomTemplateAdLoadedListener {
    public CustomTemplateLoadedStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            IBinder binder = data.readStrongBinder();
            NativeCustomTemplateAd ad;
            if (binder == null) {
                ad = null;
            } else {
                // Uses the in-process object when the binder is local, and otherwise proxies the
                // remote binder.
                IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                ad = iInterface instanceof NativeCustomTemplateAd ? (NativeCustomTemplateAd) iInterface : new NativeCustomTemplateAdProxy(binder);
            }
            ParcelUtil.enforceNoDataAvail(data);

            // The listener runs before the reply is written, so an exception here means no success
            // reply is written.
            onCustomTemplateAdLoaded(ad);
            reply.writeNoException();
            return true;
        }
        // Other codes are rejected without writing anything to reply.
        return false;
    }
}

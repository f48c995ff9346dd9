// Stand-in for the ads client's proxy to a remote custom template native ad.
package ads.client;

import android.os.IBinder;

public final class NativeCustomTemplateAdProxy extends BinderProxy implements NativeCustomTemplateAd {

    public NativeCustomTemplateAdProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }
}

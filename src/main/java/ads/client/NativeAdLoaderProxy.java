/*
 * Wraps a remote binder and descriptor so callers can use it as a NativeAdServiceInterface.
 */
package ads.client;

import android.os.IBinder;

public final class NativeAdLoaderProxy extends BinderProxy implements NativeAdServiceInterface {

    public NativeAdLoaderProxy(IBinder binder, String desc) {
        super(binder, desc);
    }
}

/*
 * Wraps a remote binder and descriptor so callers can use it as an AdServiceInterface.
 */
package ads.client;

import android.os.IBinder;

public final class AdLoaderProxy extends BinderProxy implements AdServiceInterface {

    public AdLoaderProxy(IBinder binder, String desc) {
        super(binder, desc);
    }
}

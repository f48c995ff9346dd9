/*
 * Wraps a remote binder and descriptor so it can be used as an AppOpenAdInterface.
 */
package ads.client;

import android.os.IBinder;

public final class AdFormatProxy extends BinderProxy implements AppOpenAdInterface {

    public AdFormatProxy(IBinder binder, String desc) {
        super(binder, desc);
    }

}

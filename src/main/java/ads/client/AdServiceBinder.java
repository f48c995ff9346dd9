/*
 * Wraps a remote binder and descriptor as a plain IInterface, without any ad-specific interface
 * type.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;

public final class AdServiceBinder extends BinderProxy implements IInterface {

    public AdServiceBinder(IBinder binder, String desc) {
        super(binder, desc);
    }
}

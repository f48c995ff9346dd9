// Stand-in for the ads client's base binder proxy: holds a remote binder and its descriptor.
package ads.client;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxy(IBinder binder, String desc) {
        this.remote = binder;
        this.descriptor = desc;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}

// Stand-in for the ads service's ad listener binder interface (failure notices by error code).
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzbh extends IInterface {
    void zze(int errorCode) throws RemoteException;
}

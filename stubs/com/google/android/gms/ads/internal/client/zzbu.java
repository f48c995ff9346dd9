// Stand-in for the ads service's ad manager interface as the client calls it.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import ads.client.AppOpenLoadCallback;

public interface zzbu {
    void zzH(AppOpenLoadCallback callback) throws RemoteException;

    void zzI(zzw options) throws RemoteException;

    void zzaa(zzl request) throws RemoteException;
}

// Stand-in for the ads client's entry point that obtains ad managers from the ads service (here run in-process).
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.os.RemoteException;

import ads.client.AppOpenEventListener;

public final class zzay {
    private static final zzay INSTANCE = new zzay();

    public static zzay zza() {
        return INSTANCE;
    }

    public zzbu zzd(Context context, zzq size, String adUnitId, AppOpenEventListener listener) throws RemoteException {
        return new AppOpenAdManager(adUnitId);
    }
}

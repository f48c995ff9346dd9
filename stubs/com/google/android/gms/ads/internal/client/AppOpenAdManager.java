// Stand-in for the ads service's app-open ad manager, run in-process: it answers a load through the callback's Binder.
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import ads.client.AppOpenAdInterface;
import ads.client.AppOpenLoadCallback;
import ads.client.BinderStub;
import ads.client.ParcelUtil;

public final class AppOpenAdManager implements zzbu {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public final String adUnitId;
    public int orientation = -1;
    public AppOpenLoadCallback callback;

    public AppOpenAdManager(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void zzH(AppOpenLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void zzI(zzw options) {
        this.orientation = options.orientation;
    }

    // Transaction 1 carries the loaded ad's binder; 3 carries an error parcel when the request has no ad unit.
    @Override
    public void zzaa(zzl request) throws RemoteException {
        if (callback == null) {
            return;
        }
        IBinder target = callback.asBinder();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(target.getInterfaceDescriptor());
            int code;
            if (TextUtils.isEmpty(adUnitId)) {
                code = 3;
                ParcelUtil.writeParcelable(data, new zze(ERROR_CODE_INVALID_REQUEST, "Missing ad unit id.", "com.google.android.gms.ads"));
            } else {
                // Any non-empty ad unit id succeeds at once with no ad fetched, unlike the real
                // ads service.
                code = 1;
                data.writeStrongBinder(new Ad(adUnitId, orientation));
            }
            target.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    // The service's side of a loaded app-open ad.
    public static final class Ad extends BinderStub implements AppOpenAdInterface {
        public final String adUnitId;
        public final int orientation;

        public Ad(String adUnitId, int orientation) {
            super("com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
            this.adUnitId = adUnitId;
            this.orientation = orientation;
        }
    }
}

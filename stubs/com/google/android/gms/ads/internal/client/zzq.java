// Stand-in for the ads client's ad size parcel; the app-open size has no fixed dimensions.
package com.google.android.gms.ads.internal.client;

public final class zzq {
    public final boolean appOpen;

    private zzq(boolean appOpen) {
        this.appOpen = appOpen;
    }

    public static zzq zzb() {
        return new zzq(true);
    }
}

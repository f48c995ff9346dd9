// Stand-in for the ads client's app-open options parcel (screen orientation).
package com.google.android.gms.ads.internal.client;

public final class zzw {
    public final int orientation;

    public zzw(int orientation) {
        this.orientation = orientation;
    }
}

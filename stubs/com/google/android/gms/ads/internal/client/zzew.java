// Stand-in for the ads client's loader used when the ads service is unavailable: it only holds the ad listener to fail.
package com.google.android.gms.ads.internal.client;

public final class zzew {
    public final zzbh a;

    public zzew(zzbh listener) {
        this.a = listener;
    }
}

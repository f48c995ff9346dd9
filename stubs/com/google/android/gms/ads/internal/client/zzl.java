// Stand-in for the ads client's request parcel sent to the ads service.
package com.google.android.gms.ads.internal.client;

public final class zzl {
    public final String packageName;
    public final zzdx request;

    public zzl(String packageName, zzdx request) {
        this.packageName = packageName;
        this.request = request;
    }
}

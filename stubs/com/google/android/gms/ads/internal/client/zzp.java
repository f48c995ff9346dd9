// Stand-in for the ads client's factory of request parcels.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

public final class zzp {
    public static final zzp zza = new zzp();

    public zzl zza(Context context, zzdx request) {
        return new zzl(context.getPackageName(), request);
    }
}

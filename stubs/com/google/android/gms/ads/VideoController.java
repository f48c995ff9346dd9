// Stand-in for the mobile ads video controller: holds the service's video controller binder.
package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.zzdp;

public final class VideoController {
    private final zzdp controller;

    public VideoController(zzdp controller) {
        this.controller = controller;
    }

    public zzdp zza() {
        return controller;
    }
}

// Stand-in for the ads service's video controller binder stub (playback queries and the lifecycle callbacks).
package com.google.android.gms.ads.internal.client;

import ads.client.BinderStub;

public abstract class zzdp extends BinderStub {

    public zzdp() {
        super("com.google.android.gms.ads.internal.client.IVideoController");
    }

    public abstract float zze();

    public abstract float zzf();

    public abstract float zzg();

    public abstract int zzh();

    public abstract zzdt zzi();

    public abstract void zzj(boolean z);

    public abstract void zzk();

    public abstract void zzl();

    public abstract void zzm(zzdt controller);

    public abstract void zzn();

    public abstract boolean zzo();

    public abstract boolean zzp();

    public abstract boolean zzq();
}

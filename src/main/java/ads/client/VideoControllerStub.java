/*
 * Implements the SDK's video-controller binder zzdp, holding one piece of working state: the zzdt
 * controller that zzm stores and zzi returns. Both methods access that field under lock. Every
 * other override throws a RemoteException through sneakyThrow, which reaches callers as a checked
 * exception that the overridden signatures do not declare.
 */
package ads.client;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdp;
import com.google.android.gms.ads.internal.client.zzdt;

public final class VideoControllerStub extends zzdp {
    /**
     * Guards controller in zzi and zzm.
     */
    public final Object lock = new Object();
    /**
     * Null until zzm sets it, so zzi returns null before the first zzm call.
     */
    public volatile zzdt controller;

    @Override
    public final float zze() {
        // sneakyThrow never returns; the throw only tells the compiler that the method cannot
        // complete normally.
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final float zzf() {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final float zzg() {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final int zzh() {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final zzdt zzi() {
        // Reads under the same lock that zzm takes, so a caller sees the controller most recently
        // stored.
        synchronized (lock) {
            return controller;
        }
    }

    @Override
    public final void zzj(boolean z) {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final void zzk() {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final void zzl() {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final void zzm(zzdt controller) {
        // Replaces any earlier controller, and passing null clears it.
        synchronized (lock) {
            this.controller = controller;
        }
    }

    @Override
    public final void zzn() {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final boolean zzo() {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final boolean zzp() {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final boolean zzq() {
        throw sneakyThrow(new RemoteException());
    }

    // Throws a checked exception from methods that do not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does not check the type and the RemoteException
        // propagates unchanged.
        throw (T) thrown;
    }
}
